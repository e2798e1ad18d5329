package com.norbelia.image.move.model

/**
 * User-configurable move, rename, compress and de-dup rules.
 */
data class MoveRuleConfig(
    val ruleMode: RuleModeId = RuleModeId.YEAR_MONTH,
    val customFolder: String = "",
    val renameEnabled: Boolean = true,
    val renameTemplate: RenameTemplateId = RenameTemplateId.DATE_SEQ,
    val renamePrefix: String = "IMG",
    val renameSeparator: String = "_",
    val renameStartIndex: Int = 1,
    val renamePadDigits: Int = 3,

    // Compression (PRO)
    val compressEnabled: Boolean = false,
    val outputFormat: OutputFormatId = OutputFormatId.ORIGINAL,
    val quality: Int = 86,
    val maxSidePx: Int = 0,
    val stripExif: Boolean = false,

    // De-dup
    val skipDuplicates: Boolean = true,
    val dedupSensitivity: DedupSensitivity = DedupSensitivity.STANDARD,
) {
    /** Is this configuration going to trigger a PRO feature? */
    fun requiresProArchive(queueSize: Int): Boolean =
        queueSize > 5 || compressEnabled || outputFormat != OutputFormatId.ORIGINAL || maxSidePx > 0 || stripExif
}
