/*
 * J9-J11 from the app's start, on folders that archive runs made from the demo photos: the vault's
 * folders and files and their actions, adding to the gallery, and the history; then the listing's
 * order, deleting the open folder, a record without a manifest and a refused gallery insert.
 */
package com.norbelia.image.move

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.norbelia.image.move.activity.MainActivity
import com.norbelia.image.move.data.MoveStore
import java.io.File
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.PhotoMoveViewModel

/**
 * Starts the app under Robolectric, archives the demo queue one or more times, then checks the
 * archived-folder vault, its file actions, inserts into the gallery and the run history. The
 * archived helper keeps the started activity in a field and, before each next run or check, waits
 * until the history and the folder list have each grown by one, so every test reads a settled view
 * model. Each test registers its own media provider before archiving, and RefusingMediaProvider
 * answers every insert with null so the last test sees a refused gallery insert. Intents and
 * toasts are read from Robolectric's shadows once AppRun.await returns.
 */
class RefusingMediaProvider : FakeMediaProvider() {
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VaultJobsTest {
    /**
     * An empty rule launches nothing itself; it reaches the Compose content of the activity that
     * AppRun.ready starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set by archived and replaced after recreate, so results are dispatched to the screen
     * currently alive.
     */
    private lateinit var activity: MainActivity

    // Starts the app and archives the demo queue once per run asked for
    private fun archived(runs: Int = 1): PhotoMoveViewModel {
        activity = AppRun.ready()
        val vm = activity.viewModel
        repeat(runs) { run ->
            vm.archiveAll()
            // The run index starts at 0, so the second run (run = 1) waits for two records and two
            // folders before the next step.
            AppRun.await(vm) { it.history.size == run + 1 && it.archivedFolders.size == run + 1 }
            Thread.sleep(1000)
        }
        return vm
    }

    @Test
    fun vaultFoldersFilesAndTheirActions() {
        // The provider under this authority takes the place of the document picker's target;
        // docs.add and docs.rows read it back later.
        val docs = Robolectric.setupContentProvider(FakeMediaProvider::class.java, "com.example.docs")
        val vm = archived()
        val folder = vm.uiState.value.archivedFolders.single()
        compose.onNodeWithText("Vault").performClick()
        compose.onNodeWithText(folder.name).performClick()
        // This snapshot still lists all four files, so the deleted one can be checked after the
        // state drops it.
        val open = AppRun.await(vm) { it.selectedFolderFiles.size == 4 }
        // The first three clickable nodes in the scrollable list open, share and delete, as the
        // asserted intents and the drop from four to three files show.
        val files = compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))
        files[0].performClick()
        // nextStartedActivity takes the oldest pending intent off the queue, so each check sees
        // the intent started by the click just before it.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        files[1].performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        files[2].performClick()
        AppRun.await(vm) { it.selectedFolderFiles.size == 3 }
        assertFalse(File(open.selectedFolderFiles[0].path).exists())
        compose.onNodeWithContentDescription("Back").performClick()
        // Back clears selectedFolder, which brings the folder list and the folder name back on
        // screen.
        AppRun.await(vm) { it.selectedFolder == null }

        compose.onNodeWithText(folder.name).performTouchInput { longClick() }
        compose.onNodeWithText("Pack as ZIP").performClick()
        // History is newest first, so first() is the record the pack just added.
        val zipped = AppRun.await(vm) { it.history.size == 2 }.history.first()
        // Three, not four, since one file of the folder was deleted above.
        assertEquals(3, zipped.successCount)
        compose.onNodeWithText(folder.name).performTouchInput { longClick() }
        compose.onNodeWithText("Save as ZIP to…").performClick()
        // The URI's authority is set to the one the docs provider was registered under, so the
        // save writes into a row of docs.
        val target = docs.add("saved.zip", File(zipped.zipPath)).buildUpon().authority("com.example.docs").build()
        // The screen is recreated while the picker is open
        val request = shadowOf(activity).nextStartedActivityForResult
        // The result goes to the new activity's registry under the request code taken from the old
        // one, while the test keeps waiting on the same view model.
        activity = AppRun.main.recreate().get()
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().setData(target))
        AppRun.await(vm) { ShadowToast.getTextOfLatestToast() == "Saved" }
        val names = ZipInputStream(docs.rows.last().file.inputStream()).use { z -> generateSequence { z.nextEntry?.name }.toList() }
        // Four entries are expected, one more than the three files counted in the ZIP record.
        assertEquals(4, names.size)
        // Packing again writes a second ZIP; deleting its record keeps the first one
        compose.onNodeWithText(folder.name).performTouchInput { longClick() }
        compose.onNodeWithText("Pack as ZIP").performClick()
        val again = AppRun.await(vm) { it.history.size == 3 }.history.first()
        // A different path and an existing file show the second pack did not overwrite the first.
        assertTrue(again.zipPath != zipped.zipPath && File(again.zipPath).isFile)
        vm.deleteHistoryRecord(again)
        AppRun.await(vm) { it.history.size == 2 }
        // The first ZIP still has its recorded size after the second record was deleted.
        assertEquals(zipped.zipBytes, File(zipped.zipPath).length())
    }

    @Test
    fun galleryGetsAFolderAFileAndTheLastRun() {
        // Registered under the "media" authority, so gallery inserts land in media.rows.
        val media = Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        val vm = archived()
        val state = vm.uiState.value
        val folder = state.archivedFolders.single()
        vm.scanFolderMediaStore(folder)
        AppRun.await(vm) { ShadowToast.getTextOfLatestToast() == "Added 4 photos to the gallery" }
        // Hands the last run's outcome over; the newest history record must then be marked
        // exportedToGallery.
        vm.recordArchivedFiles(state.lastOutcome!!)
        AppRun.await(vm) { it.history.first().exportedToGallery }
        vm.setArchivedFolder(folder)
        val file = AppRun.await(vm) { it.selectedFolderFiles.isNotEmpty() }.selectedFolderFiles.first()
        vm.scanFileMediaStore(file)
        AppRun.await(vm) { ShadowToast.getTextOfLatestToast() == "Added 1 photos to the gallery" }
        val inserted = media.rows.last()
        // The relative path is built from the file's folder name under Pictures/ImageMove.
        assertEquals("Pictures/ImageMove/${file.folderName}", inserted.values.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        // IS_PENDING is 0, so the insert was finished, not left pending.
        assertEquals(0, inserted.values.getAsInteger(MediaStore.Images.Media.IS_PENDING))
        assertEquals(File(file.path).length(), inserted.file.length())
        // A file gone behind the app: its insert is taken back
        File(file.path).delete()
        vm.scanFileMediaStore(file)
        AppRun.await(vm) { ShadowToast.getTextOfLatestToast() == "Operation failed: MediaStore" }
        // The count is checked after the failed scan, so a row left behind by the refused file
        // would show up here.
        assertEquals(9, media.rows.size)
    }

    @Test
    fun historyNewestFirstShareAndDeleteWithZipAndManifest() {
        // Two archive runs plus the ZIP below give three records.
        val vm = archived(runs = 2)
        vm.archiveToZip()
        val history = AppRun.await(vm) { it.history.size == 3 }.history
        // Each record is paired with the next; createdAt must never rise down the list, and ties
        // are allowed.
        assertTrue(history.zipWithNext().all { (a, b) -> a.createdAt >= b.createdAt })
        val zip = history.first()
        vm.shareManifest(zip)
        AppRun.await(vm) { ShadowToast.getTextOfLatestToast() == "Manifest shared" }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        vm.deleteHistoryRecord(zip)
        AppRun.await(vm) { it.history.size == 2 }
        // Deleting the record also removes its ZIP and manifest, and the stored history drops to
        // two.
        assertFalse(File(zip.zipPath).exists())
        assertFalse(File(zip.manifestPath).exists())
        assertEquals(2, MoveStore.loadHistory().size)
    }

    @Test
    fun listingOrderOpenFolderDeletedNoManifestAndRefusedInsert() {
        Robolectric.setupContentProvider(RefusingMediaProvider::class.java, "media")
        val vm = archived(runs = 2)
        val folders = vm.uiState.value.archivedFolders
        // Both runs give folders of four files each.
        assertEquals(listOf(4, 4), folders.map { it.fileCount })
        assertTrue(folders[0].lastModified >= folders[1].lastModified)
        // The first folder in the listing is the one exported by the newest run.
        assertEquals(vm.uiState.value.history.first().exportPath, folders[0].path)

        vm.setArchivedFolder(folders[0])
        AppRun.await(vm) { it.selectedFolderFiles.size == 4 }
        // The folder removed is the one open, so the selection must be cleared as well.
        vm.removeArchivedFolder(folders[0])
        val after = AppRun.await(vm) { it.archivedFolders.size == 1 }
        assertNull(after.selectedFolder)
        assertTrue(after.selectedFolderFiles.isEmpty())

        val record = after.history.first()
        // The record stays in history but its manifest file is gone.
        File(record.manifestPath).delete()
        vm.shareManifest(record)
        AppRun.await(vm) { ShadowToast.getTextOfLatestToast() == "This run has no manifest" }

        // The refusing provider returns null for the insert, which ends in the failure toast.
        vm.scanFolderMediaStore(after.archivedFolders.single())
        AppRun.await(vm) { ShadowToast.getTextOfLatestToast() == "Operation failed: MediaStore" }
    }
}
