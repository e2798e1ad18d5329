/*
 * Carries localized folder names for a custom fallback and each aspect-ratio category.
 */
package com.norbelia.image.move.model

data class PlanL10nLabels(
    val fallbackCustomFolder: String,
    val landscapeFolder: String,
    val portraitFolder: String,
    val squareFolder: String,
    val otherRatioFolder: String
)
