/*
 * One archived folder: file count, total bytes, cover image path, timestamp.
 */
package com.norbelia.image.move.model

data class ArchivedFolderInfo(
    val name: String,
    val path: String,
    val fileCount: Int,
    val totalBytes: Long,
    val coverPath: String,
    val lastModified: Long,
)
