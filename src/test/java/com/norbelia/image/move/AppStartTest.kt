/*
 * J1: the launcher's SplashActivity hands over to MainActivity, whose injected view model shows
 * the seeded demo queue; a restart keeps the queue and seeds nothing new. Writes
 * target/main-screen.png, the README's start picture.
 */
package com.norbelia.image.move

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.norbelia.image.move.data.MoveStore
import com.norbelia.total.utils.AGFileUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startShowsSeededQueueAndRestartKeepsIt() {
        val first = AppRun.start()
        val vm = first.get().viewModel
        val state = AppRun.await(vm) { it.photos.size == 5 && it.photos.all { p -> p.targetName.isNotEmpty() || p.isDuplicate } }
        assertTrue(MoveStore.isDemoSeeded())
        // The exact copy of the sunset is found as a duplicate of it
        assertEquals(1, state.dedupSummary.groupCount)
        assertEquals(4, state.selectedCount)
        // Thumbnails load in the background
        repeat(4) { AppRun.settle(500); compose.waitForIdle() }
        AppRun.screenshot(first.get(), File("target/main-screen.png"))
        val ids = state.photos.map { it.id }
        first.pause().stop().destroy()

        val second = AppRun.start()
        val again = AppRun.await(second.get().viewModel) { it.photos.size == 5 }
        assertEquals(ids, again.photos.map { it.id })
        // Cleared as soon as it shows, the queue stays empty after the start's metadata pass
        second.get().viewModel.exportLocalPaths()
        AppRun.settle(500)
        assertTrue(second.get().viewModel.uiState.value.photos.isEmpty())
    }

    @Test
    fun startCleanupRemovesOnlyWeekOldLogs() {
        val logs = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "logs").apply { mkdirs() }
        val old = File(logs, "old.log").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 8 * 86_400_000L) }
        val fresh = File(logs, "fresh.log").apply { writeText("x") }
        assertEquals(1, AGFileUtils.deleteOldLogFile(ApplicationProvider.getApplicationContext()))
        assertEquals(listOf(false, true), listOf(old.exists(), fresh.exists()))
    }
}
