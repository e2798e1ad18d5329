package com.norbelia.image.move.model

/**
 * 迁移历史记录。
 */
data class MigrationHistoryRecord(
  val id: String = "",
  val createdAt: Long = 0L,
  val kind: HistoryKind = HistoryKind.ARCHIVE,
  val targetLabel: String = "",
  val fileCount: Int = 0,
  val successCount: Int = 0,
  val skippedCount: Int = 0,
  val origBytes: Long = 0L,
  val outBytes: Long = 0L,
  val exportPath: String = "",
  val zipPath: String = "",
  val zipBytes: Long = 0L,
  val manifestPath: String = "",
  val exportedToGallery: Boolean = false,
  val archivedFiles: List<String> = emptyList()
)
