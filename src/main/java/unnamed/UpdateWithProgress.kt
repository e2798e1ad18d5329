/*
 * Runs the repository's update of the selected folders with the chosen options and feeds each
 * progress report into the migrationState of vm.
 */
package unnamed

import com.norbelia.image.move.model.ProgressState
import kotlinx.coroutines.flow.MutableStateFlow

class UpdateWithProgress(
    private val vm: PhotoMoveViewModel,
    private val state: ExecutionState,
    private val label: String,
) {
    suspend fun execute(): SystemResult<OperationResult> {
        // Folders and options are read from the state passed at construction, not from the flow.
        return runCatching {
            PhotoMoveViewModel.repositoryOf(vm).archiveToZip(state, label) { current, total, message ->
                updateProgress(vm, current, total, message)
            }
        }
    }

    companion object {
        fun updateProgress(vm: PhotoMoveViewModel, current: Int, total: Int, message: String) {
            val migrationState: MutableStateFlow<ExecutionState> = vm.migrationState
            var toUpdate: ExecutionState
            // Retry until the progress is swapped in atomically
            do {
                // compareAndSet compares by equality, so when the value changed meanwhile it fails
                // and the loop rebuilds progress on the newer state.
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
                )
            )
        }
    }
}
