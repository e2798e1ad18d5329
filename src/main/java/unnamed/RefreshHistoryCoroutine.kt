/*
 * Asks the view model's repository to refresh its folder selection, returning its result.
 */
package unnamed

private suspend fun refreshHistoryCoroutine(viewModel: PhotoMoveViewModel) =
    viewModel.refreshFolderSelection()
