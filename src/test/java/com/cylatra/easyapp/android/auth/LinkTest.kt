/*
 * Drives the app through its link entry screen and checks where each link ends up. setUp starts
 * the fake backend host and sets a device id, and every link is sent as a VIEW intent to
 * UrlSchemeActivity. The link text is kept in UrlSchemeDataStore. Once MainActivity's intent is
 * followed, Main reads the stored link, opens its target and stops reporting it. Without a sign-in
 * the app goes to the splash screen and keeps the link stored. AppHost.stop in tearDown ends each
 * test, so state does not carry into the next.
 */
package com.cylatra.easyapp.android.auth

import android.content.Intent
import android.net.Uri
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.auth.AuthKit.app
import com.cylatra.easyapp.android.auth.AuthKit.get
import com.cylatra.easyapp.android.auth.AuthKit.nextIs
import com.cylatra.easyapp.android.helper.urlscheme.UrlSchemeDataStore
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.setting.SettingActivity
import com.cylatra.easyapp.android.ui.splashScreen.SplashScreenActivity
import com.cylatra.easyapp.android.ui.urlscheme.UrlSchemeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Opening the app from a neweasyapp:// link, and Main acting on the stored link. */
@RunWith(RobolectricTestRunner::class)
class LinkTest {

    @Before
    fun setUp() {
        AppHost.start()
        AuthKit.setDeviceId()
    }

    @After
    fun tearDown() = AppHost.stop()

    /**
     * The intent carries the parsed link as its data and names UrlSchemeActivity explicitly, so
     * the screen is opened directly rather than picked through intent filters.
     */
    private fun openLink(link: String) =
        AuthKit.open(UrlSchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, UrlSchemeActivity::class.java))

    @Test
    fun aNewsLinkIsStoredAndMainOpensThatNews() {
        AuthKit.signedIn("shop01", "Shop#2024")
        openLink("neweasyapp://News?id=N0001")
        assertEquals("neweasyapp://News?id=N0001", get<UrlSchemeDataStore>().target)
        // Following the captured Main intent is what makes Main read the stored link; the next
        // started activity is the screen it chose for that link.
        AuthKit.follow(nextIs(MainActivity::class.java))
        val news = AuthKit.next()
        // infoType 3: the image viewer
        assertEquals("com.cylatra.easyapp.android.ui.news.content.NewsImageContentActivity", news.component?.className)
        assertEquals("N0001", news.getParcelableExtra<com.cylatra.easyapp.android.vo.rest.news.CommunicationNews>(
            "com.cylatra.easyapp.android.ui.news.extra_news_content")!!.id)
    }

    @Test
    fun withoutAValidTokenTheLinkWaitsBehindTheStartUpGate() {
        // No signedIn call here, so the app holds no valid token when the link arrives.
        openLink("neweasyapp://Setting")
        nextIs(SplashScreenActivity::class.java)
        assertEquals("neweasyapp://Setting", get<UrlSchemeDataStore>().target)
    }

    @Test
    fun aMenuLinkOpensThatMenuItemOnceTheMenuIsLoadedAndIsUsedOnce() {
        AuthKit.signedIn("shop01", "Shop#2024")
        openLink("neweasyapp://Setting")
        AuthKit.follow(nextIs(MainActivity::class.java))
        nextIs(SettingActivity::class.java)
        // The store reports no target once Settings has started, so the link is acted on only
        // once.
        assertFalse(get<UrlSchemeDataStore>().isTargetAvailable())
    }
}
