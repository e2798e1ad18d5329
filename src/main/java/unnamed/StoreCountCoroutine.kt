/*
 * Loads the migration history list from MoveStore and returns it unchanged.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.MigrationHistoryRecord

private suspend fun storeCountCoroutine(): List<MigrationHistoryRecord> = MoveStore.loadHistory()
