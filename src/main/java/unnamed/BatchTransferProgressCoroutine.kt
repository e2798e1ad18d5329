/*
 * Moves the records through the repository's transfer, which reports the total; each
 * callback step replaces only the state's progress field, because copy keeps every other field.
 */
package unnamed

import com.norbelia.image.move.model.ProgressState
import kotlinx.coroutines.flow.update

// Publishes every reported step as visible progress in the UI state.
private suspend fun batchTransferProgressCoroutine(
    viewModel: PhotoMoveViewModel,
    records: List<MoveRecord>,
    label: String
) = viewModel.repositoryOf().transferWithProgress(viewModel.stateOf().value.copy(photos = records), label) { done, total, name ->
    viewModel.stateOf().update {
        it.copy(progress = ProgressState(true, done, total, name))
    }
}
