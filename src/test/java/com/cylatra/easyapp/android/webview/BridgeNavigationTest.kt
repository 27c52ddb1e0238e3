/*
 * Checks the bridge's navigation calls. Going back or returning finishes the web screen. Going to
 * the main menu also starts MainActivity, and the toolbar's home button does the same. Log-out
 * changes nothing. Each case opens a fresh web screen because the previous one is finishing. When
 * a camera screen the page opened is left by native back, the page is told that screen's name.
 */
package com.cylatra.easyapp.android.webview

import android.view.View
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit
import com.cylatra.easyapp.android.ui.camera.portrait.PortraitCaptureActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Bridge, navigation: the page's back, back to the main menu and log-out, and native back. */
@RunWith(RobolectricTestRunner::class)
class BridgeNavigationTest {

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun pageGoesBackOrToTheMainMenu() {
        var activity = Web.open()
        Web.bridge(activity).onAppBack()
        assertTrue(activity.isFinishing)

        activity = Web.open()
        // returnNative with "done" finishes the screen just as onAppBack does.
        Web.bridge(activity).returnNative("done")
        assertTrue(activity.isFinishing)

        activity = Web.open()
        Web.bridge(activity).onBackToMainMenu()
        // Robolectric's nextStartedActivity removes the start it returns, so the check after the
        // toolbar click sees only that click's start.
        assertEquals(MainActivity::class.java.name, shadowOf(AuthKit.app).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)

        // the toolbar's home button does the same
        activity = Web.open()
        activity.findViewById<View>(R.id.easyapp_toolbar_white_theme_menu_navigation_home).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(AuthKit.app).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logOutDoesNothingAndNativeBackIsHandedToThePage() {
        val activity = Web.open()
        val bridge = Web.bridge(activity)
        bridge.onLogout()
        AppHost.waitUntil { true }
        assertFalse(activity.isFinishing)
        // Log-out must not start any screen.
        assertNull(shadowOf(AuthKit.app).nextStartedActivity)

        // the face camera the page opened, left by back: the page hears which screen it was
        bridge.takePhoto("face")
        Web.answer(activity, PortraitCaptureActivity::class.java) { it.onBackPressed() }
        AppHost.waitUntil { Web.handedBack(activity) != null }
        // The page receives the name "faceCamera" and nothing else.
        assertEquals("faceCamera", Web.handedBack(activity))
    }
}
