/*
 * Fetches from MoveStore the record matching the outcome's recordId, possibly null.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.ExecutionOutcome

private suspend fun recordLookupCoroutine(outcome: ExecutionOutcome): MoveRecord? {
    return MoveStore.selectRecord(outcome.recordId)
}
