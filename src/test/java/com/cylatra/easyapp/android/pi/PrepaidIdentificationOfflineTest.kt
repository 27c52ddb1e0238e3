/*
 * Runs prepaid identification end to end with the backend set to offline: launch, login, the
 * offline notice, the local menu item, PiKit's SIM, card and face steps, a typed card number, and
 * activate later. The offline flag and the location permissions are set in setUp before anything
 * launches. PiKit.freshProcess runs before and after each test so that no picture or card carries
 * over. The result is read from the backend's identifications, which must hold exactly one entry
 * flagged offline.
 */
package com.cylatra.easyapp.android.pi

import android.Manifest
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit
import com.cylatra.easyapp.android.auth.AuthKit.app
import com.cylatra.easyapp.android.auth.AuthKit.tap
import com.cylatra.easyapp.android.ui.login.LoginActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.pi.barcode.ScanSimBarcodeActivity
import com.cylatra.easyapp.android.ui.pi.confirm.SummaryActivity
import com.cylatra.easyapp.android.ui.pi.confirm.VerifyCardActivity
import com.cylatra.standin.camera.CameraFeed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Prepaid identification offline: the service status says offline, everything on the PI-offline base. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraFeed::class])
class PrepaidIdentificationOfflineTest {

    @Before
    fun setUp() {
        AppHost.start()
        PiKit.freshProcess()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Set before launch, so the app already meets the offline setting on its first calls.
        AppHost.backend.settings.offline = true
    }

    @After
    fun tearDown() {
        PiKit.freshProcess()
        AppHost.stop()
    }

    @Test
    fun offlineStartLogInAndIdentifyLater() {
        // Starts the app from its launcher with no one signed in, so the login screen comes first.
        AuthKit.launch()
        val login = AuthKit.follow(AuthKit.nextIs(LoginActivity::class.java))
        login.findViewById<EditText>(R.id.easyapp_log_in_edit_text_username).setText("shop01")
        login.findViewById<EditText>(R.id.easyapp_log_in_edit_text_password).setText("Shop#2024")
        tap(login.findViewById(R.id.easyapp_log_in_button_log_in))

        // the single local menu item, after the offline notice
        val main = AuthKit.follow(AuthKit.nextIs(MainActivity::class.java)) as FragmentActivity
        // waitForDialog returns the dialog whose text includes the offline notice.
        val notice = AuthKit.waitForDialog(main, main.getString(R.string.easyapp_pi_offline_alert_open_new_number))
        // The notice is closed with its confirm button before the menu is used.
        AuthKit.tapText(notice.requireView(), main.getString(R.string.easyapp_new_register_result_info_confirm_button))
        AuthKit.tapText(main.findViewById(R.id.easyapp_main_recycler_view_menu), "เปิดเบอร์ใหม่เติมเงิน")

        val scanner = AuthKit.follow(AuthKit.nextIs(ScanSimBarcodeActivity::class.java))
        // Serial 1000000000037 is checked at the end as mobile number 0861000037.
        PiKit.simCardAndFace(scanner, "1000000000037")

        // no OCR offline: the card number keyed in
        val verify = AuthKit.follow(AuthKit.nextIs(VerifyCardActivity::class.java))
        verify.findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).setText("1101700203450")
        tap(verify.findViewById(R.id.easyapp_activity_pi_verify_card_button_next))

        val summary = AuthKit.follow(AuthKit.nextIs(SummaryActivity::class.java)) as FragmentActivity
        val later = summary.findViewById<View>(R.id.easyapp_activity_pi_summary_button_activate_later)
        // Activate later is tapped only once it is enabled.
        AppHost.waitUntil { later.isEnabled }
        // Activate now is not visible, so activate later is the only choice offered.
        assertTrue(summary.findViewById<View>(R.id.easyapp_activity_pi_summary_button_activate_now).visibility != View.VISIBLE)
        tap(later)
        AuthKit.waitForDialog(summary, summary.getString(R.string.easyapp_pi_summary_activate_success_description))
        // single() requires exactly one identification, holding the typed card, the number and the
        // offline flag.
        val identified = AppHost.backend.store.identifications.single()
        assertEquals("1101700203450", identified["cardNo"].asString)
        assertEquals("0861000037", identified["mobileNo"].asString)
        assertTrue(identified["offline"].asBoolean)
    }
}
