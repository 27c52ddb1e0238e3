/*
 * Opens the environment list and switches the second environment on with its toggle. It then
 * checks what the endpoint preferences hold, confirms, and expects the splash screen to start
 * while the list screen finishes.
 */
package com.cylatra.easyapp.android.auth

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit.get
import com.cylatra.easyapp.android.auth.AuthKit.nextIs
import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference
import com.cylatra.easyapp.android.ui.buildconfig.BuildConfigActivity
import com.cylatra.easyapp.android.ui.splashScreen.SplashScreenActivity
import com.norvedor.simpletoggleview.SimpleToggleView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Choosing an environment's endpoints (only what is stored is checked; nothing is called). */
@RunWith(RobolectricTestRunner::class)
class BuildConfigTest {

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun choosingAnEnvironmentStoresItsEndpointsAndRestartsTheStartUpGate() {
        val screen = AuthKit.open(BuildConfigActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.easyapp_build_config_recycler_view)
        // The rows are bound after layout work, so the test waits for all three.
        AppHost.waitUntil { list.childCount == 3 }
        val rows = (0 until 3).map { list.getChildAt(it) }
        assertEquals(listOf("Mock", "SIT", "PVT"), rows.map { it.findViewById<TextView>(R.id.easyapp_build_config_item_title_text_view).text.toString() })
        // Read first, so the test can show that the choice leaves this endpoint alone.
        val piOfflineBefore = get<PiOfflineEndpointConfigPreference>().getEndpoint()

        // The second row is SIT, per the title check above.
        AuthKit.tapToggle(rows[1].findViewById<SimpleToggleView>(R.id.easyapp_build_config_item_toggle_view))
        // Waiting on the main endpoint lets the toggle's work finish before the other endpoints
        // are read.
        AppHost.waitUntil { get<MainEndpointConfigPreference>().getEndpoint() == "http://203.0.113.10/mychannel/sit/api/" }
        assertEquals("https://ocr-staging.example/api/v1/", get<CardOcrEndpointConfigPreference>().getEndpoint())
        assertEquals("http://203.0.113.20/mychannel/sit/api/", get<DataPrivacyEndpointConfigPreference>().getEndpoint())
        assertEquals(piOfflineBefore, get<PiOfflineEndpointConfigPreference>().getEndpoint())
        // Reads the row afresh, since the list may rebind its views after the change.
        AppHost.waitUntil { (list.getChildAt(1).findViewById<SimpleToggleView>(R.id.easyapp_build_config_item_toggle_view)).isOn() }

        screen.findViewById<View>(R.id.easyapp_build_config_button_confirm).performClick()
        nextIs(SplashScreenActivity::class.java)
        // Checked after nextIs, by which time the confirm click has both started the splash screen
        // and finished this one.
        assertTrue(screen.isFinishing)
    }
}
