/*
 * Loads the stored move preferences from MoveStore and returns them directly.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.MovePreferences

private suspend fun storeSummaryCoroutine(): MovePreferences = MoveStore.loadPreferences()
