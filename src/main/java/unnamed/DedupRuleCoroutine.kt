/*
 * Deduplicates whatever list the shared ObjectRef holds at call time, using the config's dedup
 * sensitivity.
 */
package unnamed

import com.norbelia.image.move.model.MoveRuleConfig
import com.norbelia.image.move.model.DedupSummary
import kotlin.jvm.internal.Ref

private suspend fun dedupRuleCoroutine(
    viewModel: PhotoMoveViewModel,
    dedupSource: Ref.ObjectRef<List<MoveRecord>>,
    config: MoveRuleConfig
): Pair<List<MoveRecord>, DedupSummary> {
    val dedupRepository = viewModel.repositoryOf()
    return dedupRepository.applyDedup(dedupSource.element, config)
}
