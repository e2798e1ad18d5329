/*
 * Writes the given records to MoveStore as the queue and returns nothing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import com.norbelia.image.move.data.MoveStore

private suspend fun recordSaveCoroutine(records: List<MoveRecord>) {
    MoveStore.saveQueue(records)
}

// The queue save as DedupApplySuspend runs it
internal class RecordSaveCoroutine(private val records: List<MoveRecord>) {
    suspend operator fun invoke(scope: CoroutineScope) = recordSaveCoroutine(records)
}
