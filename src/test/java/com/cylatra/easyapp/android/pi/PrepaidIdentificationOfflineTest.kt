package com.cylatra.easyapp.android.pi

import android.Manifest
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.pi.PiKit.app
import com.cylatra.easyapp.android.pi.PiKit.tap
import com.cylatra.easyapp.android.ui.login.LoginActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.pi.barcode.ScanSimBarcodeActivity
import com.cylatra.easyapp.android.ui.pi.camera.PiScanIdCardActivity
import com.cylatra.easyapp.android.ui.pi.camera.PiTakeFacePhotoActivity
import com.cylatra.easyapp.android.ui.pi.confirm.CompareFaceActivity
import com.cylatra.easyapp.android.ui.pi.confirm.SummaryActivity
import com.cylatra.easyapp.android.ui.pi.confirm.VerifyCardActivity
import com.cylatra.easyapp.android.ui.splashScreen.SplashScreenActivity
import com.cylatra.standin.camera.CameraFeed
import com.cylatra.easyapp.android.webview.Pictures
import com.google.zxing.BarcodeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Prepaid identification offline (J17): the service status says offline, everything on the PI-offline base. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraFeed::class])
class PrepaidIdentificationOfflineTest {

    @Before
    fun setUp() {
        AppHost.start()
        PiKit.freshProcess()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppHost.backend.settings.offline = true
    }

    @After
    fun tearDown() {
        PiKit.freshProcess()
        AppHost.stop()
    }

    @Test
    fun offlineStartLogInAndIdentifyLater() {
        PiKit.open(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val login = PiKit.follow(PiKit.nextIs(LoginActivity::class.java))
        login.findViewById<EditText>(R.id.easyapp_log_in_edit_text_username).setText("shop01")
        login.findViewById<EditText>(R.id.easyapp_log_in_edit_text_password).setText("Shop#2024")
        tap(login.findViewById(R.id.easyapp_log_in_button_log_in))

        // the single local menu item, after the offline notice
        val main = PiKit.follow(PiKit.nextIs(MainActivity::class.java)) as FragmentActivity
        val notice = PiKit.waitForDialog(main, main.getString(R.string.easyapp_pi_offline_alert_open_new_number))
        PiKit.tapText(notice.requireView(), main.getString(R.string.easyapp_new_register_result_info_confirm_button))
        PiKit.tapText(main.findViewById(R.id.easyapp_main_recycler_view_menu), "เปิดเบอร์ใหม่เติมเงิน")

        val scanner = PiKit.follow(PiKit.nextIs(ScanSimBarcodeActivity::class.java))
        PiKit.aim(scanner, Pictures.barcode("1000000000037", BarcodeFormat.CODE_128, 300)) { shadowOf(app).peekNextStartedActivity() != null }
        val cardScreen = PiKit.follow(PiKit.nextIs(PiScanIdCardActivity::class.java))
        PiKit.aim(cardScreen, Pictures.card("1101700203450"))
        tap(cardScreen.findViewById(R.id.easyapp_activity_pi_scan_id_card_button_scan_id_card))
        tap(cardScreen.findViewById(R.id.easyapp_activity_pi_scan_id_card_text_view_cropping_confirm))

        val faceScreen = PiKit.follow(PiKit.nextIs(PiTakeFacePhotoActivity::class.java))
        PiKit.aim(faceScreen, Pictures.card("1101700203450"))
        tap(faceScreen.findViewById(R.id.easyapp_activity_pi_take_photo_button_take_photo))

        val compare = PiKit.follow(PiKit.nextIs(CompareFaceActivity::class.java))
        AppHost.waitUntil { PiKit.compared(compare) }
        tap(compare.findViewById(R.id.easyapp_activity_pi_compare_button_next))

        // no OCR offline: the card number keyed in
        val verify = PiKit.follow(PiKit.nextIs(VerifyCardActivity::class.java))
        verify.findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).setText("1101700203450")
        tap(verify.findViewById(R.id.easyapp_activity_pi_verify_card_button_next))

        val summary = PiKit.follow(PiKit.nextIs(SummaryActivity::class.java)) as FragmentActivity
        val later = summary.findViewById<View>(R.id.easyapp_activity_pi_summary_button_activate_later)
        AppHost.waitUntil { later.isEnabled }
        assertTrue(summary.findViewById<View>(R.id.easyapp_activity_pi_summary_button_activate_now).visibility != View.VISIBLE)
        tap(later)
        PiKit.waitForDialog(summary, summary.getString(R.string.easyapp_pi_summary_activate_success_description))
        val identified = AppHost.backend.store.identifications.single()
        assertEquals("1101700203450", identified["cardNo"].asString)
        assertEquals("0861000037", identified["mobileNo"].asString)
        assertTrue(identified["offline"].asBoolean)
    }
}
