package com.alsabex.selfcare

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import testsupport.shown

/**
 * The start command (README, `mvn test -Pstart`): starts the app as Android does. Under
 * AmApplication, the activity that the manifest gives for the launcher intent (or, with
 * -Dstart.link, for a VIEW intent of that link) is created, time runs on while its screens hand
 * on to the next, and the texts of each screen are printed; where the graphics mode is native, a
 * screenshot of each is saved. -Dstart.server is stored as the server setting first.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        val server = System.getProperty("start.server").orEmpty()
        if (server.isNotEmpty()) {
            // A stored setting is read when the app starts: store it, then start the app again.
            app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
                .putString("setting_server_url", server).commit()
            app.onCreate()
        }
        val link = System.getProperty("start.link").orEmpty()
        var intent = if (link.isEmpty()) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        }.setPackage(app.packageName)
        var screens = 0
        var screen: Activity
        do {
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?: error("No activity in the manifest takes $intent")
            println("start: ${info.name} <- $intent")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.targetActivity ?: info.name) as Class<Activity>
            screen = Robolectric.buildActivity(type, intent).shown()
            val next = nextScreen()
            show(screen, ++screens)
            intent = next ?: break
        } while (screens < SCREENS)
        println("start: the screen reached: ${screen.javaClass.name}")
    }

    /** Lets time run (the splash animation plays) until a screen starts another one. */
    private fun nextScreen(): Intent? {
        val started = shadowOf(RuntimeEnvironment.getApplication())
        repeat(STEPS) {
            ShadowLooper.idleMainLooper(STEP.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
            started.nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Prints the texts on the screen and saves its screenshot as start-N.png. */
    private fun show(activity: Activity, n: Int) {
        texts(activity.window.decorView).forEach { println("  | $it") }
        val file = File(System.getProperty("start.screenshots") ?: return, "start-$n.png")
        if (GraphicsMode.Mode.NATIVE.name != System.getProperty("robolectric.graphicsMode")) {
            println("start: no screenshot: this machine has no native graphics for Robolectric")
            return
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: screenshot of ${activity.javaClass.simpleName}: $file")
    }

    companion object {
        const val SCREENS = 4
        const val STEPS = 100
        val STEP: Duration = Duration.ofMillis(100)
    }
}
