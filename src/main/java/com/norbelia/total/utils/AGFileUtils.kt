/*
 * File housekeeping for the SDK: log files in the app's logs folder expire after a week.
 */
package com.norbelia.total.utils

import android.content.Context
import java.io.File
import java.util.concurrent.TimeUnit

object AGFileUtils {
    private val MAX_LOG_AGE = TimeUnit.DAYS.toMillis(7)

    // Returns how many log files were removed
    fun deleteOldLogFile(context: Context): Int {
        val cutoff = System.currentTimeMillis() - MAX_LOG_AGE
        val old = File(context.filesDir, "logs").listFiles { file ->
            file.isFile && file.name.endsWith(".log") && file.lastModified() < cutoff
        } ?: return 0
        return old.count { it.delete() }
    }
}
