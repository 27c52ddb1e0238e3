package com.cylatra.easyapp.android.pi

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.core.factory.CardOcrViewModelFactory
import com.cylatra.easyapp.android.ui.core.factory.CompareFaceViewModelFactory
import com.cylatra.standin.camera.CameraFeed
import com.cylatra.easyapp.android.webview.Pictures
import com.cylatra.easyapp.android.webview.Reader
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The test side of prepaid identification: screens, dialogs, what the camera sees. */
internal object PiKit {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * A new app process: the two view-model factories keep their view models in statics, which
     * outlive the test's Application (and its backend address).
     */
    fun freshProcess() {
        CompareFaceViewModelFactory.hashMapViewModel.clear()
        CardOcrViewModelFactory.hashMapViewModel.clear()
        CameraFeed.install(null)
        Reader.removeCard()
    }

    fun <A : Activity> open(cls: Class<A>, intent: Intent = Intent(app, cls)): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The next screen the app starts. */
    fun next(): Intent {
        AppHost.waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    fun nextIs(cls: Class<*>): Intent = next().also {
        check(it.component?.className == cls.name) { "expected ${cls.simpleName}, started ${it.component?.className ?: it.action}" }
    }

    /** Opens the screen a started intent names, as the system would. */
    fun follow(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return open(cls, intent)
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

    fun dialog(activity: FragmentActivity): DialogFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .lastOrNull { it.dialog?.isShowing == true }

    fun waitForDialog(activity: FragmentActivity, containing: String): DialogFragment {
        AppHost.waitUntil { dialog(activity)?.view?.let { text(it).contains(containing) } == true }
        return dialog(activity)!!
    }

    fun text(view: View): String = when {
        view.visibility != View.VISIBLE -> ""
        view is TextView -> view.text?.toString() ?: ""
        view is ViewGroup -> (0 until view.childCount).map { text(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString("\n")
        else -> ""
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
