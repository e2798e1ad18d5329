/*
 * Holds the app-wide application context and debug flag, and runs one-time startup that sets up
 * the init helper and then cleans old log files in the background.
 */
package com.norbelia.total

import android.app.Application

import com.norbelia.total.utils.AGFileUtils
import com.norbelia.total.utils.CoroutineTask
import unnamed.AGInitHelper

object AGBase {

    /**
     * Reading this before it is assigned throws, because it is lateinit.
     */
    lateinit var mContext: Application
    var mDebug: Boolean = false

    // Removes old log files on an IO coroutine, ignoring any failure
    private fun initLog(application: Application) {
        CoroutineTask.runIOTask {
            kotlin.runCatching {
                AGFileUtils.deleteOldLogFile(application)
            }
        }
    }

    fun init(application: Application) {
        AGInitHelper.setup(application)
        initLog(application)
    }
}
