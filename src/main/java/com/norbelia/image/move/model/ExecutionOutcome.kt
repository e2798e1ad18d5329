/*
 * Result of one run: counts, byte totals before and after, history record id, optional zip
 * details.
 */
package com.norbelia.image.move.model

data class ExecutionOutcome(
    val kind: HistoryKind,
    val successCount: Int,
    val skippedCount: Int,
    val folderCount: Int,
    val origBytes: Long,
    val outBytes: Long,
    val recordId: String,
    val zipPath: String = "",
    val zipBytes: Long = 0L,
    val archivedFiles: List<String> = emptyList(),
)
