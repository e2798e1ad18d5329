/*
 * Reads the manifest at the history record's manifestPath through the repository and returns its
 * archived file items.
 */
package unnamed

import com.norbelia.image.move.model.ArchivedFileItem
import com.norbelia.image.move.model.MigrationHistoryRecord

class QueryManifestPath(
    private val vm: PhotoMoveViewModel,
    private val record: MigrationHistoryRecord,
) {
    suspend fun execute(): SystemResult<List<ArchivedFileItem>> {
        return PhotoMoveViewModel.repositoryOf(vm).readManifest(record.manifestPath)
    }
}
