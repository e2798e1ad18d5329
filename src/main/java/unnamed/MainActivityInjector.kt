/*
 * Injects the main activity's fields.
 */
package unnamed

import com.norbelia.image.move.activity.MainActivity

interface MainActivityInjector {
    fun injectMainActivity(activity: MainActivity)
}
