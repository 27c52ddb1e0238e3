/*
 * Drives the new-registration screens under Robolectric, end to end and one screen at a time,
 * against the backend that AppHost starts. The long test follows the app from screen to screen:
 * the open helper takes the activity the app just started and builds it from that intent, so each
 * step depends on the screen before it having started the next one. The other tests build a single
 * screen directly and put the intent extras it reads themselves. The backend records its side
 * effects, such as registrations, sale transactions and mask logs, in AppHost.backend.store, and
 * the tests wait on those lists and then assert on them. CameraFeed, the card slot and the picked
 * drop-down values are shared state that each step sets before the screen that reads them is
 * opened.
 */
package com.cylatra.easyapp.android.newregister

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit
import com.cylatra.easyapp.android.auth.AuthKit.tapText
import com.cylatra.easyapp.android.auth.AuthKit.texts
import com.cylatra.easyapp.android.db.hawk.ResultInfoPreference
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.newregister.barcode.NewRegisterScanSimBarcodeActivity
import com.cylatra.easyapp.android.ui.newregister.camera.NewRegisterScanIdCardActivity
import com.cylatra.easyapp.android.ui.newregister.camera.NewRegisterTakePhotoActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterCompareFaceActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterEditAddressActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterEditDeliveryAddressActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterResultInfoActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterSummaryActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterVerifyIdCardActivity
import com.cylatra.easyapp.android.ui.newregister.selectpackage.NewRegisterSelectBillingActivity
import com.cylatra.easyapp.android.ui.newregister.selectpackage.NewRegisterSelectPackageActivity
import com.cylatra.easyapp.android.ui.newregister.selectpackage.OneLovePackageActivity
import com.cylatra.easyapp.android.ui.newregister.sim.NewRegisterManualKeySimActivity
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.rest.menu.Redirect
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.resultinfo.ResultInfo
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
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * New registration: the whole job from the home menu's item to the order, then the rules it
 * rests on (customer and SIM checks, the card reader, package and bill choices, saved details and
 * the mask log, a refused order).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraFeed::class])
class NewRegisterTest {

    /**
     * Intent extra keys under which the screens read their inputs. The tests use them for two
     * things: to put extras into intents they build themselves, and to read extras back from
     * intents the app started.
     */
    private companion object {
        const val CARD_ID = "com.cylatra.easyapp.android.constant.confirm.card_id"
        const val BIRTHDATE = "com.cylatra.easyapp.android.ui.newregister.confirm.birthdate"
        const val MOBILE = "com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number"
        const val HAS_CVG = "com.cylatra.easyapp.android.constant.new_register.extra_has_billing_cvg"
        const val HAS_NET_EXTREME = "com.cylatra.easyapp.android.constant.new_register.extra_has_billing_net_extreme"
    }

    /**
     * Each test starts a fresh host, grants the camera and storage permissions the scanning
     * screens need, and signs in before any screen is built.
     */
    @Before
    fun setUp() {
        AppHost.start()
        shadowOf(AuthKit.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AuthKit.signedIn("shop01", "Shop#2024")
        // a device has its own id
        Settings.Secure.putString(AuthKit.app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
    }

    /**
     * Gives a new empty directory to each test; the card-reader test passes it to
     * Reader.insertCard as the card's root.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Removes any inserted card, clears the camera picture and stops the host, so that no card,
     * preview image or backend state carries over into the next test.
     */
    @After
    fun tearDown() {
        Reader.removeCard()
        CameraFeed.picture = null
        AppHost.stop()
    }

    @Test
    fun customerVerifiedPhotographedGivenASimAndAPackageIsOrdered() {
        // MainActivity is taken fully through setup so that its menu handler can start the first
        // screen of the flow.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A native menu item whose redirect names the registration entry; the next started
        // activity must be the card-verify screen, and open asserts that it is.
        main.onMenuClick("Native", Redirect(null, null, "NewRegisterActivity", null))
        val verify = open(NewRegisterVerifyIdCardActivity::class.java)
        // The card number has to match the one printed on the card picture installed below,
        // because the scanned card is compared against the number typed here.
        verify.findViewById<EditText>(R.id.easyapp_activity_new_register_verify_card_edit_text_card_number).setText("1101700203450")
        birthDate(verify, "05", "01", "2533")
        verify.findViewById<View>(R.id.easyapp_activity_new_register_verify_card_button_next).performClick()

        // The picture is installed before the scan screen is built, so its camera preview shows
        // this card as soon as it starts.
        CameraFeed.install(Pictures.card("1101700203450"))
        val scan = open(NewRegisterScanIdCardActivity::class.java)
        // Each poll prods the scan screen's surfaces and then reports whether the preview has
        // started; the scan button is only pressed once frames are flowing.
        AppHost.waitUntil { CameraFeed.surfacesReady(scan); CameraFeed.previewing }
        scan.findViewById<View>(R.id.easyapp_activity_pi_scan_id_card_button_scan_id_card).performClick()
        // The crop confirmation only becomes visible after a frame has been captured and cropped,
        // so waiting for it proves the capture finished.
        AppHost.waitUntil { scan.findViewById<View>(R.id.easyapp_activity_pi_scan_id_card_text_view_cropping_confirm).visibility == View.VISIBLE }
        scan.findViewById<View>(R.id.easyapp_activity_pi_scan_id_card_text_view_cropping_confirm).performClick()

        val photo = open(NewRegisterTakePhotoActivity::class.java)
        AppHost.waitUntil { CameraFeed.surfacesReady(photo); CameraFeed.previewing }
        photo.findViewById<View>(R.id.easyapp_activity_pi_take_photo_button_take_photo).performClick()

        val compare = open(NewRegisterCompareFaceActivity::class.java)
        // Both image containers must have been laid out (height above zero) before next is
        // pressed, so the card and face images are already in place when the screen moves on.
        AppHost.waitUntil {
            compare.findViewById<View>(R.id.easyapp_activity_new_register_compare_face_layout_id_card_container).height > 0 &&
                compare.findViewById<View>(R.id.easyapp_activity_new_register_compare_face_layout_face_photo_container).height > 0
        }
        compare.findViewById<View>(R.id.easyapp_activity_new_register_compare_face_button_next).performClick()

        // The card picture is swapped for a CODE_128 barcode of the SIM serial before the SIM
        // scanner opens.
        CameraFeed.install(Pictures.barcode("2000000000018", BarcodeFormat.CODE_128))
        val sim = open(NewRegisterScanSimBarcodeActivity::class.java)
        // No button is pressed here: the scanner decodes the barcode and starts the package screen
        // by itself, so the wait polls the surfaces until a started activity appears, with a
        // longer 30 s limit for decoding.
        AppHost.waitUntil(30_000) { CameraFeed.surfacesReady(sim); shadowOf(AuthKit.app).peekNextStartedActivity() != null }

        val pkg = open(NewRegisterSelectPackageActivity::class.java)
        // The package screen receives the mobile number that belongs to the scanned serial,
        // 2000000000018 giving 0862000018.
        assertEquals("0862000018", pkg.intent.getStringExtra(MOBILE))
        // this number's minimum package (499) leaves out the free 5G SIM
        AppHost.waitUntil { texts(pkg.window.decorView).contains("แนะนำ") }
        assertFalse(texts(pkg.window.decorView).contains("แพ็กเกจ 5G ฟรีซิม"))
        // Opens the recommended shelf first, so that the package row tapped next is on screen.
        tapText(pkg.window.decorView, "แนะนำ")
        tapText(pkg.window.decorView, "เน็ต 20GB โทร 300 นาที 499.-")
        // Pressing confirm with a package chosen starts the result-info screen opened on the next
        // line.
        confirmPackage(pkg)

        val info = open(NewRegisterResultInfoActivity::class.java)
        // a new customer's name and address are typed on the edit screen
        info.findViewById<View>(R.id.easyapp_view_new_register_result_info_summary_image_button_profile_edit).performClick()
        // Web.answer runs the block on the edit screen that the info screen started; the edited
        // name and address then come back to the info screen.
        Web.answer(info, NewRegisterEditAddressActivity::class.java) { edit ->
            pick(edit, R.id.easyapp_view_new_register_result_info_profile_edit_dropdown_view_name_title, null)
            edit.findViewById<EditText>(R.id.easyapp_view_new_register_result_info_profile_edit_edit_text_first_name).setText("สมชาย")
            edit.findViewById<EditText>(R.id.easyapp_view_new_register_result_info_profile_edit_edit_text_last_name).setText("ใจดี")
            address(edit, R.id.easyapp_view_new_register_result_info_profile_edit_edit_text_home,
                R.id.easyapp_view_new_register_result_info_profile_edit_dropdown_view_province,
                R.id.easyapp_view_new_register_result_info_profile_edit_edit_text_district,
                R.id.easyapp_view_new_register_result_info_profile_edit_edit_text_sub_district,
                R.id.easyapp_view_new_register_result_info_profile_edit_button_confirm)
        }
        // bill by SMS and e-mail: an empty or invalid e-mail is refused
        info.findViewById<View>(R.id.easyapp_view_new_register_result_info_billing_receiving_channel_layout_sms_and_email).performClick()
        val email = info.findViewById<EditText>(R.id.easyapp_view_new_register_result_info_billing_receiving_channel_edit_text_sms_and_email_edit_email)
        // Each pair is an e-mail that is typed and the message its dialog must show: an empty
        // e-mail gives the empty message, and an address with nothing after the at sign gives the
        // invalid one.
        for ((typed, message) in listOf("" to R.string.easyapp_new_register_result_info_email_empty, "somchai@" to R.string.easyapp_new_register_result_info_email_invalid)) {
            email.setText(typed)
            info.findViewById<View>(R.id.easyapp_activity_new_register_summary_button_next).performClick()
            // Waits for the next showing dialog. The previous dialog was dismissed at the end of
            // the last pass, so its isShowing is false and the wait does not return early.
            AppHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(info.getString(message)))
            ShadowDialog.getLatestDialog().dismiss()
        }
        // A well-formed e-mail passes the check, and next then starts the summary screen.
        email.setText("somchai@example.com")
        info.findViewById<View>(R.id.easyapp_activity_new_register_summary_button_next).performClick()

        val summary = open(NewRegisterSummaryActivity::class.java)
        // The mask-log count is taken before the eye button is pressed, so the wait below finds
        // the new entry rather than an older one.
        val logged = AppHost.backend.store.maskLogs.size
        summary.findViewById<View>(R.id.easyapp_activity_new_register_summary_eye_view_button).performClick()
        AppHost.waitUntil { AppHost.backend.store.maskLogs.size > logged }
        // the e-mail is logged masked as an e-mail
        assertTrue(AppHost.backend.store.maskLogs.last().get("dataPrivacyMaskingValue").asString.endsWith(", somXXXX@XXXXXXX.XXX"))
        // The terms box has to be ticked first, or the confirm button does not send the order.
        summary.findViewById<View>(R.id.easyapp_activity_new_register_summary_check_box_term_and_condition).performClick()
        summary.findViewById<View>(R.id.easyapp_activity_new_register_summary_button_confirm_transaction).performClick()
        AppHost.waitUntil { AppHost.backend.store.registrations.isNotEmpty() }
        // single() also asserts that exactly one registration was stored for this flow.
        val order = AppHost.backend.store.registrations.single().get("orderNo").asString
        // the loading dialog shows first; the result dialog that follows it names the order
        AppHost.waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).any { text -> text.contains(order) } } == true }
        // Keeps the result dialog's views, because the return button tapped below is inside them.
        val done = ShadowDialog.getLatestDialog().window!!.decorView
        // The sale transaction is written as well before the flow returns home.
        AppHost.waitUntil { AppHost.backend.store.saleTransactions.isNotEmpty() }
        tapText(done, "กลับหน้าหลัก")
        // Returning home starts MainActivity, which closes the flow.
        assertEquals(MainActivity::class.java.name, shadowOf(AuthKit.app).nextStartedActivity.component?.className)
    }

    @Test
    fun refusedCustomerAndWrongSimSerialsStopTheFlow() {
        // The verify screen is built directly. Typing the card number alone triggers the customer
        // check here; no button is pressed.
        val verify = Robolectric.buildActivity(NewRegisterVerifyIdCardActivity::class.java).setup().get()
        verify.findViewById<EditText>(R.id.easyapp_activity_new_register_verify_card_edit_text_card_number).setText("1509900112231")
        AppHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("แบล็กลิสต์") })
        // A refused customer stays on the verify screen, so no next screen is started.
        assertNull(shadowOf(AuthKit.app).nextStartedActivity)

        // The manual SIM screen is built directly with only the card id extra, and the serials
        // typed below are checked against it.
        val key = Robolectric.buildActivity(NewRegisterManualKeySimActivity::class.java,
            Intent(AuthKit.app, NewRegisterManualKeySimActivity::class.java).putExtra(CARD_ID, "1101700203450")).setup().get()
        val serial = key.findViewById<EditText>(R.id.easyapp_activity_new_register_manual_key_sim_edit_text_sim_serial)
        val verifySim = key.findViewById<View>(R.id.easyapp_activity_new_register_manual_key_sim_button_verify)
        val next = key.findViewById<View>(R.id.easyapp_activity_new_register_manual_key_sim_button_next)
        // An 11-digit serial leaves the verify button disabled, while the 13-digit serials used
        // below can be sent.
        serial.setText("20000000000")
        assertFalse(verifySim.isEnabled)
        // A full-length serial that the backend refuses.
        serial.setText("2000000000999")
        verifySim.performClick()
        // A refused serial shows the failure label.
        AppHost.waitUntil { key.findViewById<View>(R.id.easyapp_activity_new_register_manual_key_sim_text_view_key_sim_failed_label).isShown }
        // After the failure, next starts no screen.
        next.performClick()
        assertNull(shadowOf(AuthKit.app).nextStartedActivity)
        // A valid serial enables next once the backend has answered.
        serial.setText("2000000000018")
        verifySim.performClick()
        AppHost.waitUntil { next.isEnabled }
        next.performClick()
        // The next screen receives the mobile number that belongs to the serial.
        assertEquals("0862000018", shadowOf(AuthKit.app).nextStartedActivity.getStringExtra(MOBILE))
    }

    @Test
    fun cardInTheReaderIsCheckedForExpiryAndThenGoesStraightToTheFacePhoto() {
        // Attaches the card reader; the verify screen reads the card from the slot instead of
        // asking for it to be typed.
        Reader.attach()
        // The card's fields are stored under the temporary folder, and the returned card can be
        // edited before it goes into the slot.
        val card = Reader.insertCard(folder.root)
        // Sets an expiry that the verify screen rejects.
        card["ExpireDate"] = "25650104"
        // Puts the edited card in the slot before the screen is built, so the screen reads the
        // card as it starts.
        ThaiIdCardSlot.insert(card)
        val expired = Robolectric.buildActivity(NewRegisterVerifyIdCardActivity::class.java).setup()
        // A longer 15 s limit gives the screen time to read the card and raise its expiry dialog.
        AppHost.waitUntil(15_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(AuthKit.app.getString(R.string.easyapp_pi_card_reader_card_expire)))
        assertNull(shadowOf(AuthKit.app).nextStartedActivity)
        // Takes the rejected screen through its lifecycle to destroyed before a second screen is
        // built against a new card.
        expired.pause().stop().destroy()

        // A new card with its default fields, this time with an expiry that is accepted.
        Reader.insertCard(folder.root)
        Robolectric.buildActivity(NewRegisterVerifyIdCardActivity::class.java).setup()
        // With a valid card in the reader, the scan and typing steps are skipped and the
        // face-photo screen is started directly.
        val photo = open(NewRegisterTakePhotoActivity::class.java)
        // The card that was read is passed on as an IdCardResult extra, and its zip code comes
        // from the default card fields.
        val read = photo.intent.getParcelableExtra<IdCardResult>("com.cylatra.easyapp.android.constant.new_register.extra_id_card_result")!!
        assertEquals("10500", read.zipCode)
    }

    @Test
    fun packagesFollowTheCustomersBillsAndEachGoesItsWay() {
        // Built directly, with the customer's card id, birth date, mobile number and both bill
        // flags set, so that the shelves this customer qualifies for are shown.
        val pkg = Robolectric.buildActivity(NewRegisterSelectPackageActivity::class.java,
            Intent(AuthKit.app, NewRegisterSelectPackageActivity::class.java).putExtra(CARD_ID, "3100500123466")
                .putExtra(BIRTHDATE, "21072528").putExtra(MOBILE, "0862000026")
                .putExtra(HAS_CVG, true).putExtra(HAS_NET_EXTREME, true)
                .putExtra("com.cylatra.easyapp.android.constant.new_register.extra_id_card_image", photo("card.jpg"))
                .putExtra("com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image", photo("face.jpg"))).setup().get()
        // the shelves are drawn again as each of the screen's calls answers: tap once all have
        AppHost.waitUntil { texts(pkg.window.decorView).containsAll(listOf("NETEXTREME", "แพ็กเกจ 5G ฟรีซิม")) }
        // Opens the convergent shelf, which the fibre-bill flag allows.
        tapText(pkg.window.decorView, "CONVERGENT")
        // the customer's fibre bill opens the convergent shelf; U ZEED is past her age, the booth
        // package is for another location
        val shown = texts(pkg.window.decorView)
        // The convergent and net shelves show because of the two bill flags.
        assertTrue(shown.containsAll(listOf("CONVERGENT", "NETEXTREME", "วันเลิฟ")))
        // These are the shelves that the customer's age and the shop location leave out.
        assertFalse(shown.contains("U ZEED") || shown.contains("บูธป่าตอง"))
        assertTrue(shown.contains("แพ็กเกจ 5G ฟรีซิม"))
    }

    @Test
    fun detailsKeptFromAnEarlierVisitComeBackAndRevealingThemIsLogged() {
        // Saves details for this card id in the result-info preference before the screen opens, so
        // the screen finds them as kept from an earlier visit.
        GlobalContext.get().koin.get<ResultInfoPreference>().saveResultInfoList(ResultInfo(cardId = "3100500123466",
            titleName = "นาง", firstName = "สมหญิง", lastName = "รักไทย", houseNumber = "12", province = "เชียงใหม่",
            district = "เมืองเชียงใหม่", subDistrict = "ศรีภูมิ", postCode = "50200"))
        // Opened for the same card id as the saved details, which is what lets the screen find
        // them.
        val info = Robolectric.buildActivity(NewRegisterResultInfoActivity::class.java,
            Intent(AuthKit.app, NewRegisterResultInfoActivity::class.java).putExtra(CARD_ID, "3100500123466")
                .putExtra(BIRTHDATE, "21072528").putExtra(MOBILE, "0862000026")).setup().get()
        // The saved address is shown as one line: house, district, sub-district, province and
        // postcode, with their Thai labels between them.
        AppHost.waitUntil { texts(info.window.decorView).contains("12 อำเภอ/เขต เมืองเชียงใหม่ ตำบล/แขวง ศรีภูมิ จ.เชียงใหม่ 50200") }
        // While still masked, the last name shows as X characters and the title and first name
        // show in full.
        assertTrue(texts(info.window.decorView).contains("นาง สมหญิง XXXXXXXX"))
        // The eye button reveals the masked last name and writes a mask log to the backend.
        info.findViewById<View>(R.id.easyapp_view_new_register_result_info_user_info_eye_view_button).performClick()
        AppHost.waitUntil { AppHost.backend.store.maskLogs.isNotEmpty() }
        assertTrue(texts(info.window.decorView).contains("นาง สมหญิง รักไทย"))

        // the bill goes by post to another address, edited through provinces, districts and sub-districts
        info.findViewById<View>(R.id.easyapp_view_new_register_result_info_billing_receiving_channel_layout_post_office).performClick()
        info.findViewById<View>(R.id.easyapp_view_new_register_result_info_billing_receive_address_image_button_profile_edit).performClick()
        Web.answer(info, NewRegisterEditDeliveryAddressActivity::class.java) { edit ->
            address(edit, R.id.easyapp_activity_new_register_edit_delivery_address_edit_text_home,
                R.id.easyapp_activity_new_register_edit_delivery_address_dropdown_view_province,
                R.id.easyapp_activity_new_register_edit_delivery_address_edit_text_district,
                R.id.easyapp_activity_new_register_edit_delivery_address_edit_text_sub_district,
                R.id.easyapp_activity_new_register_edit_delivery_address_button_confirm)
        }
        // The delivery address that comes back starts with the house number and ends with the
        // postcode that address filled in.
        AppHost.waitUntil { texts(info.window.decorView).any { it.startsWith("99/1") && it.endsWith("10500") } }
    }

    @Test
    fun aRefusedOrderIsShownAndKeptInTheSaleTransaction() {
        // the SIM was registered meanwhile
        val summary = Robolectric.buildActivity(NewRegisterSummaryActivity::class.java,
            Intent(AuthKit.app, NewRegisterSummaryActivity::class.java).putExtra(MOBILE, "0862000034")
                .putExtra("com.cylatra.easyapp.android.constant.new_register.extra_result_info", ResultInfo(cardId = "1101700203450",
                    firstName = "สมชาย", lastName = "ใจดี", mobileNumber = "0862000034", simSerial = "2000000000034", locationCode = "1100"))
                .putExtra("com.cylatra.easyapp.android.constant.new_register.extra_id_card_image", photo("card.jpg"))
                .putExtra("com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image", photo("face.jpg"))).setup().get()
        // The summary is built directly from a result info that already carries the SIM serial,
        // the mobile number and the location, so the order is sent without going through the
        // earlier screens.
        summary.findViewById<View>(R.id.easyapp_activity_new_register_summary_check_box_term_and_condition).performClick()
        summary.findViewById<View>(R.id.easyapp_activity_new_register_summary_button_confirm_transaction).performClick()
        // The sale transaction is recorded even though the registration is refused.
        AppHost.waitUntil { AppHost.backend.store.saleTransactions.isNotEmpty() }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView)
            .contains(summary.getString(R.string.easyapp_new_register_summary_register_dialog_failure_title)))
        // Exactly one sale transaction is expected; its data object holds the SIM and the status.
        val transaction = AppHost.backend.store.saleTransactions.values.single().getAsJsonObject("data")
        assertEquals("2000000000034", transaction.getAsJsonObject("simCard").get("simSerial").asString)
        // The transaction keeps the status code that the refusal returned.
        assertEquals("007", transaction.getAsJsonObject("status").get("code").asString)
        // A refused order stores no registration.
        assertTrue(AppHost.backend.store.registrations.isEmpty())
    }

    /** A photo the camera screens left in the app's storage. */
    private fun photo(name: String) = CameraResult(GlobalContext.get().koin.get<StorageUtility>()
        .saveBitmapToInternalStorage(Pictures.card("3100500123466"), name), 0)

    /** The next screen the app started, opened from its intent. */
    private fun <T : Activity> open(screen: Class<T>): T {
        // Waits up to 20 s for the app to start a screen; peek leaves the intent queued for the
        // read below.
        try {
            AppHost.waitUntil(20_000) { shadowOf(AuthKit.app).peekNextStartedActivity() != null }
        } catch (e: IllegalStateException) {
            throw AssertionError("no ${screen.simpleName}; dialog " + ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) } + " toast " + ShadowToast.getTextOfLatestToast())
        }
        // Taking the intent off the queue means the next call to open, or the next
        // nextStartedActivity check, sees only screens started later.
        val intent = shadowOf(AuthKit.app).nextStartedActivity
        // The screen the app started has to be the one expected, not merely any screen.
        assertEquals(screen.name, intent.component?.className)
        // The screen is built from the app's own intent, so it gets the extras the previous screen
        // put in; one further wait with a condition that is already met runs before the screen is
        // returned.
        return Robolectric.buildActivity(screen, intent).setup().get().also { AppHost.waitUntil { true } }
    }

    /** The package screen's confirm row (the list's last) brought into view and pressed. */
    private fun confirmPackage(pkg: Activity) {
        // The confirm row is the adapter's last item. RecyclerView only creates the rows that are
        // on screen, so its button does not exist until the list has been scrolled to it.
        val list = pkg.findViewById<RecyclerView>(R.id.easyapp_activity_new_register_select_package_recycler_view)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // The safe call lets the wait carry on while the confirm row has not been created yet, and
        // it returns only once the button is enabled.
        AppHost.waitUntil { pkg.findViewById<View>(R.id.easyapp_view_select_package_confirm_item_button_next)?.isEnabled == true }
        pkg.findViewById<View>(R.id.easyapp_view_select_package_confirm_item_button_next).performClick()
    }

    /**
     * Picks the day, month and year of a birth date from the verify screen's three drop-downs, as
     * the strings their lists show.
     */
    private fun birthDate(verify: Activity, day: String, month: String, year: String) {
        // The day drop-down is enabled only once the screen is ready, so the wait holds back all
        // three picks until then.
        AppHost.waitUntil { verify.findViewById<View>(R.id.easyapp_view_new_register_result_info_dropdown_birth_date_day).isEnabled }
        pick(verify, R.id.easyapp_view_new_register_result_info_dropdown_birth_date_day, day)
        pick(verify, R.id.easyapp_view_new_register_result_info_dropdown_view_birth_date_month, month)
        pick(verify, R.id.easyapp_view_new_register_result_info_dropdown_birth_date_year, year)
    }

    /** An address edit screen answered: house 99/1 in Bang Rak, Si Lom, Bangkok (its postcode shows), confirmed. */
    private fun address(edit: Activity, home: Int, province: Int, district: Int, subDistrict: Int, confirm: Int) {
        edit.findViewById<EditText>(home).setText("99/1")
        pick(edit, province, "กรุงเทพ")
        pick(edit, district, "บางรัก")
        pick(edit, subDistrict, "สีลม")
        // The postcode only shows once the sub-district has been picked, and the edit is confirmed
        // after that.
        AppHost.waitUntil { texts(edit.window.decorView).contains("10500") }
        edit.findViewById<View>(confirm).performClick()
    }

    /** A value picked from a searchable drop-down's pop-up list. */
    private fun pick(activity: Activity, id: Int, value: String?) {
        // The drop-down stays disabled until its options have loaded, for example the districts of
        // a province that was just picked.
        AppHost.waitUntil { activity.findViewById<View>(id).isEnabled }
        activity.findViewById<View>(id).performClick()
        // Clicking the drop-down opens its search list in a popup window, and the latest popup is
        // that list.
        val list = shadowOf(AuthKit.app).latestPopupWindow.contentView.findViewById<ListView>(R.id.easyapp_searchable_list_search_result_list_view)
        // Waits until the list holds items, because it can be filled after the popup opens.
        AppHost.waitUntil { list.adapter.count > 0 }
        // Clicks the first row whose text equals value, or row 0 when value is null; if no row
        // matches, first throws NoSuchElementException and the test fails there.
        list.performItemClick(null, (0 until list.adapter.count).first { value == null || list.adapter.getItem(it).toString() == value }, 0)
        // One further wait with a condition that is already met runs after the click, before the
        // next pick or check.
        AppHost.waitUntil { true }
    }
}
