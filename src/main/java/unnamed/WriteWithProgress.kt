/*
 * Writes the selected folders with the chosen options to the given Uri through the repository,
 * mirroring each progress callback into the migrationState of vm.
 */
package unnamed

import android.net.Uri
import com.norbelia.image.move.model.ProgressState
import kotlinx.coroutines.flow.MutableStateFlow

class WriteWithProgress(
    private val vm: PhotoMoveViewModel,
    private val uri: Uri,
    private val state: ExecutionState,
    private val label: String,
) {
    suspend fun execute(): SystemResult<OperationResult> {
        // Each callback of current, total and message becomes an active ProgressState, and the
        // repository's SystemResult is returned as is.
        return runCatching {
            PhotoMoveViewModel.repositoryOf(vm).writeToSafTree(uri, state, label) { current, total, message ->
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
                // Example: a callback of 3, 10, msg yields a copy of the read state with progress
                // set to active, 3 of 10, msg; a lost race retries.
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
