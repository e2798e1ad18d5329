/*
 * Holds one queued photo's source, planned target folder and name, size, capture time, de-dup
 * hashes and group, and selection flags; isEffectivelyActive combines the selection, duplicate and
 * override flags with the skipDuplicates setting to decide whether the item counts.
 */
package com.norbelia.image.move.model

/**
 * A single item in the move queue.
 */
data class PhotoQueueItem(
    val id: String = "",
    val localPath: String = "",
    val displayName: String = "",
    val originalName: String = "",
    val targetFolder: String = "",
    val targetName: String = "",
    /** Extension without dot (e.g. "jpg"). */
    val ext: String = "jpg",
    val sizeBytes: Long = 0L,
    val width: Int = 0,
    val height: Int = 0,
    val takenAtMillis: Long = 0L,

    // De-dup fields
    val contentHash: String = "",
    val dHash: String = "",
    val colorSig: String = "",
    val duplicateGroupId: Int = 0,
    val isDuplicate: Boolean = false,
    val keepInDedup: Boolean = true,
    val userKeepOverride: Boolean = false,
    val isDemo: Boolean = false,
    val selected: Boolean = true,
) {
    /** Selected items count, except duplicates when skipping them unless the user chose to keep them. */
    fun isEffectivelyActive(skipDuplicates: Boolean): Boolean {
        // Deselected items never count, whatever the de-dup settings.
        if (!selected) return false
        // Example: a selected duplicate with skipDuplicates true is dropped unless
        // userKeepOverride is set; with skipDuplicates false, every selected item counts.
        return !skipDuplicates || !isDuplicate || userKeepOverride
    }
}
