/*
 * Writes the given move preferences to MoveStore. It keeps no state beyond the preferences passed
 * in.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.MovePreferences
import kotlinx.coroutines.CoroutineScope

internal class SavePreferencesSuspend(private val preferences: MovePreferences) {

    suspend operator fun invoke(scope: CoroutineScope) {
        MoveStore.savePreferences(preferences)
    }
}
