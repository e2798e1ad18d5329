/*
 * Passes the record to the store's upsertHistoryRecord and returns the record it yields.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.MigrationHistoryRecord

class SaveRecordEntry(private val record: MigrationHistoryRecord) {
    suspend fun execute(): MigrationHistoryRecord {
        return MoveStore.upsertHistoryRecord(record).first()
    }
}
