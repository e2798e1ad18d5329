/*
 * J1: the launcher's SplashActivity hands over to MainActivity, whose injected view model shows
 * the seeded demo queue; a restart keeps the queue and seeds nothing new. Writes
 * target/main-screen.png, the README's start picture.
 */
package com.norbelia.image.move

import com.norbelia.image.move.data.MoveStore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppStartTest {

    @Test
    fun startShowsSeededQueueAndRestartKeepsIt() {
        val first = AppRun.start()
        val vm = first.get().viewModel
        val state = AppRun.await(vm) { it.photos.size == 5 && it.photos.all { p -> p.targetName.isNotEmpty() || p.isDuplicate } }
        assertTrue(MoveStore.isDemoSeeded())
        // The exact copy of the sunset is found as a duplicate of it
        assertEquals(1, state.dedupSummary.groupCount)
        assertEquals(4, state.selectedCount)
        AppRun.settle(3000)
        AppRun.screenshot(first.get(), File("target/main-screen.png"))
        val ids = state.photos.map { it.id }
        first.pause().stop().destroy()

        val second = AppRun.start()
        val again = AppRun.await(second.get().viewModel) { it.photos.size == 5 }
        assertEquals(ids, again.photos.map { it.id })
    }
}
