/*
 * Reads the stored preferences from MoveStore and returns them untyped for the caller to cast.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore
import kotlinx.coroutines.CoroutineScope

internal class LoadPreferencesSuspend {

    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return MoveStore.loadPreferences()
    }
}
