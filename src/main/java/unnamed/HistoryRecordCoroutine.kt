/*
 * Inserts or updates one migration history record in MoveStore, passing it straight through.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.MigrationHistoryRecord

private suspend fun historyRecordCoroutine(record: MigrationHistoryRecord) =
    MoveStore.upsertHistoryRecord(record)
