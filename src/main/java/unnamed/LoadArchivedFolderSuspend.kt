/*
 * Asks the view model's repository to load the archived folder at the info's path, and returns the
 * result untyped for the caller to cast.
 */
package unnamed

import com.norbelia.image.move.model.ArchivedFolderInfo
import com.norbelia.image.move.data.MoveStore
import kotlinx.coroutines.CoroutineScope

internal class LoadArchivedFolderSuspend(private val viewModel: PhotoMoveViewModel, private val info: ArchivedFolderInfo) {

    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return runCatching { MoveStore.loadArchivedFolderFiles(info) }
    }
}
