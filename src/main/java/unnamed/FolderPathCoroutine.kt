/*
 * Removes an archived folder through the repository by its path string, not the object.
 */
package unnamed

import com.norbelia.image.move.model.ArchivedFolderInfo

private suspend fun folderPathCoroutine(viewModel: PhotoMoveViewModel, folder: ArchivedFolderInfo) =
    viewModel.repositoryOf().removeFolderByPath(folder.path)
