/*
 * Test helpers: start the app as its launcher does, wait for the view model's coroutines, and
 * take a picture of the screen.
 */
package com.norbelia.image.move

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.norbelia.image.move.activity.MainActivity
import com.norbelia.image.move.activity.SplashActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import unnamed.ImageMoveUiState
import unnamed.PhotoMoveViewModel

object AppRun {
    /** The last main activity started, for tests that recreate it. */
    lateinit var main: ActivityController<MainActivity>

    /** Launches SplashActivity, follows the activity it starts and resumes that. */
    fun start(): ActivityController<MainActivity> {
        // FileProvider keeps its roots in a static cache, which would still name an earlier test's folders
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = shadowOf(splash.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { main = it }
    }

    /** Starts the app and waits until the start's work, the demo queue and its metadata pass, is done. */
    fun ready(): MainActivity {
        val activity = start().get()
        val vm = activity.viewModel
        await(vm) { vm.viewModelScope.coroutineContext.job.children.none() && it.photos.size == 5 }
        return activity
    }

    /** Runs the main looper until the state satisfies the condition; IO work runs meanwhile. */
    fun await(viewModel: PhotoMoveViewModel, seconds: Long = 20, condition: (ImageMoveUiState) -> Boolean): ImageMoveUiState {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            val state = viewModel.uiState.value
            if (condition(state)) return state
            check(System.currentTimeMillis() < end) { "timed out; state: $state" }
            Thread.sleep(10)
        }
    }

    /** Lets background work finish and the screen settle for a while. */
    fun settle(millis: Long = 500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    fun screenshot(activity: MainActivity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The first pass still draws the frame before the last change; the second is current
        repeat(2) { view.draw(Canvas(bitmap)) }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** Writes a JPEG of a diagonal gradient between two colours, with a darker bar. */
fun writeImage(file: File, width: Int, height: Int, from: Int, to: Int = from): File {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = android.graphics.Paint()
    paint.shader = android.graphics.LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), from, to, android.graphics.Shader.TileMode.CLAMP)
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    paint.shader = null
    paint.color = android.graphics.Color.argb(120, 0, 0, 0)
    canvas.drawRect(0f, height * 0.6f, width * 0.5f, height * 0.8f, paint)
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 92, it) }
    return file
}
