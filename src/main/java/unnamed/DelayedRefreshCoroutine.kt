/*
 * Cancelling the caller during either delay skips any refresh not yet run.
 */
package unnamed

import kotlinx.coroutines.delay

// Refreshes the trial quota after 1.2 s and once more 2 s later.
private suspend fun delayedRefreshCoroutine(viewModel: PhotoMoveViewModel) {
    delay(1200)
    viewModel.refreshTrialQuota()
    delay(2000)
    viewModel.refreshTrialQuota()
}
