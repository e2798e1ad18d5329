/*
 * Returns the repository's Boolean probe result for the archived folder at the info's path.
 */
package unnamed

import com.norbelia.image.move.model.ArchivedFolderInfo

class ProbeArchivedFolder(
    private val vm: PhotoMoveViewModel,
    private val info: ArchivedFolderInfo,
) {
    suspend fun execute(): Boolean {
        return PhotoMoveViewModel.repositoryOf(vm).probeArchivedFolder(info.path)
    }
}
