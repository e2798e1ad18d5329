/*
 * Name, path, folder, size and modification time of one archived file.
 */
package com.norbelia.image.move.model

data class ArchivedFileItem(
    val name: String,
    val path: String,
    val folderName: String,
    val sizeBytes: Long,
    val lastModified: Long,
)
