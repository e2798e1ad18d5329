/*
 * Writes the given list to the store as the migration history, cast to history records.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.MigrationHistoryRecord

class RemoveItemsFromStore(private val list: List<*>) {
    suspend fun execute() {
        MoveStore.saveHistory(list as List<MigrationHistoryRecord>)
    }
}
