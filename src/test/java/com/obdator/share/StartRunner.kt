package com.obdator.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdator.share.ui.MainActivity
import com.obdator.share.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host, as the README's start command: Robolectric creates ShareApp from the
 * manifest, launches SplashActivity, taps the privacy guide's agree button and goes on to
 * MainActivity, then prints the screen it reaches with its visible texts and writes a PNG of it.
 * Not a test: surefire leaves it out unless it is named with -Dtest.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {

    /**
     * Collects visible texts depth first. A hidden group hides all its children, and blank texts
     * are skipped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("Screen: SplashActivity ${texts(splash.window.decorView)}")
        splash.findViewById<View>(R.id.button)!!.performClick()
        // Robolectric does not launch the next activity itself, so MainActivity is built from the
        // intent the splash started.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Runs pending main-looper work so the first fragment is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = main.window.decorView
        println("Screen: MainActivity / ${main.getCurrentFragment()?.javaClass?.simpleName} ${texts(root)}")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Real pixels are drawn only under the NATIVE graphics mode set on the class.
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory.
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${png.path}")
    }
}
