/*
 * Entry points of the SDK that the app calls: one-time setup from the Application, and the
 * splash screen's hand-over to the app's main activity.
 */
package com.norbelia.total

import android.app.Activity
import android.app.Application
import android.content.Intent

object AnGuo {

    fun init(application: Application) {
        AGBase.init(application)
    }

    // Opens the main activity and closes the splash, so Back does not return to it
    fun startSplash(activity: Activity, mainActivity: Class<out Activity>) {
        activity.startActivity(Intent(activity, mainActivity))
        activity.finish()
    }
}
