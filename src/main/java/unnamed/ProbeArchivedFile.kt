/*
 * Returns the repository's Boolean probe result for the archived file at the item's path.
 */
package unnamed

import com.norbelia.image.move.model.ArchivedFileItem

class ProbeArchivedFile(
    private val vm: PhotoMoveViewModel,
    private val item: ArchivedFileItem,
) {
    suspend fun execute(): Boolean {
        return PhotoMoveViewModel.repositoryOf(vm).probeArchivedFile(item.path)
    }
}
