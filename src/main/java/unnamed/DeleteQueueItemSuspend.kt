/*
 * Deletes the local file behind one queue item through the view model's repository, passing it as
 * a one-element list. Demo items are never deleted.
 */
package unnamed

import com.norbelia.image.move.model.PhotoQueueItem
import kotlinx.coroutines.CoroutineScope

internal class DeleteQueueItemSuspend(private val item: PhotoQueueItem, private val viewModel: PhotoMoveViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        if (!item.isDemo) {
            PhotoMoveViewModel.repositoryOf(viewModel).cleanupIncomingFiles(listOf(item.localPath))
        }
    }
}
