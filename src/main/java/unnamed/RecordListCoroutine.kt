/*
 * Returns the records listed by the view model's repository, without saving them.
 */
package unnamed

private suspend fun recordListCoroutine(viewModel: PhotoMoveViewModel): List<MoveRecord> {
    return viewModel.repositoryOf().createDemoPhotos()
}
