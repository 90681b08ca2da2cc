/*
 * Drives the app's start under Robolectric. launch turns an intent that names a component into an
 * activity taken through create, start and resume. texts flattens a view tree into its visible
 * strings. start advances the main looper until the first activity starts another, then launches
 * that intent in the same way.
 */
package com.pelvelin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * The README's start, not a test: launches the manifest's launcher activity as Android would,
 * under Robolectric, lets the splash and its enable request run against the servers of the
 * pelvelin.api setting, and prints the screen that came up and its texts.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Walks the tree depth-first in child order, so texts come out in layout order; a hidden or
     * empty TextView adds nothing.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView && view.isShown && view.text.isNotEmpty() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        println("launched ${splash.javaClass.simpleName}: ${texts(splash.window.decorView)}")
        // Moves the paused looper's clock 1.5 s ahead, which runs messages posted with delays up
        // to that much.
        ShadowLooper.idleMainLooper(1500, MILLISECONDS)
        var next: Intent? = null
        // About five seconds of 10 ms rounds give other threads time to post back;
        // nextStartedActivity removes the intent it returns.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
            if (next != null) break
            Thread.sleep(10)
        }
        val screen = launch(next ?: throw AssertionError("the splash opened no screen"))
        // Two more seconds let whatever the new screen posts back reach its views before they are
        // read.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        println("came up ${screen.javaClass.simpleName} ${next.getStringExtra("url") ?: ""}: ${texts(screen.window.decorView)}")
        ShadowDialog.getLatestDialog()?.let { println("with a dialog: ${texts(it.window!!.decorView)}") }
    }
}
