package unnamed

import com.norbelia.image.move.model.ArchivedFileItem
import java.io.File

// Records the archived file together with its target folder name.
private suspend fun archivedFileResolveCoroutine(viewModel: PhotoMoveViewModel, item: ArchivedFileItem) =
    viewModel.repositoryOf().scanArchivedFiles(listOf(File(item.path) to item.folderName))
