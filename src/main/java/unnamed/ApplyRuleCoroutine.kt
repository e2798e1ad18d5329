/*
 * Applies the config's rules and the view model's labels to source through the repository,
 * returning the result.
 */
package unnamed

import com.norbelia.image.move.model.MoveRuleConfig

private suspend fun applyRuleCoroutine(
    viewModel: PhotoMoveViewModel,
    source: List<MoveRecord>,
    config: MoveRuleConfig
): Pair<List<MoveRecord>, List<String>> {
    val reapplyRepository = viewModel.repositoryOf()
    return reapplyRepository.applyRules(source, config, viewModel.labelsOf())
}
