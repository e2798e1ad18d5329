/*
 * Moves the records through the repository's batch call with results.size as the total; each
 * callback step replaces only the state's progress field, because copy keeps every other field.
 */
package unnamed

import com.norbelia.image.move.model.ProgressState
import kotlinx.coroutines.flow.update

// Publishes every reported step as visible progress in the UI state.
private suspend fun batchTransferProgressCoroutine(
    viewModel: PhotoMoveViewModel,
    records: List<MoveRecord>,
    results: List<ImageClassificationResult>
) = viewModel.repositoryOf().moveBatch(records, results.size) { done, total, name ->
    viewModel.stateOf().update {
        it.copy(progress = ProgressState(true, done, total, name))
    }
}
