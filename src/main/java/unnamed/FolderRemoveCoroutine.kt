/*
 * Removes an archived folder through the repository, passing the whole folder object.
 */
package unnamed

import com.norbelia.image.move.model.ArchivedFolderInfo

private suspend fun folderRemoveCoroutine(viewModel: PhotoMoveViewModel, folder: ArchivedFolderInfo) =
    viewModel.repositoryOf().deleteArchivedFolder(folder)
