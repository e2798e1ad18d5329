/*
 * Deletes the given file, returning true only when File.delete succeeds.
 */
package unnamed

import java.io.File

class DeleteFile(private val file: File) {
    suspend fun execute(): Boolean {
        return file.delete()
    }
}
