/*
 * Exports the named item to the given Uri through the view model's repository and returns the
 * result untyped.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

internal class ResolveUriSuspend(private val viewModel: PhotoMoveViewModel, private val name: String, private val uri: Uri) {

    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return PhotoMoveViewModel.repositoryOf(viewModel).writeToUri(name, uri)
    }
}
