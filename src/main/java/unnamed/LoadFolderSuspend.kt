/*
 * Loads folders through the view model's repository and returns the result untyped.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class LoadFolderSuspend(private val viewModel: PhotoMoveViewModel) {

    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return PhotoMoveViewModel.repositoryOf(viewModel).loadFolders()
    }
}
