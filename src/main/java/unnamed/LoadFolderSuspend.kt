/*
 * Loads folders through the view model's repository and returns the result untyped.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import com.norbelia.image.move.data.MoveStore

internal class LoadFolderSuspend(private val viewModel: PhotoMoveViewModel) {

    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return MoveStore.loadArchivedFolders()
    }
}
