/*
 * Copies the items into the archive at uri through the repository, giving items.size as the total;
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
    items: List<Pair<String, String>>
) = viewModel.repositoryOf().copyToArchive(uri, items.size) { done, total, name ->
    viewModel.stateOf().update {
        it.copy(progress = ProgressState(true, done, total, name))
    }
}
