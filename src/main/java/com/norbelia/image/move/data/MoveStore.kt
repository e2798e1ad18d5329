/*
 * Stores preferences, the photo queue, migration history and a one-time flag as Gson JSON strings
 * in one MMKV instance. Each loader returns defaults or an empty list when the key is missing or
 * parsing throws, and each saver ignores failures. History holds at most 50 records, newest first
 * when written through upsertHistoryRecord.
 */
package com.norbelia.image.move.data

import android.content.Context
import com.norbelia.image.move.model.ArchivedFileItem
import com.norbelia.image.move.model.ArchivedFolderInfo
import com.norbelia.image.move.model.ExecutionOutcome
import com.norbelia.image.move.model.MigrationHistoryRecord
import com.norbelia.image.move.model.MoveConstants
import com.norbelia.image.move.model.MovePreferences
import com.norbelia.image.move.model.PhotoQueueItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norbelia.total.AGBase
import com.tencent.mmkv.MMKV
import java.io.File

object MoveStore {
    private val gson = Gson()

    /**
     * The MMKV instance is looked up by ID on every call, not cached.
     */
    private fun store(): MMKV = MMKV.mmkvWithID("image_move_store_v1")

    fun loadPreferences(): MovePreferences {
        val raw = store().decodeString("move_preferences_json", null) ?: return MovePreferences()
        return runCatching {
            // Gson returns null for empty input, so that case also falls back to defaults.
            gson.fromJson(raw, MovePreferences::class.java) ?: MovePreferences()
        }.getOrDefault(MovePreferences())
    }

    fun savePreferences(preferences: MovePreferences) {
        runCatching {
            store().encode("move_preferences_json", gson.toJson(preferences))
        }
    }

    fun loadQueue(): List<PhotoQueueItem> {
        val raw = store().decodeString("queue_items_json", null) ?: return emptyList()
        val type = object : TypeToken<List<PhotoQueueItem>>() {}.type
        return runCatching {
            val decoded: List<PhotoQueueItem>? = gson.fromJson<List<PhotoQueueItem>>(raw, type)
            // Drop queue entries whose local file is gone or empty
            (decoded ?: emptyList()).filter {
                val file = File(it.localPath)
                file.exists() && file.isFile && file.length() > 0L
            }
        }.getOrDefault(emptyList())
    }

    fun saveQueue(items: List<PhotoQueueItem>) {
        runCatching {
            store().encode("queue_items_json", gson.toJson(items))
        }
    }

    fun loadHistory(): List<MigrationHistoryRecord> {
        val raw = store().decodeString("history_records_json", null) ?: return emptyList()
        val type = object : TypeToken<List<MigrationHistoryRecord>>() {}.type
        return runCatching {
            val history: List<MigrationHistoryRecord>? = gson.fromJson<List<MigrationHistoryRecord>>(raw, type)
            (history ?: emptyList()).take(MoveConstants.MAX_HISTORY_COUNT)
        }.getOrDefault(emptyList())
    }

    fun saveHistory(history: List<MigrationHistoryRecord>) {
        runCatching {
            store().encode("history_records_json", gson.toJson(history.take(MoveConstants.MAX_HISTORY_COUNT)))
        }
    }

    fun upsertHistoryRecord(record: MigrationHistoryRecord): List<MigrationHistoryRecord> {
        val next = buildList {
            // The new record goes first and any older copy with the same id is removed, so ids
            // stay unique; with 50 stored and none matching, 51 are built and the oldest is
            // dropped.
            add(record)
            addAll(loadHistory().filterNot { it.id == record.id })
        }.take(MoveConstants.MAX_HISTORY_COUNT)
        saveHistory(next)
        return next
    }

    fun selectRecord(id: String): List<MigrationHistoryRecord> {
        // Only matching records are marked exported to the gallery and others keep their flag, so
        // earlier marks persist; an unknown id saves the list unchanged.
        val next = loadHistory().map {
            if (it.id == id) it.copy(exportedToGallery = true) else it
        }
        saveHistory(next)
        return next
    }

    /**
     * Reads false until markDemoSeeded has written the flag.
     */
    fun isDemoSeeded(): Boolean = store().decodeBool("demo_seeded_once", false)

    fun markDemoSeeded() {
        store().encode("demo_seeded_once", true)
    }

    fun addHistoryRecord(record: MigrationHistoryRecord): List<MigrationHistoryRecord> = upsertHistoryRecord(record)

    // Marks the run's record as added to the gallery
    fun attachArchivedFiles(outcome: ExecutionOutcome): List<MigrationHistoryRecord> = selectRecord(outcome.recordId)

    /** Each archive run writes one folder here. */
    fun archiveDir(context: Context = AGBase.mContext): File = File(context.filesDir, "ImageMove/archive")

    /** Where a run's manifest is written: one JSON file per record id. */
    fun manifestFile(context: Context, recordId: String): File =
        File(context.filesDir, "ImageMove/manifests/$recordId.json")

    // The record's own path, or the one its id gives when it has none; null when that file is missing
    fun manifestPath(context: Context, record: MigrationHistoryRecord): String? {
        val file = if (record.manifestPath.isNotBlank()) File(record.manifestPath) else manifestFile(context, record.id)
        return file.takeIf { it.isFile }?.absolutePath
    }

    /** The archive's folders, newest first; a folder's time is that of its newest file. */
    fun loadArchivedFolders(): List<ArchivedFolderInfo> {
        val dirs = archiveDir().listFiles { file -> file.isDirectory } ?: return emptyList()
        return dirs.map { dir ->
            val files = filesIn(dir)
            ArchivedFolderInfo(
                name = dir.name,
                path = dir.absolutePath,
                fileCount = files.size,
                totalBytes = files.sumOf { it.length() },
                coverPath = files.firstOrNull()?.absolutePath ?: "",
                lastModified = files.maxOfOrNull { it.lastModified() } ?: dir.lastModified(),
            )
        }.sortedByDescending { it.lastModified }
    }

    fun loadArchivedFolderFiles(folder: ArchivedFolderInfo): List<ArchivedFileItem> =
        filesIn(File(folder.path)).map {
            ArchivedFileItem(it.name, it.absolutePath, it.parentFile?.name ?: folder.name, it.length(), it.lastModified())
        }

    // Files at any depth, in path order
    private fun filesIn(dir: File): List<File> =
        dir.walkTopDown().filter { it.isFile }.sortedBy { it.absolutePath }.toList()
}
