/*
 * A diagnostic run that reports where a fresh start lands rather than asserting it. Each started
 * screen is built and followed until the app stops starting screens or asks for something outside
 * itself.
 */
package com.cylatra.easyapp.android

import android.Manifest
import android.app.Activity
import com.cylatra.easyapp.android.auth.AuthKit
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start: the backend replacement on a free loopback port, the app's endpoints pointed at it,
 * then the app opened from its launcher intent as a user would open it (the start-up permissions
 * allowed, as a user taps Allow), following each screen it opens; prints the screen that shows and
 * its visible text. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Before
    fun setUp() {
        val backend = AppHost.start()
        println("backend: ${backend.mainBaseUrl}")
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Fails at once if the package has no launcher activity.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen: Activity? = null
        while (true) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            // setup() takes the activity through create, start and resume, and makes it visible.
            screen = Robolectric.buildActivity(activityClass, intent).setup().get()
            val current = screen!!
            println("screen: ${activityClass.simpleName}")
            // A timeout makes runCatching yield null and ends the loop. So does a screen that
            // finished without starting another, since the queue is then empty.
            val next = runCatching {
                AppHost.waitUntil(5_000) { shadowOf(app).peekNextStartedActivity() != null || current.isFinishing }
                shadowOf(app).nextStartedActivity
            }.getOrNull() ?: break
            // A screen from outside the app cannot be built here, so it is printed and the run
            // ends. An intent without a component prints its action instead.
            if (next.component?.className?.startsWith("com.cylatra.") != true) {
                println("asks: ${next.component?.className ?: next.action}")
                break
            }
            intent = next
        }
        println("shows: ${screen!!.javaClass.simpleName}")
        AuthKit.texts(screen.window.decorView).forEach { println("  $it") }
        // Only the latest dialog, and only while it still shows.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("dialog:")
            AuthKit.texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
    }
}
