/*
 * Base of the app's main activity; subclasses supply inject(), which hands them their
 * dependencies before onCreate runs.
 */
package com.norbelia.total.activity.base

abstract class AGBaseMainActivity : AGBaseActivity() {
    protected abstract fun inject()
}
