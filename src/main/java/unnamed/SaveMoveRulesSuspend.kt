/*
 * Writes the given queue to MoveStore. Callers run it on the IO dispatcher and only when saving is
 * requested.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.PhotoQueueItem
import kotlinx.coroutines.CoroutineScope

internal class SaveMoveRulesSuspend(private val photos: List<PhotoQueueItem>) {

    suspend operator fun invoke(scope: CoroutineScope) {
        MoveStore.saveQueue(photos)
    }
}
