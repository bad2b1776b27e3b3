/*
 * Each activity is built from the intent the previous one started, so extras flow along the chain
 * as they would on a device. The walk ends at the first screen that starts nothing, or that starts
 * something outside the package. The last screen's decor view is then read for its texts and drawn
 * into an ARGB bitmap.
 */
package com.dordevo.odometer.speedometer.speed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Starts the app in Robolectric as Android would: the launcher activity of the manifest, then each activity it
 * opens, and prints the screen that shows with its visible texts; target/screen.png is a picture of it.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single() fails unless exactly one activity of this package answers the launcher intent.
        val launcher = context.packageManager.queryIntentActivities(intent!!, 0).single().activityInfo
        intent!!.setClassName(launcher.packageName, launcher.name)
        var shown: Activity? = null
        while (intent != null) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get()
            println("Opened: ${activity.javaClass.name}")
            // Five seconds of main-looper time lets splash delays and posted work run, so the next
            // start is recorded.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            shown = activity
            // Screens of the app are followed; a system screen (the permission prompt) stays over the last one.
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.packageName == context.packageName }
        }
        val root = shown!!.window.decorView
        println("Screen: ${shown.javaClass.simpleName}")
        texts(root).forEach { println("  text: $it") }
        // createBitmap rejects a zero width or height, so a decor view that was never laid out
        // still yields a 1×1 picture.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must already
        // exist or opening the stream throws.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/screen.png")
    }

    /**
     * Walks the tree depth-first in child order; a view that is not shown is skipped along with
     * all its children, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
