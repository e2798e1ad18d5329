/*
 * Duplicate-scan totals; every field defaults to zero when nothing is found.
 */
package com.norbelia.image.move.model

data class DedupSummary(
    val groupCount: Int = 0,
    val duplicateCount: Int = 0,
    val estimatedSavingsBytes: Long = 0,
)
