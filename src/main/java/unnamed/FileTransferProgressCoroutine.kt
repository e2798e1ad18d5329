/*
 * Copies the selected photos into the document tree at uri through the repository;
 * each callback step replaces only the state's progress field, because copy keeps every other
 * field.
 */
package unnamed

import android.net.Uri
import com.norbelia.image.move.model.ProgressState
import kotlinx.coroutines.flow.update

// Publishes every reported step as visible progress in the UI state.
private suspend fun fileTransferProgressCoroutine(
    viewModel: PhotoMoveViewModel,
    uri: Uri,
    label: String
) = viewModel.repositoryOf().writeToSafTree(uri, viewModel.stateOf().value, label) { done, total, name ->
    viewModel.stateOf().update {
        it.copy(progress = ProgressState(true, done, total, name))
    }
}
