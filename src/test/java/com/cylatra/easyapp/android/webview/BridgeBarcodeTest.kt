package com.cylatra.easyapp.android.webview

import com.cylatra.standin.camera.CameraFeed
import android.Manifest
import android.app.Activity
import android.view.View
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit
import com.cylatra.easyapp.android.helper.barcode.PortraitBarcodeCaptureActivity
import com.cylatra.easyapp.android.ui.barcode.BarcodeScannerActivity
import com.cylatra.easyapp.android.ui.barcode.ScanAnyBarcodeActivity
import com.cylatra.easyapp.android.ui.barcode.ScanImeiActivity
import com.cylatra.easyapp.android.ui.webview.WebViewActivity
import com.google.zxing.BarcodeFormat
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Bridge, barcodes: each scanner the page opens, fed by the camera (CameraFeed) and decoded by
 * zxing, and what is handed back to the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraFeed::class])
class BridgeBarcodeTest {

    @Before
    fun setUp() {
        AppHost.start()
        shadowOf(AuthKit.app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        CameraFeed.picture = null
        AppHost.stop()
    }

    @Test
    fun barcodesSeenByTheCameraAreHandedBack() {
        val activity = Web.open()
        val bridge = Web.bridge(activity)

        CameraFeed.install(Pictures.barcode("8966001000011", BarcodeFormat.CODE_128))
        bridge.scanSimSerial()
        scan(activity, BarcodeScannerActivity::class.java)
        val sim = JSONObject(Web.handedBack(activity)!!)
        assertTrue(sim.getBoolean("success"))
        assertEquals("8966001000011", sim.getJSONObject("data").getString("serial"))
        assertNotNull(Pictures.decode(sim.getJSONObject("data").getString("image")))

        CameraFeed.picture = Pictures.barcode("356938035643809", BarcodeFormat.CODE_128)
        bridge.scanIMEI()
        scan(activity, ScanImeiActivity::class.java)
        val imei = JSONObject(Web.handedBack(activity)!!)
        assertTrue(imei.getBoolean("success"))
        assertEquals("356938035643809", imei.getJSONObject("data").getString("serial"))

        // this scanner's taller preview shows less of the picture's width: a narrower barcode
        CameraFeed.picture = Pictures.barcode("PKG42", BarcodeFormat.CODE_39, 300)
        bridge.scanBarcode()
        scan(activity, ScanAnyBarcodeActivity::class.java)
        val any = Web.handedBackParts(activity)!!
        assertEquals(listOf("PKG42", "CODE_39"), any.take(2))
        assertNotNull(Pictures.decode(any.last()))

        CameraFeed.picture = Pictures.barcode("8850999320014", BarcodeFormat.EAN_13, 300)
        bridge.legacyScanBarcode()
        scan(activity, PortraitBarcodeCaptureActivity::class.java)
        // content, format and picture, each between pieces of hidden script text
        assertTrue(Web.loaded(activity)!!.contains(Regex("\\d8850999320014\\D.*EAN_13")))
        assertNotNull(Pictures.decode(Web.handedBackParts(activity)!!.last()))
    }

    @Test
    fun quotesInABarcodeReachThePageAsText() {
        CameraFeed.install(Pictures.barcode("PKG'4\"2", BarcodeFormat.CODE_128, 300))
        val activity = Web.open()
        Web.bridge(activity).scanBarcode()
        scan(activity, ScanAnyBarcodeActivity::class.java)
        assertEquals("PKG\\'4\\\"2", Web.handedBackParts(activity)!!.first())
    }

    @Test
    fun keyedInOrAbandonedScansAreReportedAsTheHelpersHaveIt() {
        CameraFeed.install(null)
        val activity = Web.open()
        val bridge = Web.bridge(activity)

        // the SIM serial keyed in instead: the scanner returns no barcode, the page gets a failure
        bridge.scanSimSerial()
        assertEquals("""{"success":false,"data":{"serial":"","image":""}}""",
            leftBy(activity, BarcodeScannerActivity::class.java, R.id.easyapp_activity_pi_scan_sim_barcode_button_key_in))

        // the IMEI keyed in: a success without a serial
        bridge.scanIMEI()
        assertEquals("""{"success":true,"data":{"serial":"","image":""}}""",
            leftBy(activity, ScanImeiActivity::class.java, R.id.easyapp_activity_pi_scan_sim_barcode_button_key_in))

        // the any-barcode scanner left by its back button: nothing is handed back
        bridge.scanBarcode()
        assertEquals("""{"success":true,"data":{"serial":"","image":""}}""",
            leftBy(activity, ScanAnyBarcodeActivity::class.java, R.id.easyapp_titlebar_back_button))

        // the IMEI scanner left by its back button: a failure
        bridge.scanIMEI()
        assertEquals("""{"success":false,"data":{"serial":"","image":""}}""",
            leftBy(activity, ScanImeiActivity::class.java, R.id.easyapp_titlebar_back_button))
        assertFalse(activity.isFinishing)
    }

    /** The scanner the page opened, left by the button [button]; what the page got back. */
    private fun leftBy(activity: WebViewActivity, screen: Class<out Activity>, button: Int): String? {
        Web.answer(activity, screen) { it.findViewById<View>(button).performClick() }
        return Web.handedBack(activity)
    }

    /** The scanner the page opened looks through the camera until it has read a barcode. */
    private fun <T : Activity> scan(activity: WebViewActivity, scanner: Class<T>) {
        val before = Web.handedBack(activity)
        Web.answer(activity, scanner) { screen ->
            AppHost.waitUntil(30_000) {
                CameraFeed.surfacesReady(screen)
                screen.isFinishing
            }
        }
        AppHost.waitUntil { Web.handedBack(activity) != before }
    }
}
