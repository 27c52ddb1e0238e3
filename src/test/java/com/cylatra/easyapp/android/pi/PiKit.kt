/*
 * Shared steps for the prepaid-identification tests: feeding pictures to a screen's camera,
 * walking the SIM, card and face screens, and telling when the compare screen is ready. aim sets
 * CameraFeed's picture and clears previewing, then waits, readying the screen's surfaces on each
 * pass, until its condition holds. simCardAndFace chains aim with AuthKit's follow, nextIs and
 * tap, one screen after another. CameraFeed's picture and previewing are global, so freshProcess
 * resets them with the reader card.
 */
package com.cylatra.easyapp.android.pi

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit
import com.cylatra.easyapp.android.ui.pi.camera.PiScanIdCardActivity
import com.cylatra.easyapp.android.ui.pi.camera.PiTakeFacePhotoActivity
import com.cylatra.easyapp.android.ui.pi.confirm.CompareFaceActivity
import com.cylatra.easyapp.android.ui.core.factory.CompareFaceViewModelFactory
import com.cylatra.standin.camera.CameraFeed
import com.cylatra.easyapp.android.webview.Pictures
import com.cylatra.easyapp.android.webview.Reader
import com.google.zxing.BarcodeFormat
import org.robolectric.Shadows.shadowOf

/** The test side of prepaid identification: the compare screen, what the camera sees (screens, dialogs and taps: AuthKit). */
internal object PiKit {

    /** A new app process: no camera, no card in the reader (the host clears the view-model factories). */
    fun freshProcess() {
        // No picture installed, so no screen sees a frame left from before.
        CameraFeed.install(null)
        Reader.removeCard()
    }

    /**
     * The SIM's barcode shown to [scanner], then the card and the face photographed and compared,
     * on to the screen after the comparison.
     */
    fun simCardAndFace(scanner: Activity, simSerial: String) {
        // The scanner leaves by itself once it decodes the code, so the condition is a started
        // activity rather than previewing.
        aim(scanner, Pictures.barcode(simSerial, BarcodeFormat.CODE_128, 300)) { shadowOf(AuthKit.app).peekNextStartedActivity() != null }
        val cardScreen = AuthKit.follow(AuthKit.nextIs(PiScanIdCardActivity::class.java))
        aim(cardScreen, Pictures.card("1101700203450"))
        AuthKit.tap(cardScreen.findViewById(R.id.easyapp_activity_pi_scan_id_card_button_scan_id_card))
        AuthKit.tap(cardScreen.findViewById(R.id.easyapp_activity_pi_scan_id_card_text_view_cropping_confirm))

        val faceScreen = AuthKit.follow(AuthKit.nextIs(PiTakeFacePhotoActivity::class.java))
        aim(faceScreen, Pictures.card("1101700203450"))
        AuthKit.tap(faceScreen.findViewById(R.id.easyapp_activity_pi_take_photo_button_take_photo))

        val compare = AuthKit.follow(AuthKit.nextIs(CompareFaceActivity::class.java))
        // next is tapped only when compared reports an answer and laid-out pictures.
        AppHost.waitUntil { compared(compare) }
        AuthKit.tap(compare.findViewById(R.id.easyapp_activity_pi_compare_button_next))
    }

    /**
     * The compare screen has the face comparison's answer and shows the pictures it snapshots on
     * "next" (the face, and the card photo where [card] is true), as the user sees them first.
     */
    fun compared(screen: Activity, card: Boolean = true): Boolean =
        (CompareFaceViewModelFactory.getViewModel("compareFaceViewModel") as? com.cylatra.easyapp.android.ui.pi.confirm.CompareFaceViewModel)
            ?.let { it.compareFaceSuccess.value?.isMatch != null || it.compareFacePiOfflineSuccess.value?.isMatch != null } == true &&
            screen.findViewById<View>(R.id.easyapp_activity_pi_compare_image_view_face_photo).height > 0 &&
            (!card || screen.findViewById<View>(R.id.easyapp_activity_pi_compare_layout_image_view_id_card).height > 0)

    // ---- what the camera sees ----

    /** The camera of a screen sees [picture] once its preview surface is up, [until] it has done its part. */
    fun aim(activity: Activity, picture: Bitmap, until: () -> Boolean = { CameraFeed.previewing }) {
        CameraFeed.picture = picture
        // Cleared so that the default condition waits for this screen's own preview, not one left
        // over from an earlier screen.
        CameraFeed.previewing = false
        // The wait allows 30_000. On each pass the surfaces are readied before until() is asked.
        AppHost.waitUntil(30_000) {
            CameraFeed.surfacesReady(activity)
            until()
        }
    }

    /** Someone else: dark, with a pale face. */
    fun otherFace(): Bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply {
        // A 480x640 near-black image with a pale rectangle at x 140 to 339 and y 180 to 439.
        eraseColor(Color.rgb(20, 20, 20))
        for (x in 140 until 340) for (y in 180 until 440) setPixel(x, y, Color.rgb(250, 240, 230))
    }
}
