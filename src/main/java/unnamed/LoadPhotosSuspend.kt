/*
 * Applies a rule config to a photo list through the view model's repository, also passing its
 * labels. Callers cast the untyped result to a pair.
 */
package unnamed

import com.norbelia.image.move.model.MoveRuleConfig
import com.norbelia.image.move.model.PhotoQueueItem
import kotlinx.coroutines.CoroutineScope

internal class LoadPhotosSuspend(private val viewModel: PhotoMoveViewModel, private val photos: List<PhotoQueueItem>, private val config: MoveRuleConfig) {

    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return PhotoMoveViewModel.repositoryOf(viewModel).applyRules(photos, config, PhotoMoveViewModel.labelsOf(viewModel))
    }
}
