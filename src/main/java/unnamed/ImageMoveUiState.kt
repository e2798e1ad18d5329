/*
 * Everything the photo-move screen shows, published by PhotoMoveViewModel as one StateFlow value.
 * duplicates holds the target folders of the last rule pass; execution, selectedCount and
 * allSelected are derived from the other fields.
 */
package unnamed

import com.norbelia.image.move.model.ArchivedFileItem
import com.norbelia.image.move.model.ArchivedFolderInfo
import com.norbelia.image.move.model.DedupSummary
import com.norbelia.image.move.model.ExecutionOutcome
import com.norbelia.image.move.model.MigrationHistoryRecord
import com.norbelia.image.move.model.MovePreferences
import com.norbelia.image.move.model.MoveRuleConfig
import com.norbelia.image.move.model.PhotoQueueItem
import com.norbelia.image.move.model.ProgressState

data class ImageMoveUiState(
    val photos: List<PhotoQueueItem> = emptyList(),
    val config: MoveRuleConfig = MoveRuleConfig(),
    val preferences: MovePreferences = MovePreferences(),
    val dedupSummary: DedupSummary = DedupSummary(),
    val duplicates: List<String> = emptyList(),
    val archivedFolders: List<ArchivedFolderInfo> = emptyList(),
    val history: List<MigrationHistoryRecord> = emptyList(),
    val selectedFolder: ArchivedFolderInfo? = null,
    val selectedFolderFiles: List<ArchivedFileItem> = emptyList(),
    val isVip: Boolean = false,
    val isPermanentVip: Boolean = false,
    val trialRemaining: Int? = null,
    val trialExhausted: Boolean = false,
    val progress: ProgressState = ProgressState(),
    val lastOutcome: ExecutionOutcome? = null,
) {
    /** The running job, if any: imports and transfers both publish their progress here. */
    val execution: ProgressState get() = progress

    /** Photos the next run moves: selected, and not a duplicate that the rules skip. */
    val selectedCount: Int get() = photos.count { it.isEffectivelyActive(config.skipDuplicates) }

    val allSelected: Boolean get() = photos.isNotEmpty() && photos.all { it.selected }
}
