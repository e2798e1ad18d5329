/*
 * Applies the config's rules and the view model's labels to the records through the repository.
 */
package unnamed

import com.norbelia.image.move.model.MoveRuleConfig

private suspend fun ruleSaveCoroutine(
    viewModel: PhotoMoveViewModel,
    source: List<MoveRecord>,
    config: MoveRuleConfig
): List<MoveRecord> {
    return viewModel.repositoryOf().applyRules(source, config, viewModel.labelsOf())
}
