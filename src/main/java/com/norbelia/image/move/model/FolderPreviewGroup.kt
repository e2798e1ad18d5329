/*
 * Pairs a folder name with its count for preview grouping.
 */
package com.norbelia.image.move.model

data class FolderPreviewGroup(
    val folderName: String,
    val count: Int,
)
