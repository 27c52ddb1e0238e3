/*
 * Gives the tests one way to open WebViewActivity with a menu intent, find its web view and the
 * object registered for the page's script, and read back what the app sent to the page. The page's
 * answers are taken from the last URL loaded into the web view, as the shadow records it, by
 * cutting out the pieces that HIDDEN matches. answer plays a screen that was started for a result:
 * it builds the screen from the recorded intent, lets the test work it, then passes its result
 * code and data to the caller.
 */
package com.cylatra.easyapp.android.webview

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.core.os.bundleOf
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit
import com.cylatra.easyapp.android.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The web menu page and its bridge, as the tests of this folder reach them. */
internal object Web {

    /** The intent a WebView menu item opens the page with (MainActivity.openWebViewScreen). */
    fun menuIntent(url: String, title: String? = "Shop 1100"): Intent =
        Intent(AuthKit.app, WebViewActivity::class.java).putExtras(bundleOf(
            "com.cylatra.easyapp.android.ui.webview.web_url" to url,
            "com.cylatra.easyapp.android.ui.webview.title" to title
        ))

    /**
     * setup takes the activity through create, start, resume and visible, so it is ready when
     * returned.
     */
    fun open(intent: Intent = menuIntent(AppHost.backend.mainBaseUrl + "easy-app/menu")): WebViewActivity =
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

    fun page(activity: WebViewActivity): WebView = activity.findViewById(R.id.easyapp_web_view_web_view_content)

    /** The object the activity registers with its web view for the page's script to call. */
    fun bridge(activity: WebViewActivity): WebViewActivity {
        // Reads the shadow's private map of interface names by reflection; single() throws unless
        // exactly one interface is registered.
        val interfaces = ReflectionHelpers.getField<Map<String, Any>>(shadowOf(page(activity)), "javascriptInterfaces")
        // The cast means the activity itself serves as the page's bridge.
        return interfaces.values.single() as WebViewActivity
    }

    /** The script URL the app last loaded into the page (hidden script text and values). */
    fun loaded(activity: WebViewActivity): String? = shadowOf(page(activity)).lastLoadedUrl

    /**
     * What the app last handed to the page: the values in the script URL it loaded, between the
     * pieces of hidden script text (the placeholders of the hidden strings) and the closing ")".
     * A value that begins with digits can't be told from the placeholder before it: check those
     * in [loaded].
     */
    fun handedBackParts(activity: WebViewActivity): List<String>? =
        shadowOf(page(activity)).lastLoadedUrl?.removeSuffix(")")?.split(HIDDEN)?.filter { it.isNotEmpty() }

    /** The one value the app last handed to the page (see [handedBackParts]). */
    fun handedBack(activity: WebViewActivity): String? = handedBackParts(activity)?.joinToString("")

    /**
     * Matches "paranoid-" with an optional second hyphen and digits. For example,
     * "paranoid-1abcparanoid--22def)" loses its ")", splits into "", "abc" and "def", the empty
     * piece is dropped, and handedBack gives "abcdef".
     */
    private val HIDDEN = Regex("paranoid--?\\d+")

    /**
     * The screen [caller] started for a result: opened from its intent, worked by [use] until it
     * finishes, and its result handed back to the caller. Returns the result's data.
     */
    fun <T : Activity> answer(caller: Activity, screen: Class<T>, use: (T) -> Unit): Intent? {
        // Taking the start from the caller's shadow removes it there, so a second call sees the
        // next one.
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(screen.name, started.intent.component?.className)
        // Empties the app shadow's list of started activities, so later checks of
        // nextStartedActivity there see only newer starts.
        shadowOf(AuthKit.app).clearNextStartedActivities()
        val opened = Robolectric.buildActivity(screen, started.intent).setup().get()
        AppHost.waitUntil { true }
        use(opened)
        // use must make the screen finish, by a save or cancel click for example; until then the
        // wait does not end.
        AppHost.waitUntil { opened.isFinishing }
        val data = shadowOf(opened).resultIntent
        // The caller receives the screen's own result code and data, as if the screen had finished
        // and returned them.
        shadowOf(caller).receiveResult(started.intent, shadowOf(opened).resultCode, data)
        AppHost.waitUntil { true }
        return data
    }
}
