/*
 * Fetches the archived file items stored under the info's folder path, returning the repository's
 * SystemResult so failures reach the caller unchanged.
 */
package unnamed

import com.norbelia.image.move.model.ArchivedFileItem
import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.ArchivedFolderInfo

class LoadFolderInfo(
    private val vm: PhotoMoveViewModel,
    private val info: ArchivedFolderInfo,
) {
    suspend fun execute(): SystemResult<List<ArchivedFileItem>> {
        return runCatching { MoveStore.loadArchivedFolderFiles(info) }
    }
}
