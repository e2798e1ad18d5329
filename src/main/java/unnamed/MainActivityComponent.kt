/*
 * The app's injection component: gives the main activity its PhotoMoveViewModel, built through
 * the view model's @Inject constructor and kept in the activity's ViewModelStore.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norbelia.image.move.activity.MainActivity

class MainActivityComponent(private val application: Application) : MainActivityInjector {

    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PhotoMoveViewModel(application) as T
    }

    override fun injectMainActivity(activity: MainActivity) {
        activity.viewModel = ViewModelProvider(activity, factory)[PhotoMoveViewModel::class.java]
    }
}
