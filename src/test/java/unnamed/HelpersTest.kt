/*
 * J16: the helper calls of package unnamed, each on a history, folders and a manifest that an
 * archive run of the demo queue made, through the same view model, engine and store.
 */
package unnamed

import com.norbelia.image.move.AppRun
import com.norbelia.image.move.FakeTreeProvider
import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.MigrationHistoryRecord
import com.norbelia.image.move.model.MovePreferences
import com.norbelia.image.move.model.RuleModeId
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Calls each helper class of package unnamed in turn and checks what it returns and what it leaves
 * in the view model's state and in MoveStore. FakeTreeProvider is installed before the app starts,
 * then one archive run of the demo queue supplies the folder, its four files and one history
 * record that the helpers act on. The steps run in a set order: later checks count records,
 * folders and files that earlier helpers created or deleted. Everything runs inside runBlocking,
 * whose scope is passed to the suspend helpers through invoke(this).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelpersTest {

    @Test
    fun helperCallsDoWhatTheirHeadersSay() = runBlocking {
        val tree = FakeTreeProvider.install()
        val vm = AppRun.ready().viewModel
        vm.archiveAll()
        // Waits for one folder and one record, both from the single run above.
        val state = AppRun.await(vm) { it.archivedFolders.size == 1 && it.history.size == 1 }
        val folder = state.archivedFolders.single()
        val record = state.history.single()

        // Folders, files and the manifest
        val files = LoadArchivedFolder(vm, folder).execute().getOrThrow()
        assertEquals(4, files.size)
        // The loaders must agree on the same list of files.
        assertEquals(files, LoadFolderInfo(vm, folder).execute().getOrThrow())
        assertEquals(Result.success(files), LoadArchivedFolderSuspend(vm, folder).invoke(this))
        assertEquals(listOf(folder), LoadFolderSuspend(vm).invoke(this))
        // Paths are sorted on both sides, so the manifest's order does not matter, only that it
        // names the same files.
        assertEquals(files.map { it.path }.sorted(), QueryManifestPath(vm, record).execute().getOrThrow().map { it.path }.sorted())
        // A record whose manifestPath is empty gives a failed Result.
        assertTrue(QueryManifestPath(vm, record.copy(manifestPath = "")).execute().isFailure)
        assertTrue(ProbeArchivedFile(vm, files[0]).execute() && ProbeArchivedFolder(vm, folder).execute())
        assertTrue(DeleteFile(File(files[0].path)).execute())
        assertFalse(ProbeArchivedFile(vm, files[0]).execute())
        // The file is already gone, so the second delete reports false.
        assertFalse(DeleteTargetFile(File(files[0].path)).execute())

        // Runs through the engine, their progress mirrored into the view model's state
        val (archived, dir) = TransferWithProgress(vm, vm.uiState.value, "label").execute().getOrThrow()
        assertEquals(4, archived.successCount)
        // The progress in the view model's state reached four, the same as the archived count.
        assertEquals(4, vm.uiState.value.progress.current)
        assertTrue(dir.isDirectory)
        // The outcome of this call may be null; !! turns a missing ZIP into a test failure.
        val (zipped, zip) = UpdateWithProgress(vm, vm.uiState.value, "label").execute().getOrThrow()!!
        assertEquals(zip.absolutePath, zipped.zipPath)
        val (exported, _) = WriteWithProgress(vm, FakeTreeProvider.treeUri, vm.uiState.value, "label").execute().getOrThrow()!!
        assertEquals(4, exported.successCount)
        // The exported files are counted by walking the fake tree's root directory.
        assertEquals(4, tree.root.walkTopDown().count { it.isFile })
        assertEquals(false, ResolveUriSuspend(vm, "missing", FakeTreeProvider.treeUri).invoke(this))

        // The history in the store
        val zipRecord = MigrationHistoryRecord(
            id = zipped.recordId,
            zipPath = zip.path,
            manifestPath = MoveStore.manifestFile(vm.getApplication(), zipped.recordId).path,
        )
        assertEquals(zipRecord, SaveHistoryRecord(zipRecord).execute())
        assertEquals(zipRecord.copy(id = "b"), GetHistoryRecord(zipRecord.copy(id = "b")).execute())
        assertEquals(zipRecord.copy(id = "c"), SaveRecordEntry(zipRecord.copy(id = "c")).execute())
        // The newest saved entry comes first; only these four ids are present, so the runs through
        // TransferWithProgress and WriteWithProgress added no records.
        assertEquals(listOf("c", "b", zipped.recordId, record.id), MoveStore.loadHistory().map { it.id })
        DeleteZipAndManifestFiles(zipRecord).execute()
        assertFalse(zip.exists() || File(zipRecord.manifestPath).exists())
        RemoveItemsFromStore(listOf(record)).execute()
        // Afterwards the store holds exactly the list that was passed in.
        assertEquals(listOf(record), MoveStore.loadHistory())
        // The history is refilled before each of the three clear helpers, so each one must empty
        // it on its own.
        for (clear in listOf(ClearAllHistory(vm)::execute, ClearMigrationHistory(vm)::execute, ResetHistory(vm)::execute)) {
            RemoveItemsFromStore(listOf(record)).execute()
            assertTrue(clear().isSuccess && MoveStore.loadHistory().isEmpty())
        }
        val note = File(dir.parentFile, "note.txt").apply { writeText("x") }
        val zipOnly = File(dir.parentFile, "only.zip").apply { writeText("x") }
        // The note file and an outcome pointing at only.zip are passed; the call must report true
        // and remove the ZIP.
        assertTrue(DeleteOutcomeFiles(exported.copy(zipPath = zipOnly.path), note).execute())
        assertFalse(zipOnly.exists())

        // The archive keeps only the folders given
        assertEquals(2, RefreshFolderList(vm, MoveStore.loadArchivedFolders()).execute())
        assertEquals(1, ReplaceFolderList(vm, listOf(folder)).execute())
        // After replacing the list with one folder, only that path is stored.
        assertEquals(listOf(folder.path), MoveStore.loadArchivedFolders().map { it.path })

        // The queue pipelines and stores
        val photos = vm.uiState.value.photos
        val dateRule = vm.uiState.value.config.copy(ruleMode = RuleModeId.DATE)
        // The DATE rule mode must reach the config, and the stored queue must carry the same
        // target folders as the photos in state.
        RefreshRulesSuspend(true, vm, photos, dateRule).invoke(this)
        assertEquals(RuleModeId.DATE, vm.uiState.value.config.ruleMode)
        assertEquals(MoveStore.loadQueue().map { it.targetFolder }, vm.uiState.value.photos.map { it.targetFolder })
        // All duplicate flags are cleared before the dedup step, which must then find one group.
        DedupApplySuspend(false, vm, photos.map { it.copy(isDuplicate = false) }, dateRule).invoke(this)
        assertEquals(1, vm.uiState.value.dedupSummary.groupCount)
        // The first element of the returned pair holds as many photos as were given.
        assertEquals(photos.size, ((LoadPhotosSuspend(vm, photos, dateRule).invoke(this) as Pair<*, *>).first as List<*>).size)
        SavePreferencesSuspend(MovePreferences(defaultRuleMode = RuleModeId.FORMAT)).invoke(this)
        assertEquals(RuleModeId.FORMAT, (LoadPreferencesSuspend().invoke(this) as MovePreferences).defaultRuleMode)
        SaveMoveRulesSuspend(emptyList()).invoke(this)
        assertTrue(MoveStore.loadQueue().isEmpty())
        val demo = photos.first()
        DeleteQueueItemSuspend(demo, vm).invoke(this)
        // Removing an item from the queue leaves its local file on disk.
        assertTrue(File(demo.localPath).isFile)
    }
}
