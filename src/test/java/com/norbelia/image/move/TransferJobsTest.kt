/*
 * J6-J8 and J14 from the app's start on the demo queue: archive, ZIP, export into a picked tree,
 * the PRO gate; then skipped and failed photos, an empty run, the history cap and compression.
 */
package com.norbelia.image.move

import android.app.Application
import android.graphics.BitmapFactory
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.exifinterface.media.ExifInterface
import androidx.test.core.app.ApplicationProvider
import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.HistoryKind
import com.norbelia.image.move.model.MigrationHistoryRecord
import com.norbelia.image.move.model.OutputFormatId
import com.norbelia.total.utils.AGTrialQuotaManager
import com.norbelia.total.utils.AGVipUtils
import java.io.File
import java.util.zip.ZipFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.ImageMoveUiState
import unnamed.PhotoMoveViewModel

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TransferJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    // The billing and trial stand-ins answer unpaid; only these tests set them otherwise
    private fun setStandIn(owner: Any, field: String, value: Any?) =
        owner.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)

    @After
    fun unpaid() {
        setStandIn(AGVipUtils, "paid", false)
        setStandIn(AGTrialQuotaManager, "cached", null)
    }

    private fun started(): Pair<PhotoMoveViewModel, ImageMoveUiState> {
        val vm = AppRun.ready().viewModel
        return vm to vm.uiState.value
    }

    private fun record(state: ImageMoveUiState): MigrationHistoryRecord = state.history.first()

    @Test
    fun archiveWritesPlannedFilesRecordAndFolder() {
        val (vm, start) = started()
        compose.onNodeWithText("Archive").performClick()
        val done = AppRun.await(vm) { it.lastOutcome != null }
        val outcome = done.lastOutcome!!
        assertEquals(listOf(4, 1, start.duplicates.size), listOf(outcome.successCount, outcome.skippedCount, outcome.folderCount))
        val planned = start.photos.filter { it.targetName.isNotEmpty() }.map { "${it.targetFolder}/${it.targetName}" }
        assertEquals(planned.sorted(), outcome.archivedFiles.map { File(it).let { f -> "${f.parentFile!!.name}/${f.name}" } }.sorted())
        val record = record(done)
        assertEquals(listOf(HistoryKind.ARCHIVE, 5, 4), listOf(record.kind, record.fileCount, record.successCount))
        assertEquals(record.manifestPath, MoveStore.manifestPath(app, record))
        assertEquals(4, done.archivedFolders.single().fileCount)
        assertEquals(record.exportPath, done.archivedFolders.single().path)
    }

    @Test
    fun zipHoldsThePhotosAndAManifest() {
        val (vm, _) = started()
        vm.archiveToZip()
        val outcome = AppRun.await(vm) { it.lastOutcome != null }.lastOutcome!!
        val zip = File(outcome.zipPath)
        assertEquals(zip.length(), outcome.zipBytes)
        val entries = ZipFile(zip).use { z -> z.entries().toList().map { it.name } }
        assertEquals(5, entries.size)
        assertTrue("manifest.json" in entries)
        val record = record(vm.uiState.value)
        assertEquals(HistoryKind.ZIP, record.kind)
        assertTrue(File(record.manifestPath).readText().contains(entries.first { it != "manifest.json" }))
        // Runs right after each other get their own ZIPs
        repeat(2) { run -> vm.archiveToZip().also { AppRun.await(vm) { it.history.size == run + 2 } } }
        assertEquals(3, vm.uiState.value.history.map { it.zipPath }.distinct().count { File(it).isFile })
        assertEquals(outcome.zipBytes, zip.length())
    }

    @Test
    fun exportWritesIntoThePickedTree() {
        val tree = FakeTreeProvider.install()
        val (vm, start) = started()
        vm.migrateToSaf(FakeTreeProvider.treeUri)
        val outcome = AppRun.await(vm) { it.lastOutcome != null }.lastOutcome!!
        assertEquals(4, outcome.successCount)
        val written = tree.root.walkTopDown().filter { it.isFile }.map { "${it.parentFile!!.name}/${it.name}" }.toList()
        assertEquals(start.photos.filter { it.targetName.isNotEmpty() }.map { "${it.targetFolder}/${it.targetName}" }.sorted(), written.sorted())
        assertEquals(HistoryKind.EXTERNAL_TREE, record(vm.uiState.value).kind)
        // A tree that no provider serves cannot be opened
        vm.migrateToSaf(android.provider.DocumentsContract.buildTreeDocumentUri("com.example.none", "root"))
        AppRun.await(vm) { !it.execution.isRunning && ShadowToast.getTextOfLatestToast() == "Operation failed: SAF" }
    }

    @Test
    fun proRunIsRefusedUnlessTrialOrVip() {
        val (vm, _) = started()
        vm.updateRuleConfig { it.copy(outputFormat = OutputFormatId.JPEG) }
        AppRun.await(vm) { it.config.outputFormat == OutputFormatId.JPEG }
        compose.onNodeWithText("Free plan").assertExists()
        vm.archiveAll()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This run needs PRO"))
        AppRun.settle(200)
        assertNull(vm.uiState.value.lastOutcome)

        setStandIn(AGTrialQuotaManager, "cached", AGTrialQuotaManager.Snapshot(enabled = true, remainingCount = 2))
        compose.onNodeWithText("Free plan").performClick()
        compose.onNodeWithText("Trial: 2 runs left").assertExists()
        vm.archiveAll()
        assertEquals(4, AppRun.await(vm) { it.lastOutcome != null }.lastOutcome!!.successCount)

        setStandIn(AGVipUtils, "paid", true)
        vm.refreshTrialQuota()
        compose.onNodeWithText("VIP").assertExists()
    }

    @Test
    fun failedSkippedEmptyRunsHistoryCapAndCompression() {
        val (vm, start) = started()
        // One photo's file is gone: it fails, the duplicate is skipped
        val forest = start.photos.single { it.displayName == "demo_forest.jpg" }
        File(forest.localPath).delete()
        vm.archiveAll()
        val outcome = AppRun.await(vm) { it.lastOutcome != null }.lastOutcome!!
        assertEquals(listOf(3, 1), listOf(outcome.successCount, outcome.skippedCount))

        // Only the missing photo selected: nothing is left behind and nothing recorded
        vm.toggleAllSelection()
        AppRun.await(vm) { it.selectedCount == 0 }
        vm.toggleItemSelection(forest.id)
        AppRun.await(vm) { it.selectedCount == 1 }
        val runs = MoveStore.archiveDir(app).list()!!.size
        vm.archiveAll()
        AppRun.await(vm) { !it.execution.isRunning && ShadowToast.getTextOfLatestToast() == "Nothing was moved" }
        assertEquals(runs, MoveStore.archiveDir(app).list()!!.size)
        assertEquals(1, vm.uiState.value.history.size)

        repeat(51) { MoveStore.addHistoryRecord(MigrationHistoryRecord(id = "r$it")) }
        assertEquals(listOf("r50", "r49"), MoveStore.loadHistory().take(2).map { it.id })
        assertEquals(50, MoveStore.loadHistory().size)

        setStandIn(AGVipUtils, "paid", true)
        vm.refreshTrialQuota()
        vm.toggleAllSelection()
        AppRun.await(vm) { it.selectedCount == 4 }
        // The city photo gets a date taken and a 90° orientation in its EXIF
        val city = start.photos.single { it.displayName == "demo_city.jpg" }
        ExifInterface(city.localPath).apply {
            setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2021:05:04 10:00:00")
            setAttribute(ExifInterface.TAG_ORIENTATION, "6")
            saveAttributes()
        }
        val exifOf = { path: String -> ExifInterface(path).let { listOf(it.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL), it.getAttribute(ExifInterface.TAG_ORIENTATION)) } }
        vm.updateRuleConfig { it.copy(outputFormat = OutputFormatId.WEBP, maxSidePx = 100, stripExif = true) }
        AppRun.await(vm) { s -> s.selectedCount == 4 && s.photos.any { it.targetName.endsWith(".webp") } }
        vm.archiveAll()
        val small = AppRun.await(vm) { it.lastOutcome != outcome && it.lastOutcome != null }.lastOutcome!!
        assertEquals(3, small.successCount)
        for (path in small.archivedFiles) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            assertEquals(listOf("webp", "image/webp", "100"), listOf(File(path).extension, bounds.outMimeType, maxOf(bounds.outWidth, bounds.outHeight).toString()))
        }
        // Stripped of its EXIF, the city photo is turned upright in its pixels
        val boundsOf = { path: String -> BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(path, it) } }
        assertEquals(1, small.archivedFiles.count { boundsOf(it).let { b -> b.outHeight > b.outWidth } })
        assertFalse(small.outBytes >= small.origBytes)
        assertTrue(small.archivedFiles.map(exifOf).all { it[0] == null && it[1] != "6" })

        // Re-encoded without "Remove EXIF data", the photo keeps its EXIF
        vm.updateRuleConfig { it.copy(compressEnabled = true, outputFormat = OutputFormatId.JPEG, quality = 55, maxSidePx = 480, stripExif = false) }
        AppRun.await(vm) { s -> !s.config.stripExif && s.photos.any { it.targetName.endsWith(".jpg") } }
        val target = vm.uiState.value.photos.single { it.id == city.id }.let { "/${it.targetFolder}/${it.targetName}" }
        vm.archiveAll()
        val kept = AppRun.await(vm) { it.lastOutcome != small && it.lastOutcome != null }.lastOutcome!!
        assertEquals(listOf("2021:05:04 10:00:00", "6"), exifOf(kept.archivedFiles.single { it.endsWith(target) }))
    }
}
