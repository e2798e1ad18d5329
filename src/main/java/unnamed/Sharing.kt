/*
 * Byte counts as display text, and the app's own files handed to other apps through the
 * FileProvider declared in the manifest.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale

/**
 * Share and open both build their intent through fileIntent, which turns the path into a content
 * URI, picks a MIME type from the extension and grants the receiver read access. Both add
 * FLAG_ACTIVITY_NEW_TASK, so the given context need not be an activity.
 */
object Sharing {

    // 1023 gives "1023 B", 1536 gives "1.5 KB", 5 * 1024 * 1024 gives "5.0 MB"
    @JvmStatic
    fun formatBytes(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        val units = listOf("KB", "MB", "GB", "TB")
        var value = bytes / 1024.0
        var unit = 0
        // Scaling stops at TB, so 2048 * 1024^4 bytes gives "2048.0 TB" rather than going on to a
        // larger unit.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    fun share(context: Context, title: String, path: String) {
        val send = fileIntent(context, Intent.ACTION_SEND, path)
        // The content URI already set as data is also put in EXTRA_STREAM, the extra where
        // ACTION_SEND receivers look for the file.
        send.putExtra(Intent.EXTRA_STREAM, send.data)
        context.startActivity(
            Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    fun open(context: Context, path: String) {
        context.startActivity(fileIntent(context, Intent.ACTION_VIEW, path).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun fileIntent(context: Context, action: String, path: String): Intent {
        val file = File(path)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        return Intent(action).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
