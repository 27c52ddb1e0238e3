package com.cylatra.easyapp.android.webview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit
import com.cylatra.easyapp.android.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The web menu page (WebViewActivity) as a WebView menu item opens it. Its extras are read
 * under hidden keys while the callers put plain ones, so the page address, title and toolbar
 * choice never arrive; and the two prefixes that mark the app's own pages are hidden too, so every
 * address a page goes to counts as outside them.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun menuItemOpensThePageWithItsBridge() {
        val activity = Web.open(Web.menuIntent(AppHost.backend.mainBaseUrl + "easy-app/menu", "Shop 1100"))
        val page = Web.page(activity)

        assertTrue(page.settings.javaScriptEnabled)
        assertTrue(page.settings.domStorageEnabled)
        assertSame(activity, Web.bridge(activity))
        assertTrue(shadowOf(page).wasClearCacheCalled())
        // the toolbar shows (its default) with the page's default title, not the caller's
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.easyapp_web_view_toolbar_content).visibility)
        val title = activity.findViewById<TextView>(R.id.easyapp_toolbar_white_theme_menu_title_text_view).text.toString()
        assertFalse(title == "Shop 1100")
        // the address is read under a hidden key: the page is given none
        assertNull(shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun pageLinksGoToTheAppThatOpensThem() {
        val activity = Web.open()
        val page = Web.page(activity)
        val client = shadowOf(page).webViewClient
        val app = AuthKit.app

        // the app's own link scheme: the app's UrlSchemeActivity opens it
        assertTrue(client.shouldOverrideUrlLoading(page, "neweasyapp://News?id=7"))
        val scheme = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, scheme.action)
        assertEquals(Uri.parse("neweasyapp://News?id=7"), scheme.data)

        // a backend page while no browser is installed: the web view goes there itself
        val report = AppHost.backend.mainBaseUrl + "easy-app/report"
        assertFalse(client.shouldOverrideUrlLoading(page, report))
        assertNull(shadowOf(app).nextStartedActivity)

        // with a browser installed it goes to the browser, as any address does
        shadowOf(app.packageManager).addActivityIfNotPresent(android.content.ComponentName("org.example.browser", "org.example.browser.Browse"))
        shadowOf(app.packageManager).addIntentFilterForActivity(
            android.content.ComponentName("org.example.browser", "org.example.browser.Browse"),
            android.content.IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http")
            })
        assertTrue(client.shouldOverrideUrlLoading(page, report))
        assertEquals(Uri.parse(report), shadowOf(app).nextStartedActivity.data)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aLinkNamingOneOfTheAppsOwnScreensOpensNothing() {
        val activity = Web.open()
        val page = Web.page(activity)
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page,
            "intent:#Intent;component=${AuthKit.app.packageName}/${MainActivity::class.java.name};end")
        assertNull(shadowOf(AuthKit.app).nextStartedActivity)
    }
}
