/*
 * Applies a rule config to the queue on the Default dispatcher, optionally saves the resulting
 * queue on the IO dispatcher, then writes the queue, config and target folder paths into the view
 * model's state in one update.
 */
package unnamed

import com.norbelia.image.move.model.MoveRuleConfig
import com.norbelia.image.move.model.PhotoQueueItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class RefreshRulesSuspend(private val save: Boolean, private val viewModel: PhotoMoveViewModel, private val photos: List<PhotoQueueItem>, private val config: MoveRuleConfig) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val (queue, folders) = withContext(Dispatchers.Default) {
            LoadPhotosSuspend(viewModel, photos, config).invoke(this)
        } as Pair<List<PhotoQueueItem>, List<String>>
        if (save) {
            withContext(Dispatchers.IO) {
                SaveMoveRulesSuspend(queue).invoke(this)
            }
        }
        PhotoMoveViewModel.stateOf(viewModel).update { it.copy(photos = queue, config = config, duplicates = folders) }
    }
}
