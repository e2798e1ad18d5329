/*
 * Loads the archived file items in the folder at the info's path through the repository, returning
 * them wrapped in a SystemResult.
 */
package unnamed

import com.norbelia.image.move.model.ArchivedFileItem
import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.ArchivedFolderInfo

class LoadArchivedFolder(
    private val vm: PhotoMoveViewModel,
    private val info: ArchivedFolderInfo,
) {
    suspend fun execute(): SystemResult<List<ArchivedFileItem>> {
        return runCatching { MoveStore.loadArchivedFolderFiles(info) }
    }
}
