/*
 * Launches the camera manager's sample activity under Robolectric while the app host runs, then
 * walks its whole view tree and checks that some text on screen is the app's name. The host is
 * started before each test and stopped after it, so each run gets its own host.
 */
package com.cylatra.easyapp.android.library

import android.widget.TextView
import com.cylatra.cameramanager.SampleActivity
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The camera manager's sample screen (com.cylatra.cameramanager.SampleActivity), from its intent. */
@RunWith(RobolectricTestRunner::class)
class SampleActivityTest {

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun sampleScreenShowsItsLayout() {
        val screen = Robolectric.buildActivity(SampleActivity::class.java).setup().get()
        val texts = mutableListOf<String>()
        // Depth-first walk from the given view: a TextView's text is collected, and a ViewGroup's
        // children are visited in index order.
        fun visit(v: android.view.View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { visit(v.getChildAt(it)) }
        }
        visit(screen.window.decorView)
        // The collected list is the failure message, so a miss prints every text that was found.
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.app_name)))
    }
}
