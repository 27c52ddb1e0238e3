/*
 * Drives the app's screens from tests the way a user would, and sets up earlier user state
 * directly. Screen helpers use AppHost.waitUntil to let queued work run after each tap or launch.
 * They also use Robolectric's started-activity queue, which next consumes in order. The state
 * helpers call the running backend over HTTP and store what it returns through the app's own Koin
 * objects, so AppHost.start must have run first.
 */
package com.cylatra.easyapp.android.auth

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.easyapp.android.ui.splashScreen.SplashScreenActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The test side of the app's screens, shared by every area: opening screens, following the ones the
 * app starts, their dialogs, texts and taps, and a user's prior state (signed in, a PIN set up).
 */
internal object AuthKit {

    /**
     * Read on every use, since each test gets a new Application.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Resolves from the app's Koin, so it works only between AppHost.start and stop.
     */
    inline fun <reified T : Any> get(): T = GlobalContext.get().koin.get()

    /** The device's ANDROID_ID, which the app sends as its device id. */
    const val DEVICE_ID = "a1b2c3d4e5f60718"

    fun setDeviceId() {
        // Written to Robolectric's settings, so the app reads DEVICE_ID as ANDROID_ID.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
    }

    /** The device has a fingerprint sensor. */
    fun fingerprintSensor() {
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT, true)
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowFingerprintManager>(
            app.getSystemService(android.hardware.fingerprint.FingerprintManager::class.java)).setIsHardwareDetected(true)
    }

    /**
     * The default intent names cls explicitly. A launcher intent can be passed instead, as launch
     * does.
     */
    fun <A : Activity> open(cls: Class<A>, intent: Intent = Intent(app, cls)): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Opens the app from its launcher, the start-up permissions allowed where [grant], as a user taps Allow. */
    fun launch(grant: Boolean = true): SplashScreenActivity {
        // With grant false, the permissions stay ungranted.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return open(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** The next screen the app starts, once it has started one. */
    fun next(): Intent {
        // Waits up to the default ten seconds. nextStartedActivity removes the intent from the
        // queue, so each call returns the one after.
        AppHost.waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    fun nextIs(cls: Class<*>): Intent = next().also {
        // The message names what was started instead, or its action when it has no component.
        check(it.component?.className == cls.name) { "expected ${cls.simpleName}, started ${it.component?.className ?: it.action}" }
    }

    /** Opens the screen of a started intent, as the system would. */
    fun follow(intent: Intent): Activity {
        // Needs an explicit component, since an implicit intent fails on the !! here.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return open(cls, intent)
    }

    /** The dialog the screen shows now (the dialog stand-in shows DialogFragments). */
    fun dialog(activity: FragmentActivity): DialogFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .lastOrNull { it.dialog?.isShowing == true }

    /**
     * Waits until the last showing DialogFragment among the activity's own fragments has texts
     * containing [containing]. Dialogs held by child fragments are not seen.
     */
    fun waitForDialog(activity: FragmentActivity, containing: String): DialogFragment {
        AppHost.waitUntil { dialog(activity)?.view?.let { text(it).contains(containing) } == true }
        return dialog(activity)!!
    }

    /**
     * Returns an empty string when no dialog shows.
     */
    fun dialogText(activity: FragmentActivity): String = dialog(activity)?.view?.let(::text) ?: ""

    fun clickInDialog(activity: FragmentActivity, id: Int) {
        // Fails with a NullPointerException when no dialog shows. The waitUntil after it lets the
        // click's work run once.
        dialog(activity)!!.requireView().findViewById<View>(id).performClick()
        AppHost.waitUntil { true }
    }

    /** The texts that show under [view], one for each TextView. */
    fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree. Blank texts are left out, and the order is
        // depth-first by child index. Buttons are TextViews, so their labels count too.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun text(view: View): String = texts(view).joinToString("\n")

    /** A user's tap: only on a view that shows and is enabled. */
    fun tap(view: View) {
        check(view.isShown && view.isEnabled) { "${view.resources.getResourceEntryName(view.id)} can't be tapped" }
        view.performClick()
        AppHost.waitUntil { true }
    }

    /**
     * A tap on the item that shows [label] under [root] (the nearest clickable view holding it);
     * a list row out of view is scrolled to, one position after another.
     */
    fun tapText(root: View, label: String) {
        var position = 0
        AppHost.waitUntil {
            // Each round without a match scrolls every list under root one position further,
            // wrapping at its item count; with 4 items the positions go 0, 1, 2, 3, 0. maxOf(1,
            // ...) keeps an empty adapter from giving a zero modulus.
            if (find(root, label) == null) lists(root).forEach { it.scrollToPosition(position++ % maxOf(1, it.adapter?.itemCount ?: 1)) }
            find(root, label) != null
        }
        var view: View? = find(root, label)
        // Climbs from the matching text to its nearest clickable ancestor, such as a list row.
        while (view != null && !view.isClickable) view = view.parent as? View
        tap(view ?: error("\"$label\" can't be tapped"))
    }

    private fun find(view: View, label: String): View? = when {
        !view.isShown -> null
        // The whole text must equal label, and the first match in depth-first order wins.
        view is TextView && view.text?.toString() == label -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), label) }.firstOrNull()
        else -> null
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Types a PIN on the pin pad stand-in (keys 1-9, left, 0, right). */
    fun typePin(pad: RecyclerView, pin: String) {
        pin.forEach { c ->
            val digit = c - '0'
            // Maps digits to adapter positions: 1 to 9 go to 0 to 8, and 0 goes to 10, skipping
            // the key at 9. A key not yet laid out has no view holder, and the !! then fails.
            pad.findViewHolderForAdapterPosition(if (digit == 0) 10 else digit - 1)!!.itemView.performClick()
        }
        AppHost.waitUntil { true }
    }

    /**
     * Taps a toggle as a user would (on its motion layout). MotionLayout moves its transitions on
     * from drawing, which Robolectric doesn't do by itself: the screen's frames are drawn for a
     * while before and after the tap, so transitions already under way finish first.
     */
    fun tapToggle(toggle: View) {
        // The click goes to the inner motion layout, found by id, not to the toggle itself.
        val motion = toggle.findViewById<View>(com.cylatra.easyapp.android.R.id.simple_toggle_view_motion_layout)
        drawFrames(motion)
        motion.performClick()
        drawFrames(motion)
    }

    private fun drawFrames(view: View) {
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width.coerceAtLeast(1),
            view.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888))
        // Draws 25 frames of 16 ms, about 400 ms, each followed by a looper flush.
        repeat(25) {
            view.draw(canvas)
            Thread.sleep(16)
            AppHost.waitUntil { true }
        }
    }

    // ---- a user's state from earlier runs of the app ----

    private fun call(method: String, url: String, body: JsonObject? = null): JsonObject {
        // Every call sends the channeltype header. Only a 200 response passes, and the result is
        // the response's data object.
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

    /** The user logged in earlier: the tokens the server issued, stored by the app's TokenManager. */
    fun signedIn(username: String, password: String) {
        val base = AppHost.backend.mainBaseUrl
        // Works in two steps: the credentials obtain a token id, and the login call exchanges it
        // for the access and refresh tokens.
        val ids = call("POST", base + "auth/ids", JsonObject().apply {
            addProperty("username", username); addProperty("password", password)
        })
        val tokens = call("GET", base + "auth/login-asp?tokenID=" + URLEncoder.encode(ids["token"].asString, "UTF-8"))
        get<TokenManager>().save(username, tokens["accessToken"].asString, tokens["refreshToken"].asString)
    }

    /** The user set up a PIN on this device earlier: a server session, its ids and the PIN stored. */
    fun pinSetUp(username: String, pin: String, deviceId: String = DEVICE_ID): JsonObject {
        val session = call("POST", AppHost.backend.mainBaseUrl + "easyapp/first-logIn", JsonObject().apply {
            addProperty("email", "$username@corp.example"); addProperty("deviceId", deviceId)
            addProperty("deviceName", "device $deviceId")
        })
        // Only this device's id stores the bypass token and PIN locally. Any other id just opens a
        // server session, as another device would.
        if (deviceId == DEVICE_ID) {
            get<TokenManager>().saveBypassToken(session["token"].asString, session["privateId"].asString)
            get<PassCodePreference>().apply { savePinCode(pin); savePinEnable(true) }
        }
        return session
    }

    /**
     * Reads the backend's recorded sessions, so it sees those opened by the app and by pinSetUp.
     */
    fun sessionsOf(username: String): List<JsonObject> =
        AppHost.backend.store.sessions.filter { it["username"].asString == username }
}
