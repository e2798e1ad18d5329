/*
 * Application subclass that runs the base setup, then initializes AnGuo with itself.
 */
package com.norbelia.image.move

import com.norbelia.total.AnGuo
import unnamed.BaseApplication

class MyApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        AnGuo.init(this)
    }
}
