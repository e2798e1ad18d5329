/*
 * Deduplicates the given records through the repository, using only the config's dedup
 * sensitivity.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import com.norbelia.image.move.model.MoveRuleConfig
import com.norbelia.image.move.model.DedupSummary

private suspend fun ruleApplyCoroutine(
    viewModel: PhotoMoveViewModel,
    source: List<MoveRecord>,
    config: MoveRuleConfig
): Pair<List<MoveRecord>, DedupSummary> {
    return viewModel.repositoryOf().applyDedup(source, config)
}

// The dedup step as DedupApplySuspend runs it
internal class RuleApplyCoroutine(
    private val viewModel: PhotoMoveViewModel,
    private val source: List<MoveRecord>,
    private val config: MoveRuleConfig
) {
    suspend operator fun invoke(scope: CoroutineScope) = ruleApplyCoroutine(viewModel, source, config)
}
