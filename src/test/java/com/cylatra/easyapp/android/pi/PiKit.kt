package com.cylatra.easyapp.android.pi

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.ui.core.factory.CardOcrViewModelFactory
import com.cylatra.easyapp.android.ui.core.factory.CompareFaceViewModelFactory
import com.cylatra.standin.camera.StandInCamera
import com.cylatra.standin.card.ThaiIdCardSlot
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Properties
import javax.imageio.ImageIO

/** The test side of prepaid identification: screens, dialogs, what the camera sees, the card reader. */
internal object PiKit {

    val app: Application get() = RuntimeEnvironment.getApplication()

    inline fun <reified T : Any> get(): T = GlobalContext.get().koin.get()

    /**
     * A new app process: the two view-model factories keep their view models in statics, which
     * outlive the test's Application (and its backend address).
     */
    fun freshProcess() {
        CompareFaceViewModelFactory.hashMapViewModel.clear()
        CardOcrViewModelFactory.hashMapViewModel.clear()
        StandInCamera.setPicture(null)
        ThaiIdCardSlot.remove()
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

    /** The face comparison the face screen asked for has answered (its view model is shared). */
    fun compared(): Boolean =
        (CompareFaceViewModelFactory.getViewModel("compareFaceViewModel") as? com.cylatra.easyapp.android.ui.pi.confirm.CompareFaceViewModel)
            ?.let { it.compareFaceSuccess.value?.isMatch != null || it.compareFacePiOfflineSuccess.value?.isMatch != null } == true

    // ---- the user's state from earlier runs ----

    private fun call(method: String, url: String, body: JsonObject? = null): JsonObject {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.setRequestProperty("channeltype", "easy-app")
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        check(conn.responseCode == 200) { "$method $url: ${conn.responseCode}" }
        return Gson().fromJson(conn.inputStream.reader(), JsonObject::class.java).getAsJsonObject("data")
    }

    /** The user logged in earlier: the tokens the server issued, kept by the app's TokenManager. */
    fun signedIn(username: String = "shop01", password: String = "Shop#2024") {
        val base = AppHost.backend.mainBaseUrl
        val ids = call("POST", base + "auth/ids", JsonObject().apply {
            addProperty("username", username); addProperty("password", password)
        })
        val tokens = call("GET", base + "auth/login-asp?tokenID=" + URLEncoder.encode(ids["token"].asString, "UTF-8"))
        get<TokenManager>().save(username, tokens["accessToken"].asString, tokens["refreshToken"].asString)
    }

    // ---- what the camera sees ----

    /** The camera of a screen sees [picture] once its preview surface is up. */
    fun aim(activity: Activity, picture: ByteArray) {
        StandInCamera.setPicture(picture)
        AppHost.waitUntil { true }
        StandInCamera.surfacesReady(activity.window.decorView)
        AppHost.waitUntil { true }
    }

    fun png(image: BufferedImage): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    fun jpeg(image: BufferedImage): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()

    private fun canvas(width: Int, height: Int, color: Color) =
        BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { this.color = color; fillRect(0, 0, width, height); dispose() }
        }

    /** A SIM pack's Code 128 barcode, in the middle of the view. */
    fun simBarcode(text: String): ByteArray {
        val code = MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 300, 100)
        val image = canvas(640, 480, Color.WHITE)
        for (y in 0 until code.height) for (x in 0 until code.width) if (code[x, y]) image.setRGB(170 + x, 190 + y, 0)
        return png(image)
    }

    /** A card: a face on the left, and its printed text as a QR code (the backend reads it). */
    fun card(payload: String): BufferedImage {
        val card = canvas(560, 360, Color(200, 220, 240))
        card.createGraphics().apply { color = Color(90, 60, 40); fillOval(40, 80, 150, 200); dispose() }
        val qr = MultiFormatWriter().encode("CARD:$payload", BarcodeFormat.QR_CODE, 240, 240)
        for (y in 0 until qr.height) for (x in 0 until qr.width) card.setRGB(280 + x, 60 + y, if (qr[x, y]) 0 else 0xffffff)
        return card
    }

    /** The card lying on a white table. */
    fun cardOnTable(payload: String): ByteArray {
        val table = canvas(640, 480, Color.WHITE)
        table.createGraphics().apply { drawImage(card(payload), 40, 60, null); dispose() }
        return png(table)
    }

    /** A face that looks like the one on the card (the backend compares pictures). */
    fun faceLike(image: BufferedImage): ByteArray = png(image)

    /** Someone else: dark, with a pale face. */
    fun otherFace(): ByteArray {
        val image = canvas(480, 640, Color(20, 20, 20))
        image.createGraphics().apply { color = Color(250, 240, 230); fillOval(140, 180, 200, 260); dispose() }
        return png(image)
    }

    /** An empty wall: nothing to detect. */
    fun wall(): ByteArray = png(canvas(480, 640, Color(180, 180, 180)))

    // ---- the USB card reader ----

    /** The iCard (Alcor) reader plugged in, its use allowed. */
    fun plugInReader() {
        val device: UsbDevice = UsbDevice.Builder("/dev/bus/usb/001/002", 1423, 38208, 0, 0, 0, "Alcor", "iCard", "1.0",
            arrayOf(), "ICARD0001", false, false, false, false, false)
            .build(object : android.hardware.usb.IUsbSerialReader.Stub() {
                override fun getSerial(packageName: String?) = "ICARD0001"
            })
        shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(device, true)
    }

    /** A Thai ID card in the reader; [values] as ThaiIdCardSlot describes, the photo a JPEG. */
    fun insertCard(values: Map<String, String>, photo: ByteArray) {
        val file = File.createTempFile("chip-photo", ".jpg").apply { deleteOnExit(); writeBytes(photo) }
        ThaiIdCardSlot.insert(Properties().apply { putAll(values); put("Photo", file.absolutePath) })
    }
}
