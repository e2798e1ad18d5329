/*
 * Delegates to the repository's clearHistory and returns its SystemResult unchanged.
 */
package unnamed

class ClearAllHistory(private val vm: PhotoMoveViewModel) {
    suspend fun execute(): SystemResult<Unit> {
        return PhotoMoveViewModel.repositoryOf(vm).clearHistory()
    }
}
