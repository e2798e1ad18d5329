/*
 * Runs the rule-apply step and then the rule-save step on the Default dispatcher, optionally
 * persists the saved list on the IO dispatcher, and finally publishes the results to the view
 * model's state. The save step receives the list that the apply step produced, so the order
 * matters. State changes only after all the work has finished.
 */
package unnamed

import com.norbelia.image.move.model.MoveRuleConfig
import com.norbelia.image.move.model.PhotoQueueItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class DedupApplySuspend(private val persist: Boolean, private val viewModel: PhotoMoveViewModel, private val listSnapshot: List<PhotoQueueItem>, private val config: MoveRuleConfig) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val (list, dedupSummary) = withContext(Dispatchers.Default) {
            RuleApplyCoroutine(viewModel, listSnapshot, config).invoke(this)
        }
        val (savedList, savedPaths) = withContext(Dispatchers.Default) {
            RuleSaveCoroutine(viewModel, list, config).invoke(this)
        }
        if (persist) {
            withContext(Dispatchers.IO) {
                RecordSaveCoroutine(savedList).invoke(this)
            }
        }
        // A single copy sets the items, config, summary and target folders together.
        PhotoMoveViewModel.stateOf(viewModel).update { it.copy(photos = savedList, config = config, dedupSummary = dedupSummary, duplicates = savedPaths) }
    }
}
