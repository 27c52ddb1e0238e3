/*
 * Drives the debug URL opener. go types an address and taps the button. opened takes the next
 * started intent, checks that it targets WebViewActivity and returns its address extra. Each
 * opened address is added to the history after the click, so the test polls the list's item count.
 * A second screen built afterwards lists the same history, and clicking a listed row opens that
 * address again without adding a row. A blank address starts nothing.
 */
package com.cylatra.easyapp.android.debug

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.debug.WebViewBypassActivity
import com.cylatra.easyapp.android.ui.webview.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The debug web page opener (WebViewBypassActivity): a typed address opens the web page
 * and is kept in the Room history (debug_url_history_table) that the screen lists.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewBypassTest {

    /**
     * A getter, so the application is read from the current Robolectric environment on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun typedAddressesOpenTheWebPageAndAreKeptInTheHistory() {
        // Both addresses sit on the test backend's base URL.
        val report = AppHost.backend.mainBaseUrl + "easy-app/report"
        val goal = AppHost.backend.mainBaseUrl + "easy-app/my-goal"
        val screen = Robolectric.buildActivity(WebViewBypassActivity::class.java).setup().get()
        val history = screen.findViewById<RecyclerView>(R.id.easyapp_activity_web_view_bypass_recycler_view_url_history)

        go(screen, report)
        assertEquals(report, opened())
        // The history row lands after the click, so the count is polled, not read at once.
        AppHost.waitUntil { history.adapter!!.itemCount == 1 }
        go(screen, goal)
        assertEquals(goal, opened())
        AppHost.waitUntil { history.adapter!!.itemCount == 2 }

        // opened again later, the screen lists both; a listed address opens the page again
        val again = Robolectric.buildActivity(WebViewBypassActivity::class.java).setup().get()
        val listed = again.findViewById<RecyclerView>(R.id.easyapp_activity_web_view_bypass_recycler_view_url_history)
        AppHost.waitUntil { listed.adapter!!.itemCount == 2 }
        // Measuring and laying the list out at 320 by 480 makes it bind view holders for both
        // rows, which findViewHolderForAdapterPosition needs.
        listed.measure(0, 0)
        listed.layout(0, 0, 320, 480)
        val rows = (0 until 2).map { listed.findViewHolderForAdapterPosition(it)!!.itemView }
        // The rows are compared as a set, so their order in the list does not matter.
        assertEquals(setOf(report, goal), rows.map { it.findViewById<TextView>(R.id.easyapp_view_debug_url_history_text_view_url).text.toString() }.toSet())
        rows.first { it.findViewById<TextView>(R.id.easyapp_view_debug_url_history_text_view_url).text == report }.performClick()
        assertEquals(report, opened())
        // After pending work has run, the list still holds two rows: opening a listed address adds
        // no duplicate.
        AppHost.waitUntil { true }
        assertEquals(2, listed.adapter!!.itemCount)
    }

    @Test
    fun blankAddressOpensNothing() {
        val screen = Robolectric.buildActivity(WebViewBypassActivity::class.java).setup().get()
        go(screen, "   ")
        // A whitespace-only address starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    private fun go(screen: WebViewBypassActivity, url: String) {
        screen.findViewById<EditText>(R.id.easyapp_activity_web_view_bypass_edit_text_url).setText(url)
        screen.findViewById<View>(R.id.easyapp_activity_web_view_bypass_button_go).performClick()
    }

    /** The web page the screen opened, by the address in its intent (plain key, as it puts it). */
    private fun opened(): String? {
        // nextStartedActivity takes the intent off Robolectric's queue, so each call sees the next
        // one.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        return intent.getStringExtra("com.cylatra.easyapp.android.ui.webview.web_url")
    }
}
