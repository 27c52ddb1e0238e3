/*
 * Checks the camera screens the bridge opens for photos and card verification, and what each one
 * hands back to the page. The shadowed camera serves a generated card picture. The document
 * scanner gets its own picture through ScanActivity.setPicture. Reader provides a card for the
 * card-reader path. Each case calls a bridge method, acts on the started screen through Web.answer
 * with shoot or cropCard, and then waits for the handed-back value. tearDown clears all three
 * static sources so that tests share no pictures or cards.
 */
package com.cylatra.easyapp.android.webview

import com.cylatra.standin.camera.CameraFeed
import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.Button
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit
import com.cylatra.easyapp.android.ui.camera.card.CardCaptureActivity
import com.cylatra.easyapp.android.ui.camera.card.CardReaderActivity
import com.cylatra.easyapp.android.ui.camera.common.TakeAnyPhotoActivity
import com.cylatra.easyapp.android.ui.camera.portrait.PortraitCaptureActivity
import com.cylatra.easyapp.android.ui.webview.WebViewActivity
import com.cylatra.library.mychannel.instantcamera.InstantCameraActivity
import com.scanlibrary.ScanActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Bridge, photos: the camera screens the page opens (fed by CameraFeed), and the photo, the
 * card read or the card's OCR result handed back to the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraFeed::class])
class BridgePhotoTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() {
        AppHost.start()
        shadowOf(AuthKit.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // This card picture serves every camera screen unless a case replaces CameraFeed.picture.
        CameraFeed.install(Pictures.card("1101700203450"))
    }

    @After
    fun tearDown() {
        CameraFeed.picture = null
        ScanActivity.setPicture(null)
        Reader.removeCard()
        AppHost.stop()
    }

    @Test
    fun photoFromTheCameraAndCroppedScanAreHandedBack() {
        val activity = Web.open()
        val bridge = Web.bridge(activity)

        bridge.takePhotoFromCamera()
        Web.answer(activity, InstantCameraActivity::class.java) { shoot(it, R.id.btn_take_photo) }
        AppHost.waitUntil { Web.handedBack(activity) != null }
        val photo = Pictures.decode(Web.handedBack(activity)!!)!!
        // The instant camera's photo must have 500 pixels on its longer side, in either
        // orientation.
        assertEquals(500, maxOf(photo.width, photo.height))

        ScanActivity.setPicture(Pictures.card("1101700203450"))
        // Records the earlier photo so the wait below only ends when the cropped result replaces
        // it.
        val first = Web.handedBack(activity)
        bridge.cropPhotoFromCamera()
        Web.answer(activity, ScanActivity::class.java) { scan ->
            val done = ArrayList<View>()
            // The scan screen's confirm button is found by its "Done" text. single() fails if
            // there is not exactly one match.
            scan.window.decorView.findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_TEXT)
            done.single().performClick()
        }
        AppHost.waitUntil { Web.handedBack(activity) != first }
        assertNotNull(Pictures.decode(Web.handedBack(activity)!!))
    }

    @Test
    fun photoOfEachTypeComesFromItsScreen() {
        val activity = Web.open()
        val bridge = Web.bridge(activity)

        bridge.takePhoto("card")
        // The card type goes through the capture screen's shot and crop confirmation.
        Web.answer(activity, CardCaptureActivity::class.java) { cropCard(it) }
        assertPhoto(activity, "card")

        bridge.takePhoto("face")
        Web.answer(activity, PortraitCaptureActivity::class.java) { shoot(it, R.id.easyapp_activity_pi_take_photo_button_take_photo) }
        assertPhoto(activity, "face")

        // any photo: reported as a face photo, as the helper has it
        CameraFeed.picture = Pictures.barcode("PKG-0042", com.google.zxing.BarcodeFormat.CODE_39)
        bridge.takePhoto("")
        // The earlier face result also carries type face, so the wait needs the value to change
        // before assertPhoto can check it.
        val before = Web.handedBack(activity)
        Web.answer(activity, TakeAnyPhotoActivity::class.java) { shoot(it, R.id.easyapp_activity_take_any_photo_button_take_photo) }
        AppHost.waitUntil { Web.handedBack(activity) != before }
        assertPhoto(activity, "face")

        // a type the helper doesn't know opens nothing
        bridge.takePhoto("selfie")
        AppHost.waitUntil { true }
        // A type the helper doesn't know starts no screen for a result.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun verifyCardHandsBackThePhotoThenItsOcrResultOrTheCardRead() {
        val activity = Web.open()
        val bridge = Web.bridge(activity)

        // by photo: the photo first, then the OCR result the page asks for
        bridge.takeVerifyCard()
        Web.answer(activity, CardCaptureActivity::class.java) { capture ->
            assertEquals(View.VISIBLE, capture.findViewById<View>(R.id.easyapp_activity_pi_scan_id_card_button_card_reader).visibility)
            cropCard(capture)
        }
        assertPhoto(activity, "card")
        AppHost.waitUntil {
            // The OCR result is asked for again on every poll, until the page's value contains the
            // card number.
            bridge.getVerifyCardOcrResult()
            Web.handedBack(activity)!!.contains("1101700203450")
        }
        assertTrue(JSONObject(Web.handedBack(activity)!!).getBoolean("success"))

        // by the card reader the capture screen offers
        Reader.attach()
        Reader.insertCard(folder.root)
        bridge.takeVerifyCard()
        Web.answer(activity, CardCaptureActivity::class.java) { capture ->
            capture.findViewById<View>(R.id.easyapp_activity_pi_scan_id_card_button_card_reader).performClick()
            // The reader screen is started from inside the capture screen, so a nested answer
            // handles it. The empty block means the read needs no action there.
            Web.answer(capture, CardReaderActivity::class.java) { }
        }
        // The reader's result is recognised by a "card" key in the handed-back JSON.
        AppHost.waitUntil { Web.handedBack(activity)!!.contains("\"card\"") }
        // data.card holds a data object with the card fields, plus an image that must decode.
        val read = JSONObject(Web.handedBack(activity)!!).getJSONObject("data").getJSONObject("card")
        assertEquals("1101700203450", read.getJSONObject("data").getString("docId"))
        assertEquals("สมชาย", read.getJSONObject("data").getString("thaiFirstName"))
        assertNotNull(Pictures.decode(read.getString("image")))
    }

    /** The screen's camera comes up, then its shutter button is pressed. */
    private fun shoot(screen: Activity, shutter: Int) {
        // Each poll marks the screen's surfaces ready. The shutter is pressed only once the camera
        // is previewing.
        AppHost.waitUntil {
            CameraFeed.surfacesReady(screen)
            CameraFeed.previewing
        }
        screen.findViewById<View>(shutter).performClick()
    }

    /** A photo of the card taken, and its crop confirmed. */
    private fun cropCard(capture: Activity) {
        shoot(capture, R.id.easyapp_activity_pi_scan_id_card_button_scan_id_card)
        val confirm = capture.findViewById<Button>(R.id.easyapp_activity_pi_scan_id_card_text_view_cropping_confirm)
        // The confirm button becomes visible only after the shot has been taken, so the wait comes
        // before the click.
        AppHost.waitUntil { confirm.visibility == View.VISIBLE }
        confirm.performClick()
    }

    private fun assertPhoto(activity: WebViewActivity, type: String) {
        // Waits for a result of the given type, which also keeps an earlier result from being
        // parsed. It then requires success and a data.image that decodes.
        AppHost.waitUntil { Web.handedBack(activity)?.contains("\"type\":\"$type\"") == true }
        val result = JSONObject(Web.handedBack(activity)!!)
        assertTrue(result.getBoolean("success"))
        assertNotNull(Pictures.decode(result.getJSONObject("data").getString("image")))
    }
}
