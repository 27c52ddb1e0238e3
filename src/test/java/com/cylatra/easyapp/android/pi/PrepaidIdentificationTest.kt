/*
 * Exercises prepaid identification online: the photo path to an identified number, the card-reader
 * path with activate now and top-up, and the refusals from the card reader, scanner, face camera,
 * summary and card-number check. Screens are reached either from a started intent through
 * AuthKit.follow(nextIs(...)) or opened directly with AuthKit.open and hand-built extras. Frames
 * come from PiKit.aim, chip data from Reader and ThaiIdCardSlot, and results from
 * AppHost.backend's store. setUp and tearDown both run PiKit.freshProcess, so the shared camera
 * and card state starts empty. CameraFeed and PlatformToast are registered as Robolectric shadows
 * for every test.
 */
package com.cylatra.easyapp.android.pi

import com.cylatra.standin.toast.PlatformToast
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.cardstatus.CardStatusDialog
import com.cylatra.easyapp.android.auth.AuthKit
import com.cylatra.easyapp.android.auth.AuthKit.app
import com.cylatra.easyapp.android.auth.AuthKit.tap
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.pi.barcode.ScanSimBarcodeActivity
import com.cylatra.easyapp.android.ui.pi.camera.PiScanIdCardActivity
import com.cylatra.easyapp.android.ui.pi.camera.PiTakeFacePhotoActivity
import com.cylatra.easyapp.android.ui.pi.confirm.CompareFaceActivity
import com.cylatra.easyapp.android.ui.pi.confirm.SummaryActivity
import com.cylatra.easyapp.android.ui.pi.confirm.VerifyCardActivity
import com.cylatra.easyapp.android.ui.pi.confirm.dialog.UnverifiedIdentityDialog
import com.cylatra.easyapp.android.ui.pi.reader.PiCardReaderActivity
import com.cylatra.easyapp.android.vo.ui.ocr.CardOcrInfo
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult
import com.cylatra.standin.camera.CameraFeed
import com.cylatra.easyapp.android.webview.Pictures
import com.cylatra.easyapp.android.webview.Reader
import com.cylatra.easyapp.android.webview.Web
import com.cylatra.standin.card.ThaiIdCardSlot
import com.google.zxing.BarcodeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** Prepaid identification online: with photos, with the card reader, and the checks they rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraFeed::class, PlatformToast::class])
class PrepaidIdentificationTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() {
        AppHost.start()
        PiKit.freshProcess()
        // Granted before any screen is built, because most tests reach a camera screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AuthKit.signedIn("shop01", "Shop#2024")
    }

    @After
    fun tearDown() {
        PiKit.freshProcess()
        AppHost.stop()
    }

    @Test
    fun simCardAndFaceToIdentifiedNumber() {
        // the home menu item opens the scanner (ActivityPageNavigator)
        val scanner = AuthKit.open(ScanSimBarcodeActivity::class.java)
        // Serial 1000000000011 is later shown as 086-100-0011 and stored as 0861000011.
        PiKit.simCardAndFace(scanner, "1000000000011")

        val verify = AuthKit.follow(AuthKit.nextIs(VerifyCardActivity::class.java))
        // The card number is already filled in from the scanned card, so the test only checks it.
        assertEquals("1101700203450", verify.findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number).text.toString())
        tap(verify.findViewById(R.id.easyapp_activity_pi_verify_card_button_next))

        val summary = AuthKit.follow(AuthKit.nextIs(SummaryActivity::class.java)) as FragmentActivity
        val later = summary.findViewById<View>(R.id.easyapp_activity_pi_summary_button_activate_later)
        // Read only after activate later is enabled, so the summary has finished its checks.
        AppHost.waitUntil { later.isEnabled }
        assertEquals("086-100-0011", summary.findViewById<TextView>(R.id.easyapp_activity_pi_summary_text_view_mobile_number).text.toString())
        tap(later)

        val done = AuthKit.waitForDialog(summary, summary.getString(R.string.easyapp_pi_summary_activate_success_description))
        val identified = AppHost.backend.store.identifications.single()
        assertEquals("1101700203450", identified["cardNo"].asString)
        assertEquals("0861000011", identified["mobileNo"].asString)
        // The neutral button of the later-success dialog must lead back to MainActivity.
        AuthKit.tapText(done.requireView(), summary.getString(R.string.easyapp_pi_summary_activate_later_success_neutral_button))
        AuthKit.nextIs(MainActivity::class.java)
    }

    @Test
    fun cardReaderFaceAndActivateNowThenTopUp() {
        val scanner = AuthKit.open(ScanSimBarcodeActivity::class.java)
        PiKit.aim(scanner, Pictures.barcode("1000000000029", BarcodeFormat.CODE_128, 300)) { shadowOf(app).peekNextStartedActivity() != null }
        val cardScreen = AuthKit.follow(AuthKit.nextIs(PiScanIdCardActivity::class.java))
        PiKit.aim(cardScreen, Pictures.card("1101700203450"))
        // The card-reader button is tapped instead of scanning the card.
        tap(cardScreen.findViewById(R.id.easyapp_activity_pi_scan_id_card_button_card_reader))

        // The reader is attached and the card inserted only after the tap; the reader screen then
        // moves on by itself, hence the wait for any started activity.
        Reader.attach()
        Reader.insertCard(folder.root)
        AuthKit.follow(AuthKit.nextIs(PiCardReaderActivity::class.java))
        AppHost.waitUntil(20_000) { shadowOf(app).peekNextStartedActivity() != null }

        val faceScreen = AuthKit.follow(AuthKit.nextIs(PiTakeFacePhotoActivity::class.java))
        // The portrait JPEG bytes are decoded into the Bitmap that aim expects.
        PiKit.aim(faceScreen, Pictures.portraitJpeg().let { BitmapFactory.decodeByteArray(it, 0, it.size) })
        tap(faceScreen.findViewById(R.id.easyapp_activity_pi_take_photo_button_take_photo))

        val compare = AuthKit.follow(AuthKit.nextIs(CompareFaceActivity::class.java))
        // card = false because no card photo is taken on this path; only the face image's height
        // counts.
        AppHost.waitUntil { PiKit.compared(compare, card = false) }
        tap(compare.findViewById(R.id.easyapp_activity_pi_compare_button_next))

        // the chip's data is verified already: straight to the summary
        val summary = AuthKit.follow(AuthKit.nextIs(SummaryActivity::class.java)) as FragmentActivity
        val now = summary.findViewById<View>(R.id.easyapp_activity_pi_summary_button_activate_now)
        // Tapped only once activate now is enabled.
        AppHost.waitUntil { now.isEnabled }
        tap(now)
        val done = AuthKit.waitForDialog(summary, summary.getString(R.string.easyapp_pi_summary_activate_success_message))
        val identified = AppHost.backend.store.identifications.single()
        assertEquals("1101700203450", identified["cardNo"].asString)
        assertEquals("0861000029", identified["mobileNo"].asString)

        // top-up: the web page through the main screen
        AuthKit.tapText(done.requireView(), summary.getString(R.string.easyapp_pi_summary_activate_now_first_option_menu))
        // The top-up option returns to MainActivity; only the presence of the forward-URL extra
        // key is checked.
        val main = AuthKit.nextIs(MainActivity::class.java)
        assertTrue(main.extras!!.containsKey("com.cylatra.easyapp.android.ui.main.main.forward_web_url"))
    }

    @Test
    fun cardReaderRefusesAMinorAnExpiredCardAndAWrongLaserCode() {
        Reader.attach()
        val card = Reader.insertCard(folder.root)
        // Thai card dates count Buddhist-era years, the Gregorian year plus 543. Taking 16 from
        // the current one gives a birth on the first of January sixteen years back, which the
        // reader refuses on age.
        card["Birthdate"] = (LocalDate.now().year + 543 - 16).toString() + "0101"
        ThaiIdCardSlot.insert(card)
        // setup runs the screen through resume. It is torn down after the dialog so that the next
        // attempt builds a new screen.
        val minor = Robolectric.buildActivity(PiCardReaderActivity::class.java).setup()
        AuthKit.waitForDialog(minor.get(), minor.get().getString(R.string.easyapp_pi_card_reader_customer_age_invalid))
        minor.pause().stop().destroy()

        // an adult's card that has expired, on the next try
        card["Birthdate"] = "25330105"
        // The first of January in the previous Buddhist-era year, so the expiry has already
        // passed.
        card["ExpireDate"] = (LocalDate.now().year + 543 - 1).toString() + "0101"
        ThaiIdCardSlot.insert(card)
        val expired = Robolectric.buildActivity(PiCardReaderActivity::class.java).setup()
        AuthKit.waitForDialog(expired.get(), expired.get().getString(R.string.easyapp_pi_card_reader_card_expire))
        expired.pause().stop().destroy()

        // a valid card whose laser code (on its back) the registry doesn't know
        card["ExpireDate"] = "25740104"
        card["LaserID"] = "JT0000000000"
        ThaiIdCardSlot.insert(card)
        val laser = AuthKit.open(PiCardReaderActivity::class.java) as FragmentActivity
        // The laser-code refusal shows as a CardStatusDialog, and no screen starts.
        AppHost.waitUntil(20_000) { AuthKit.dialog(laser) is CardStatusDialog }
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun scannerAndFaceCameraRefuseWhatFailsTheirChecks() {
        // a barcode that isn't a 13-digit serial: the app's message, and the scanner goes on
        val scanner = AuthKit.open(ScanSimBarcodeActivity::class.java)
        val failed = scanner.getString(R.string.easyapp_pi_barcode_scanner_failed)
        // Five digits: aim waits for the failed toast, and the scanner stays where it is.
        PiKit.aim(scanner, Pictures.barcode("12345", BarcodeFormat.CODE_128, 300)) { ShadowToast.getTextOfLatestToast() == failed }
        assertNull(shadowOf(app).peekNextStartedActivity())

        // a face photo without a face
        val faceScreen = AuthKit.open(PiTakeFacePhotoActivity::class.java)
        // A plain gray frame with no face in it.
        PiKit.aim(faceScreen, Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) })
        tap(faceScreen.findViewById(R.id.easyapp_activity_pi_take_photo_button_take_photo))
        // The invalid-face toast appears, and no compare screen starts.
        AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == faceScreen.getString(R.string.easyapp_pi_invalid_face_photo) }
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun summaryRefusesAPostpaidSim() {
        val summary = summaryShowingAnError("1000000000078")
        val error = summary.findViewById<TextView>(R.id.easyapp_activity_pi_summary_text_view_error_message)
        // The message is formatted with the scanned serial.
        assertEquals(summary.getString(R.string.easyapp_pi_verify_card_not_pre_paid_message, "1000000000078"), error.text.toString())
        // A postpaid SIM keeps activate later disabled.
        assertFalse(summary.findViewById<View>(R.id.easyapp_activity_pi_summary_button_activate_later).isEnabled)
    }

    @Test
    fun summaryShowsTheServersReasonWhenTheSimTypeCannotBeRead() {
        // Marks the SIM-type path as down, so the summary's error text carries the server's
        // reason.
        AppHost.backend.settings.down = setOf("reliability/getSimType/")
        val error = summaryShowingAnError("1000000000011")
            .findViewById<TextView>(R.id.easyapp_activity_pi_summary_text_view_error_message)
        assertTrue(error.text.contains("service unavailable"))
    }

    /** The summary screen after the SIM [serial] was scanned, once it shows its error message. */
    private fun summaryShowingAnError(serial: String): SummaryActivity {
        val scanner = AuthKit.open(ScanSimBarcodeActivity::class.java)
        // The scan gives the app its serial. The card screen it starts is only checked by nextIs,
        // never followed.
        PiKit.aim(scanner, Pictures.barcode(serial, BarcodeFormat.CODE_128, 300)) { shadowOf(app).peekNextStartedActivity() != null }
        AuthKit.nextIs(PiScanIdCardActivity::class.java)

        // The summary is opened directly with an ID-card type and a card id.
        val summary = AuthKit.open(SummaryActivity::class.java, Intent(app, SummaryActivity::class.java)
            .putExtra("com.cylatra.easyapp.android.ui.pi.confirm.card_type_string", "idcard")
            .putExtra("com.cylatra.easyapp.android.ui.pi.confirm.card_id", "1101700203450"))
        val error = summary.findViewById<TextView>(R.id.easyapp_activity_pi_summary_text_view_error_message)
        // Waits for the error message to be shown before handing the screen back.
        AppHost.waitUntil { error.isShown }
        return summary
    }

    @Test
    fun verifyCardRefusesBadNumbersAndBarredPeople() {
        // Opened with one scanned barcode and an OCR birthday, as the scanner would pass them.
        val verify = AuthKit.open(VerifyCardActivity::class.java, Intent(app, VerifyCardActivity::class.java)
            .putParcelableArrayListExtra("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result",
                arrayListOf(ScanBarcodeResult("1000000000011", "CODE_128", "barcode_result_0")))
            .putExtra("com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.birthday_facecogykyc_ocr", CardOcrInfo(englishBirthDate = "5 Jan. 1960"))) as FragmentActivity
        val number = verify.findViewById<EditText>(R.id.easyapp_activity_pi_verify_card_edit_text_card_number)
        // a wrong check digit; blacklisted; at the prepaid-number limit; deceased; needs the 3-step app
        for ((id, message) in listOf("1101700203451" to verify.getString(R.string.easyapp_pi_verify_card_id_card_invalid),
                "1509900112231" to null, "8400100553313" to null, "3700100998877" to null,
                "1101400776624" to verify.getString(R.string.easyapp_pi_verify_card_get_app_3_step_invalid_message))) {
            number.setText(id)
            tap(verify.findViewById(R.id.easyapp_activity_pi_verify_card_button_next))
            val loading = verify.getString(R.string.easyapp_text_loading)
            // Waits for a dialog whose text is not blank, is not the loading text, and contains
            // the expected message. With null the empty string always matches, so any finished
            // dialog passes. On timeout the failure names the id and the dialog's text.
            runCatching { AppHost.waitUntil { AuthKit.dialog(verify)?.view?.let { AuthKit.text(it).let { t -> t.contains(message ?: "") && t.isNotBlank() && !t.contains(loading) } } == true } }
                .onFailure { throw AssertionError("$id: " + AuthKit.dialog(verify)?.view?.let { AuthKit.text(it) }) }
            val shown = AuthKit.dialog(verify)!!
            // Dismissed, then waited on until hidden, so that the next number's wait cannot pick
            // up this dialog.
            shown.dismiss()
            AppHost.waitUntil { shown.dialog?.isShowing != true }
            // The id is the failure message, so a number that moved on is named.
            assertNull(id, shadowOf(app).peekNextStartedActivity())
        }
    }

    @Test
    fun passportReadOnRetryAndAStrangersFaceLeftUnverified() {
        val cardScreen = AuthKit.open(PiScanIdCardActivity::class.java)
        // The card picture carries passport data with number AA1234567.
        PiKit.aim(cardScreen, Pictures.cardShowing("""{"cardType":"passport","idNumber":"AA1234567"}"""))
        tap(cardScreen.findViewById(R.id.easyapp_activity_pi_scan_id_card_button_scan_id_card))
        tap(cardScreen.findViewById(R.id.easyapp_activity_pi_scan_id_card_text_view_cropping_confirm))
        // read as an ID card it shows no ID number: read again as a passport
        val toFace = AuthKit.nextIs(PiTakeFacePhotoActivity::class.java)
        // The number found on the retry reaches the face screen in the OCR id-number extra.
        assertEquals("AA1234567", toFace.getStringExtra(PiScanIdCardActivity.EXTRA_ID_NUMBER_FACECOGYKYC_OCR))

        val faceScreen = AuthKit.follow(toFace)
        // A face that differs from the one on the card.
        PiKit.aim(faceScreen, PiKit.otherFace())
        tap(faceScreen.findViewById(R.id.easyapp_activity_pi_take_photo_button_take_photo))
        val compare = AuthKit.follow(AuthKit.nextIs(CompareFaceActivity::class.java)) as FragmentActivity
        AppHost.waitUntil { PiKit.compared(compare) }
        tap(compare.findViewById(R.id.easyapp_activity_pi_compare_button_next))
        // A stranger's face leaves the identity unverified: next opens UnverifiedIdentityDialog
        // and starts nothing.
        AppHost.waitUntil { AuthKit.dialog(compare) is UnverifiedIdentityDialog }
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
