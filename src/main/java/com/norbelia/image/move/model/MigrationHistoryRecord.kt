package com.norbelia.image.move.model

/**
 * 迁移历史记录。
 */
data class MigrationHistoryRecord(
  val id: String = "",
  val createdAt: Long = 0L,
  val kind: HistoryKind = HistoryKind.ARCHIVE,
  val modeLabel: String = "",
  val totalCount: Int = 0,
  val successCount: Int = 0,
  val skippedCount: Int = 0,
  val origTotalBytes: Long = 0L,
  val outTotalBytes: Long = 0L,
  val outputDir: String = "",
  val zipPath: String = "",
  val zipBytes: Long = 0L,
  val manifestPath: String = "",
  val exportedToGallery: Boolean = false,
  val exportedPaths: List<String> = emptyList()
)
