package com.cylatra.easyapp.android.pi

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import com.google.zxing.MultiFormatWriter
import org.robolectric.Shadows.shadowOf

/** The test side of prepaid identification: taps, the compare screen, what the camera sees (screens and dialogs: AuthKit). */
internal object PiKit {

    /** A new app process: no camera, no card in the reader (the host clears the view-model factories). */
    fun freshProcess() {
        CameraFeed.install(null)
        Reader.removeCard()
    }

    /** A user's tap: only on a view that shows and is enabled. */
    fun tap(view: View) {
        check(view.isShown && view.isEnabled) { "${view.resources.getResourceEntryName(view.id)} can't be tapped" }
        view.performClick()
        AppHost.waitUntil { true }
    }

    /** A tap on the item that shows [label] (the nearest clickable view holding it). */
    fun tapText(root: View, label: String) {
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is TextView && view.text?.toString() == label -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var view: View? = find(root) ?: error("no \"$label\" on screen")
        while (view != null && !view.isClickable) view = view.parent as? View
        tap(view ?: error("\"$label\" can't be tapped"))
    }

    /**
     * The SIM's barcode shown to [scanner], then the card and the face photographed and compared,
     * on to the screen after the comparison.
     */
    fun simCardAndFace(scanner: Activity, simSerial: String) {
        aim(scanner, Pictures.barcode(simSerial, BarcodeFormat.CODE_128, 300)) { shadowOf(AuthKit.app).peekNextStartedActivity() != null }
        val cardScreen = AuthKit.follow(AuthKit.nextIs(PiScanIdCardActivity::class.java))
        aim(cardScreen, Pictures.card("1101700203450"))
        tap(cardScreen.findViewById(R.id.easyapp_activity_pi_scan_id_card_button_scan_id_card))
        tap(cardScreen.findViewById(R.id.easyapp_activity_pi_scan_id_card_text_view_cropping_confirm))

        val faceScreen = AuthKit.follow(AuthKit.nextIs(PiTakeFacePhotoActivity::class.java))
        aim(faceScreen, Pictures.card("1101700203450"))
        tap(faceScreen.findViewById(R.id.easyapp_activity_pi_take_photo_button_take_photo))

        val compare = AuthKit.follow(AuthKit.nextIs(CompareFaceActivity::class.java))
        AppHost.waitUntil { compared(compare) }
        tap(compare.findViewById(R.id.easyapp_activity_pi_compare_button_next))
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
        CameraFeed.previewing = false
        AppHost.waitUntil(30_000) {
            CameraFeed.surfacesReady(activity)
            until()
        }
    }

    /** A card: a face on the left, and its printed text as a QR code (the backend reads it). */
    fun card(payload: String): Bitmap {
        val card = Pictures.card("")
        val qr = MultiFormatWriter().encode("CARD:$payload", BarcodeFormat.QR_CODE, 220, 220)
        for (x in 0 until qr.width) for (y in 0 until qr.height) card.setPixel(340 + x, 130 + y, if (qr[x, y]) Color.BLACK else Color.WHITE)
        return card
    }

    /** Someone else: dark, with a pale face. */
    fun otherFace(): Bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.rgb(20, 20, 20))
        for (x in 140 until 340) for (y in 180 until 440) setPixel(x, y, Color.rgb(250, 240, 230))
    }
}
