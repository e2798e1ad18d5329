/*
 * First step of the SDK's setup: keeps the application context and opens the key-value store
 * that MoveStore reads.
 */
package unnamed

import android.app.Application
import com.norbelia.total.AGBase
import com.tencent.mmkv.MMKV

object AGInitHelper {
    fun setup(application: Application) {
        AGBase.mContext = application
        MMKV.initialize(application)
    }
}
