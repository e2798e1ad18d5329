package com.norbelia.image.move.model

/** 偏好设置默认值。 */
data class MovePreferences(
  val defaultRuleMode: RuleModeId = RuleModeId.YEAR_MONTH,
  val defaultCustomFolder: String = "",
  val defaultFormat: OutputFormatId = OutputFormatId.ORIGINAL,
  val defaultSkipDuplicates: Boolean = true,
  val defaultStripExif: Boolean = false,
  val defaultSensitivity: DedupSensitivity = DedupSensitivity.STANDARD
)
