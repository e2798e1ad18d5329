/*
 * Deletes the given file and returns File.delete's result, false when nothing is removed.
 */
package unnamed

import java.io.File

class DeleteTargetFile(private val file: File) {
    suspend fun execute(): Boolean {
        return file.delete()
    }
}
