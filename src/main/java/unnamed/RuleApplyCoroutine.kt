/*
 * Deduplicates the given records through the repository, using only the config's dedup
 * sensitivity.
 */
package unnamed

import com.norbelia.image.move.model.MoveRuleConfig

private suspend fun ruleApplyCoroutine(
    viewModel: PhotoMoveViewModel,
    source: List<MoveRecord>,
    config: MoveRuleConfig
): List<MoveRecord> {
    return viewModel.repositoryOf().dedupRecords(source, config.dedupSensitivity)
}
