/*
 * Fetches from MoveStore the record matching the outcome's recordId, possibly null, after marking
 * it added to the gallery as attachArchivedFiles does.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.MigrationHistoryRecord
import com.norbelia.image.move.model.ExecutionOutcome

private suspend fun recordLookupCoroutine(outcome: ExecutionOutcome): MigrationHistoryRecord? {
    return MoveStore.selectRecord(outcome.recordId).find { it.id == outcome.recordId }
}
