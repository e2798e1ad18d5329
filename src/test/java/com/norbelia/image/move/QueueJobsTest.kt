/*
 * J2-J5, J13, J15 from the app's start: import, add, duplicates, rules and selection, tidying the
 * queue, and scrolling to a duplicate; then the engine's rules on photos made for the test.
 */
package com.norbelia.image.move

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.exifinterface.media.ExifInterface
import androidx.test.core.app.ApplicationProvider
import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.DedupSensitivity
import com.norbelia.image.move.model.MoveRuleConfig
import com.norbelia.image.move.model.OutputFormatId
import com.norbelia.image.move.model.PhotoQueueItem
import com.norbelia.image.move.model.PlanL10nLabels
import com.norbelia.image.move.model.RenameTemplateId
import com.norbelia.image.move.model.RuleModeId
import java.io.File
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.PhotoMoveEngine

/** Hands out a file only once the test opens the gate. */
class GatedProvider : FakeMediaProvider() {
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = super.openFile(uri, mode).also { gate.await() }

    companion object {
        val gate = CountDownLatch(1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QueueJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private fun photo(name: String, color: Int, width: Int = 300, height: Int = 200) =
        writeImage(File(app.cacheDir, "made/$name"), width, height, color, Color.WHITE)

    @Test
    fun importRecentReplacesTheDemoQueue() {
        val media = Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        // Without EXIF dates: the gallery's date taken, else its date modified, is the photo's date
        // The beach photo is stored on its side, with EXIF saying to turn it upright
        val beach = photo("beach.jpg", Color.BLUE).also { ExifInterface(it).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() } }
        media.add("beach.jpg", beach, ContentValues().apply { put(MediaStore.Images.Media.DATE_MODIFIED, 1_600_000_000L) })
        media.add("hill.jpg", photo("hill.jpg", Color.GREEN, 200, 300), ContentValues().apply { put(MediaStore.Images.Media.DATE_TAKEN, 1_620_000_000_000L) })
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val vm = AppRun.ready().viewModel
        compose.onNodeWithText("Import recent").performClick()
        val state = AppRun.await(vm) { s -> s.photos.none { it.isDemo } && s.photos.all { it.targetName.isNotEmpty() } }
        assertEquals(listOf("hill.jpg", "beach.jpg"), state.photos.map { it.displayName })
        assertTrue(state.photos.all { File(it.localPath).isFile && it.contentHash.length == 64 && it.dHash.length == 16 })
        assertEquals(listOf(200, 200), state.photos.map { it.width })
        assertEquals(listOf(1_620_000_000_000L, 1_600_000_000_000L), state.photos.map { it.takenAtMillis })
        // A second import past the cap of 200 cuts the first two, and their copies go too
        val tiny = photo("tiny.jpg", Color.GRAY, 8, 8)
        repeat(199) { media.add("g$it.jpg", tiny) }
        compose.onNodeWithText("Import recent").performClick()
        AppRun.await(vm) { s -> s.photos.size == 200 && s.photos.none { p -> state.photos.any { it.id == p.id } } }
        AppRun.settle(300)
        assertEquals(200, File(app.filesDir, "ImageMove/incoming").list()!!.size)
    }

    @Test
    fun addPickedDocumentAndPhotoItems() {
        val docs = Robolectric.setupContentProvider(GatedProvider::class.java, "com.example.docs")
        val picked = docs.add("picked.jpg", photo("picked.jpg", Color.RED)).buildUpon().authority("com.example.docs").build()
        val vm = AppRun.ready().viewModel
        vm.addPhotos(picked)
        // A photo deselected while the file still comes in stays deselected
        val first = vm.uiState.value.photos.first()
        vm.toggleItemSelection(first.id)
        AppRun.await(vm) { s -> !s.photos.first().selected }
        GatedProvider.gate.countDown()
        val added = AppRun.await(vm) { s -> s.photos.any { it.displayName == "picked.jpg" && it.targetName.isNotEmpty() } }
        assertFalse(added.photos.single { it.id == first.id }.selected)
        vm.addPhotoItems(listOf(PhotoQueueItem(localPath = photo("item.jpg", Color.YELLOW).path)))
        val state = AppRun.await(vm) { s -> s.photos.size == 7 && s.photos.last().targetName.isNotEmpty() }
        assertEquals("item.jpg", state.photos.last().displayName)
        AppRun.settle(300)
        assertEquals(7, MoveStore.loadQueue().size)
    }

    @Test
    fun keepOverrideSparesADuplicateAndTheRestAreRemoved() {
        val vm = AppRun.ready().viewModel
        val start = vm.uiState.value
        val copy = start.photos.single { it.isDuplicate }
        assertEquals("demo_sunset_copy.jpg", copy.displayName)
        vm.toggleKeepOverride(copy.id)
        val kept = AppRun.await(vm) { s -> s.photos.any { it.userKeepOverride } }
        assertEquals(5, kept.selectedCount)
        assertEquals(0L, kept.dedupSummary.estimatedSavingsBytes)
        vm.toggleKeepOverride(copy.id)
        AppRun.await(vm) { s -> s.photos.none { it.userKeepOverride } }
        vm.removeDuplicates()
        val after = AppRun.await(vm) { it.photos.size == 4 }
        assertEquals(0, after.dedupSummary.groupCount)
        assertTrue(File(copy.localPath).isFile)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Removed 1 duplicates"))
    }

    @Test
    fun rulesPlanFoldersAndNamesAndSelectionCounts() {
        val vm = AppRun.ready().viewModel
        vm.updateRuleConfig {
            it.copy(ruleMode = RuleModeId.ORIENTATION, renameTemplate = RenameTemplateId.PREFIX_SEQ, renamePrefix = "TRIP",
                renameSeparator = "-", renameStartIndex = 7, renamePadDigits = 2)
        }
        val planned = AppRun.await(vm) { it.config.ruleMode == RuleModeId.ORIENTATION }
        val byName = planned.photos.associateBy { it.displayName }
        assertEquals("Landscape/TRIP-07.jpg", byName.getValue("demo_sunset.jpg").let { "${it.targetFolder}/${it.targetName}" })
        assertEquals("", byName.getValue("demo_sunset_copy.jpg").targetName)
        assertEquals("Portrait/TRIP-08.jpg", byName.getValue("demo_forest.jpg").let { "${it.targetFolder}/${it.targetName}" })
        assertEquals("Square/TRIP-09.png", byName.getValue("demo_sea.png").let { "${it.targetFolder}/${it.targetName}" })
        assertEquals(listOf("Landscape", "Portrait", "Square"), planned.duplicates)

        vm.toggleItemSelection(byName.getValue("demo_forest.jpg").id)
        val one = AppRun.await(vm) { it.selectedCount == 3 }
        assertEquals("TRIP-08.png", one.photos.single { it.displayName == "demo_sea.png" }.targetName)
        vm.toggleAllSelection()
        AppRun.await(vm) { it.allSelected && it.selectedCount == 4 }
        vm.toggleAllSelection()
        AppRun.await(vm) { s -> s.selectedCount == 0 && s.photos.none { it.selected } }
    }

    @Test
    fun removeOneClearAllAndDismissTheResult() {
        val vm = AppRun.ready().viewModel
        vm.addPhotoItems(listOf(PhotoQueueItem(localPath = photo("own.jpg", Color.MAGENTA).path)))
        val own = AppRun.await(vm) { it.photos.size == 6 }.photos.last()
        vm.removeItemById(own.id)
        AppRun.await(vm) { it.photos.size == 5 }
        AppRun.settle(200)
        assertFalse(File(own.localPath).exists())

        vm.archiveAll()
        AppRun.await(vm) { it.lastOutcome != null }
        vm.resetSelection()
        AppRun.await(vm) { it.lastOutcome == null }

        val demo = vm.uiState.value.photos.first()
        vm.exportLocalPaths()
        AppRun.await(vm) { it.photos.isEmpty() }
        AppRun.settle(200)
        assertTrue(MoveStore.loadQueue().isEmpty())
        assertTrue(File(demo.localPath).isFile)
    }

    @Test
    fun tappingTheDedupSummaryScrollsToTheDuplicate() {
        val vm = AppRun.ready().viewModel
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Duplicate in group 1").fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("Duplicates: 1 groups", substring = true).performClick()
        AppRun.settle(1500)
        compose.onNodeWithText("Duplicate in group 1").assertIsDisplayed()
    }

    private val labels = PlanL10nLabels("Sorted", "Wide", "Tall", "Even", "Unknown")

    private fun item(name: String, w: Int, h: Int, dHash: String = "", color: String = "", hash: String = name, takenAt: Long = 1_700_000_000_000L) =
        PhotoQueueItem(id = name, localPath = "/x/$name", displayName = name, originalName = name, ext = name.substringAfterLast('.'),
            sizeBytes = 1000, width = w, height = h, takenAtMillis = takenAt, contentHash = hash, dHash = dHash, colorSig = color)

    @Test
    fun engineRulesModesTemplatesSensitivityAndCaps() {
        val engine = PhotoMoveEngine(app)
        val a = item("a.jpg", 400, 300)
        val b = item("b.png", 300, 400)
        val c = item("c.jpg", 300, 300)
        val d = item("d.jpg", 0, 0)
        val list = listOf(a, b, c, d)
        fun folders(rule: MoveRuleConfig) = engine.applyRules(list, rule, labels).first.map { it.targetFolder }
        fun names(rule: MoveRuleConfig) = engine.applyRules(list, rule, labels).first.map { it.targetName }
        val date = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date(a.takenAtMillis))
        assertEquals(List(4) { date.substring(0, 7) }, folders(MoveRuleConfig(ruleMode = RuleModeId.YEAR_MONTH)))
        assertEquals(List(4) { date }, folders(MoveRuleConfig(ruleMode = RuleModeId.DATE)))
        assertEquals(listOf("JPG", "PNG", "JPG", "JPG"), folders(MoveRuleConfig(ruleMode = RuleModeId.FORMAT)))
        assertEquals(listOf("WEBP", "WEBP", "WEBP", "WEBP"), folders(MoveRuleConfig(ruleMode = RuleModeId.FORMAT, outputFormat = OutputFormatId.WEBP)))
        assertEquals(listOf("Wide", "Tall", "Even", "Unknown"), folders(MoveRuleConfig(ruleMode = RuleModeId.ORIENTATION)))
        assertEquals(List(4) { "Sorted" }, folders(MoveRuleConfig(ruleMode = RuleModeId.CUSTOM, customFolder = " ")))
        assertEquals(List(4) { "Trips_2024" }, folders(MoveRuleConfig(ruleMode = RuleModeId.CUSTOM, customFolder = "Trips/2024")))

        val day = date.replace("-", "")
        assertEquals(listOf("${day}_001.jpg", "${day}_002.png"), names(MoveRuleConfig()).take(2))
        assertEquals(listOf("P.1.jpg", "P.2.png"), names(MoveRuleConfig(renameTemplate = RenameTemplateId.PREFIX_SEQ, renamePrefix = "P", renameSeparator = ".", renamePadDigits = 1)).take(2))
        assertEquals("IMG_${day}_0005.jpg", names(MoveRuleConfig(renameTemplate = RenameTemplateId.PREFIX_DATE_SEQ, renameStartIndex = 5, renamePadDigits = 4))[0])
        assertEquals("300x400_002.png", names(MoveRuleConfig(renameTemplate = RenameTemplateId.DIM_SEQ))[1])
        assertEquals(listOf("a.jpg", "b.png"), names(MoveRuleConfig(renameEnabled = false)).take(2))
        assertEquals("a.webp", names(MoveRuleConfig(renameEnabled = false, outputFormat = OutputFormatId.WEBP))[0])

        // From p, q lies at (5 bits, colour 20), r at (8, 28) and s at (12, 36): each sensitivity's
        // own limits; q and s are far from each other and from r only s is near
        val p = item("p.jpg", 10, 10, "0000000000000000", "808080")
        val q = item("q.jpg", 10, 10, "000000000000001f", "948080")
        val r = item("r.jpg", 10, 10, "ff00000000000000", "9c8080")
        val s = item("s.jpg", 10, 10, "0fff000000000000", "a48080")
        fun groups(sensitivity: DedupSensitivity, vararg items: PhotoQueueItem) =
            engine.applyDedup(items.toList(), MoveRuleConfig(dedupSensitivity = sensitivity)).first.map { it.duplicateGroupId }
        assertEquals(listOf(1, 1, 0, 0), groups(DedupSensitivity.STRICT, p, q, r, s))
        assertEquals(listOf(1, 1, 1, 0), groups(DedupSensitivity.STANDARD, p, q, r, s))
        assertEquals(listOf(1, 1, 1, 1), groups(DedupSensitivity.RELAXED, p, q, r, s))
        assertEquals(listOf(0, 0), groups(DedupSensitivity.STANDARD, p, r.copy(colorSig = "9d8080")))
        assertEquals(listOf(0, 0), groups(DedupSensitivity.STRICT, p, q.copy(dHash = "000000000000003f")))
        // Equal content is a duplicate whatever its fingerprints; the override keeps it counted
        val (same, summary) = engine.applyDedup(listOf(a, a.copy(id = "a2", userKeepOverride = true, dHash = "ffffffffffffffff")), MoveRuleConfig())
        assertEquals(listOf(false, true), same.map { it.isDuplicate })
        assertEquals(listOf(true, true), same.map { it.keepInDedup })
        assertEquals(0L, summary.estimatedSavingsBytes)
        assertEquals(listOf("${day}_001.jpg", "${day}_002.jpg"), engine.applyRules(same, MoveRuleConfig(), labels).first.map { it.targetName })

        val source = photo("cap.jpg", Color.CYAN)
        val full = List(199) { item("f$it.jpg", 1, 1) }
        val items = List(3) { PhotoQueueItem(localPath = source.path) }
        assertEquals(1, engine.importPhotoItems(items, full).size)
        assertTrue(engine.importPhotoItems(items, full + item("g.jpg", 1, 1)).isEmpty())
        // No gallery rows: nothing to import
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        assertTrue(engine.importRecentPhotos().isEmpty())
    }
}
