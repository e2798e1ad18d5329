/*
 * Removes the zip and manifest files named by a history record from disk.
 */
package unnamed

import com.norbelia.image.move.model.MigrationHistoryRecord
import java.io.File

class DeleteZipAndManifestFiles(private val record: MigrationHistoryRecord) {
    suspend fun execute() {
        // Blank paths are skipped, and the results of both deletes are ignored.
        if (record.zipPath.isNotBlank()) {
            File(record.zipPath).delete()
        }
        if (record.manifestPath.isNotBlank()) {
            File(record.manifestPath).delete()
        }
    }
}
