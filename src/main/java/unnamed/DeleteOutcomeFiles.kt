/*
 * Deletes the outcome's zip if its path is non-blank, then the given file; only that last delete
 * decides the result.
 */
package unnamed

import com.norbelia.image.move.model.ExecutionOutcome
import java.io.File

class DeleteOutcomeFiles(private val outcome: ExecutionOutcome, private val file: File) {
    suspend fun execute(): Boolean {
        if (outcome.zipPath.isNotBlank()) {
            File(outcome.zipPath).delete()
        }
        return file.delete()
    }
}
