/*
 * Clears stored history via the repository's clearHistory, passing its SystemResult back.
 */
package unnamed

class ResetHistory(private val vm: PhotoMoveViewModel) {
    suspend fun execute(): SystemResult<Unit> {
        return PhotoMoveViewModel.repositoryOf(vm).clearHistory()
    }
}
