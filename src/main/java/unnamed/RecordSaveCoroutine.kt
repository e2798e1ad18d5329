/*
 * Writes the given records to MoveStore as the queue and returns nothing.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore

private suspend fun recordSaveCoroutine(records: List<MoveRecord>) {
    MoveStore.saveQueue(records)
}
