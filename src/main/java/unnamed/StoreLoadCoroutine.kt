/*
 * Reads the persisted record queue from MoveStore and returns it as is.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore

private suspend fun storeLoadCoroutine(): List<MoveRecord> = MoveStore.loadQueue()
