/*
 * Saves the record through the store's upsert and returns whatever record that call returns.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.MigrationHistoryRecord

class SaveHistoryRecord(private val record: MigrationHistoryRecord) {
    suspend fun execute(): MigrationHistoryRecord {
        return MoveStore.upsertHistoryRecord(record).first()
    }
}
