/*
 * Shows short toasts through the application context, so the view model needs no activity.
 */
package unnamed

import android.widget.Toast
import androidx.annotation.StringRes
import com.norbelia.total.AGBase

object Toaster {
    fun show(@StringRes res: Int) {
        showText(AGBase.mContext.getString(res))
    }

    fun showText(text: String) {
        Toast.makeText(AGBase.mContext, text, Toast.LENGTH_SHORT).show()
    }
}
