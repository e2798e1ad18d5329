/*
 * Applies the config's rules and the view model's labels to the records through the repository.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import com.norbelia.image.move.model.MoveRuleConfig

private suspend fun ruleSaveCoroutine(
    viewModel: PhotoMoveViewModel,
    source: List<MoveRecord>,
    config: MoveRuleConfig
): Pair<List<MoveRecord>, List<String>> {
    return viewModel.repositoryOf().applyRules(source, config, viewModel.labelsOf())
}

// The rules step as DedupApplySuspend runs it
internal class RuleSaveCoroutine(
    private val viewModel: PhotoMoveViewModel,
    private val source: List<MoveRecord>,
    private val config: MoveRuleConfig
) {
    suspend operator fun invoke(scope: CoroutineScope) = ruleSaveCoroutine(viewModel, source, config)
}
