package com.garnenix.us.maga

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.ui.splash.SplashActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): Robolectric is the host. Starts the backend stand-in, points the app's host
 * settings at it, does a phone's part (AppBackend.phone), seeds a few posts, launches
 * SplashActivity as the launcher does and follows the activity it starts (MainActivity). Prints the texts the main screen shows and writes a PNG of it
 * to target/start/main-screen.png. Not a test: `mvn -B test -Dtest=StartApp -Dtest.redirect=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    private fun run(seconds: Long, until: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString().trim()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        // the host settings, and the part of a phone that Robolectric leaves out: the manifest's
        // content providers, free storage, Google Play services
        val stub = AppBackend.use()
        val author = stub.addMember("Maga team", null, null, null)
        val seeded = listOf("Good morning from the start command", "A second post on the home feed", "And a third one")
        seeded.forEach { stub.addPost(author, 0, it) }

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        var next: Intent? = null
        run(30) { next = next ?: shadowOf(splash).nextStartedActivity; next?.component?.className == MainActivity::class.java.name }
        println("start: SplashActivity started ${next?.component?.className}")
        val main = Robolectric.buildActivity(MainActivity::class.java, next ?: return).setup().visible().get()
        val root = main.window.decorView
        run(30) { texts(root).any { it in seeded } }
        run(2) { false }

        println("start: the main screen shows")
        texts(root).forEach { println("  $it") }
        val png = File("target/start/main-screen.png").absoluteFile
        png.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: screen written to $png")
    }
}
