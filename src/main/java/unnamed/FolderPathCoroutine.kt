/*
 * Removes an archived folder through the repository; the folder is found by its path.
 */
package unnamed

import com.norbelia.image.move.model.ArchivedFolderInfo

private suspend fun folderPathCoroutine(viewModel: PhotoMoveViewModel, folder: ArchivedFolderInfo) =
    viewModel.repositoryOf().deleteArchivedFolder(folder)
