/*
 * Application base of the SDK; the app's MyApp extends it and runs AnGuo.init on top.
 */
package unnamed

import android.app.Application

open class BaseApplication : Application()
