/*
 * Test helper: a content provider over files in a temporary folder. As "media" it stands for the
 * device's MediaStore (recent images, gallery inserts); under another authority for a picked
 * document.
 */
package com.norbelia.image.move

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

open class FakeMediaProvider : ContentProvider() {
    class Row(val id: Long, val name: String, val file: File, val values: ContentValues)

    val rows = mutableListOf<Row>()
    lateinit var dir: File

    override fun onCreate(): Boolean {
        dir = File(context!!.cacheDir, "fake-media-${System.nanoTime()}").apply { mkdirs() }
        return true
    }

    fun add(name: String, source: File, values: ContentValues = ContentValues()): Uri {
        val file = File(dir, "${rows.size + 1}-$name")
        source.copyTo(file)
        rows += Row(rows.size + 1L, name, file, values)
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.size.toLong())
    }

    private fun rowOf(uri: Uri): Row? = uri.lastPathSegment?.toLongOrNull()?.let { id -> rows.find { it.id == id } }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME)
        val cursor = MatrixCursor(columns)
        val matching = rowOf(uri)?.let { listOf(it) } ?: rows.reversed()
        for (row in matching) {
            cursor.addRow(columns.map { if (it == MediaStore.Images.Media._ID) row.id else if (it == MediaStore.Images.Media.DISPLAY_NAME) row.name else row.values.get(it) })
        }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val row = rowOf(uri) ?: throw java.io.FileNotFoundException(uri.toString())
        val access = if (mode.contains('w')) ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE
        else ParcelFileDescriptor.MODE_READ_ONLY
        return ParcelFileDescriptor.open(row.file, access)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val name = values?.getAsString(MediaStore.Images.Media.DISPLAY_NAME) ?: "inserted"
        rows += Row(rows.size + 1L, name, File(dir, "${rows.size + 1}-$name"), ContentValues(values))
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.size.toLong())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        val row = rowOf(uri) ?: return 0
        values?.let { row.values.putAll(it) }
        return 1
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
        if (rows.removeIf { it.id == rowOf(uri)?.id }) 1 else 0

    override fun getType(uri: Uri): String = "image/jpeg"
}
