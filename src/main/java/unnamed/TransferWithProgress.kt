/*
 * Runs a repository transfer of the selected folders with the chosen options, forwarding each
 * progress callback into the migrationState flow of vm. Every callback swaps in an active
 * ProgressState and keeps all other state fields.
 */
package unnamed

import com.norbelia.image.move.model.ProgressState
import kotlinx.coroutines.flow.MutableStateFlow

class TransferWithProgress(
    private val vm: PhotoMoveViewModel,
    private val state: ExecutionState,
    private val label: String,
) {
    suspend fun execute(): SystemResult<ArchiveBuildResult> {
        // Photos and options come from the state captured at construction, not from the live
        // flow.
        return runCatching {
            PhotoMoveViewModel.repositoryOf(vm).transferWithProgress(
                state,
                label
            ) { current: Int, total: Int, message: String ->
                TransferWithProgress.updateProgress(vm, current, total, message)
            }
        }
    }

    companion object {
        fun updateProgress(vm: PhotoMoveViewModel, current: Int, total: Int, message: String) {
            val migrationState: MutableStateFlow<ExecutionState> = vm.migrationState
            var toUpdate: ExecutionState
            // Retry until the progress is swapped in atomically
            do {
                // If another writer changes the state after this read, compareAndSet fails and the
                // loop re-reads, so that writer's fields are not lost.
                toUpdate = migrationState.value
            } while (!migrationState.compareAndSet(
                    toUpdate,
                    toUpdate.copy(
                        progress = ProgressState(
                            isRunning = true,
                            current = current,
                            total = total,
                            note = message
                        )
                    )
                ))
        }
    }
}
