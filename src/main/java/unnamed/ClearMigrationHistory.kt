/*
 * Clears the migration history through the repository and returns its SystemResult.
 */
package unnamed

class ClearMigrationHistory(private val vm: PhotoMoveViewModel) {
    suspend fun execute(): SystemResult<Unit> {
        return PhotoMoveViewModel.repositoryOf(vm).clearHistory()
    }
}
