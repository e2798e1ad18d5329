/*
 * Upserts the record into the store and returns the record the store hands back.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.MigrationHistoryRecord

class GetHistoryRecord(private val record: MigrationHistoryRecord) {
    suspend fun execute(): MigrationHistoryRecord {
        return MoveStore.upsertHistoryRecord(record).first()
    }
}
