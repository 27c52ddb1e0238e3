/*
 * Drives the news screens under Robolectric against the backend that AppHost holds, with the shop
 * user logged in before each test and the host stopped after it. openList goes from the
 * communication news screen to the news list and waits until the tab row shows the expected number
 * of tabs. newsItem switches the pager to one tab, waits for a title, taps it and returns the
 * intent that the tap started. The first test checks the grouping, the viewer each item opens and
 * the read marks. The second test follows each intent into its viewer and checks what that viewer
 * loads, downloads or opens.
 */
package com.cylatra.easyapp.android.home

import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import android.view.View
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit.app
import com.cylatra.easyapp.android.auth.AuthKit.follow
import com.cylatra.easyapp.android.auth.AuthKit.nextIs
import com.cylatra.easyapp.android.auth.AuthKit.open
import com.cylatra.easyapp.android.home.HomeSession.logIn
import com.cylatra.easyapp.android.home.HomeSession.tap
import com.cylatra.easyapp.android.home.HomeSession.texts
import com.cylatra.easyapp.android.ui.news.CommunicationNewsActivity
import com.cylatra.easyapp.android.ui.news.content.NewsImageContentActivity
import com.cylatra.easyapp.android.ui.news.content.NewsPdfContentActivity
import com.cylatra.easyapp.android.ui.news.content.NewsVideoContentActivity
import com.cylatra.easyapp.android.ui.news.content.NewsWebContentActivity
import com.cylatra.easyapp.android.ui.news.list.NewsListActivity
import com.cylatra.easyapp.android.ui.pi.barcode.ScanSimBarcodeActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class NewsTest {

    /**
     * The host must be running before logIn, so every test begins with a started host and a
     * signed-in shop user.
     */
    @Before
    fun setUp() {
        AppHost.start()
        logIn("shop01", "Shop#2024")
    }

    @After
    fun tearDown() = AppHost.stop()

    /**
     * tabs is how many tab titles the list must show before it counts as loaded. The wait is
     * needed because the tabs fill in after the screen opens, so reading them earlier could see
     * fewer. The default is 3, and a test that makes one more news type visible passes 4.
     */
    private fun openList(tabs: Int = 3): NewsListActivity {
        open(CommunicationNewsActivity::class.java)
        // The news entry screen hands off to the list: nextIs yields the started intent for
        // NewsListActivity, and follow brings that activity up.
        val list = follow(nextIs(NewsListActivity::class.java)) as NewsListActivity
        AppHost.waitUntil { texts(list.findViewById(R.id.easyapp_news_list_tab_layout_content)).size == tabs }
        return list
    }

    /**
     * page is a tab index in the ViewPager2. Passing smoothScroll = false jumps without animation,
     * and the wait for the title keeps the tap from landing before that page's items are bound.
     * The result is the intent that the tap started, read from the shadow application, so callers
     * can check its target or follow it.
     */
    private fun newsItem(list: NewsListActivity, page: Int, title: String): Intent {
        val pager = list.findViewById<ViewPager2>(R.id.easyapp_news_list_view_pager_content)
        pager.setCurrentItem(page, false)
        AppHost.waitUntil { title in texts(pager) }
        tap(pager, title)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun newsListIsGroupedByTypeAndATapMarksTheItemReadAndOpensItsViewer() {
        val list = openList()
        assertEquals(listOf("โปรโมชั่น", "ประกาศ", "วิดีโอ"), texts(list.findViewById(R.id.easyapp_news_list_tab_layout_content)))

        // Each pair is a tab index and the title of an item on that tab. Mapping them through
        // newsItem gives the viewer class each item opens: image, PDF and video, in that order.
        val viewers = listOf(0 to "รับเน็ตฟรี 30 วัน", 1 to "ขั้นตอนการแสดงตนลูกค้าเติมเงิน", 2 to "เทคนิคการขายแพ็กเกจ")
            .map { (page, title) -> newsItem(list, page, title).component?.className }
        assertEquals(listOf(NewsImageContentActivity::class.java.name, NewsPdfContentActivity::class.java.name,
            NewsVideoContentActivity::class.java.name), viewers)
        // A tapped item is recorded as read on the backend under the user. The wait allows for
        // that record arriving after the taps return, and the set must hold exactly the three
        // tapped ids.
        AppHost.waitUntil { AppHost.backend.store.newsRead["shop01"] == setOf("N0004", "N0001", "N0002") }
        val pager = list.findViewById<ViewPager2>(R.id.easyapp_news_list_view_pager_content)
        // Back on the second tab, the read label must appear, so the list reflects the read state
        // it was given.
        pager.setCurrentItem(1, false)
        AppHost.waitUntil { list.getString(R.string.easyapp_news_read_label) in texts(pager) }
    }

    @Test
    fun viewersShowTheirContentAndTheSellButtonGoesWhereTheRedirectSays() {
        // the event page news, for the shop too
        AppHost.backend.store.news.first { it.get("_id").asString == "N0003" }.apply {
            // Giving item N0003 the role and location ALL makes it visible to the shop user. That
            // adds a fourth tab, which is why openList is asked for 4 tabs.
            add("role", com.google.gson.JsonArray().apply { add("ALL") })
            add("location", com.google.gson.JsonArray().apply { add("ALL") })
        }
        // With the extra tab, the pages shift: the web item sits on tab 2 and the video on tab 3,
        // where the first test found the video on tab 2.
        val list = openList(tabs = 4)

        // PDF: the file is fetched from the content server and drawn
        val pdf = follow(newsItem(list, 1, "ขั้นตอนการแสดงตนลูกค้าเติมเงิน")) as NewsPdfContentActivity
        // The progress bar turns GONE once the PDF is in place, so only then is the cached file
        // compared byte for byte with the backend's copy.
        AppHost.waitUntil { pdf.findViewById<View>(R.id.easyapp_news_popup_activity_content_progress_bar).visibility == View.GONE }
        assertEquals(File("stubs/backend/data/content/news/N0002.pdf").readBytes().toList(),
            File(pdf.cacheDir, "news_pdf/content.pdf").readBytes().toList())

        // web page and video (a YouTube link is shown embedded)
        val web = follow(newsItem(list, 2, "ตารางกิจกรรมบูธ")) as NewsWebContentActivity
        // Robolectric draws no page, so the WebView shadow's lastLoadedUrl is what shows which
        // address the viewer loaded.
        assertEquals("https://portal.example/easy-app/event/patong",
            shadowOf(web.findViewById<WebView>(R.id.easyapp_news_popup_activity_content_web_view_content)).lastLoadedUrl)
        val video = follow(newsItem(list, 3, "เทคนิคการขายแพ็กเกจ")) as NewsVideoContentActivity
        // The video item's link is expected to load in its embed form inside the same WebView.
        assertEquals("https://www.youtube.com/embed/N0004sell",
            shadowOf(video.findViewById<WebView>(R.id.easyapp_news_popup_activity_content_web_view_content)).lastLoadedUrl)

        // image: share downloads the picture, then shares the file; sell opens the redirect's page
        // public folders under the shared storage root, as on a device (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val image = follow(newsItem(list, 0, "รับเน็ตฟรี 30 วัน")) as NewsImageContentActivity
        // Share does not share at once: it first enqueues a DownloadManager request for the
        // picture.
        image.findViewById<View>(R.id.easyapp_news_popup_activity_content_image_button_share).performClick()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Request 0 is the first enqueued download, and its uri must be the item's image address.
        assertEquals("https://portal.example/content/news/N0001.jpg", shadowOf(downloads.getRequest(0)).uri.toString())
        // The shadow DownloadManager writes no file, so the picture is written into the public
        // Downloads folder by hand. mkdirs comes first because the folder may not exist yet.
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }, "N0001.jpg").writeBytes(byteArrayOf(1))
        // Download completion is announced only by this broadcast with download id 0; nothing
        // moves the viewer from downloading to sharing until it arrives.
        image.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        // The condition is already true, so this call only gives the broadcast a pass to be
        // handled before the started activity is read.
        AppHost.waitUntil { true }
        // The started activity carries the real share intent under EXTRA_INTENT, as a chooser
        // built with Intent.createChooser does; that inner intent is the one checked.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/*", share.action to share.type)

        // Sell goes where the item's redirect points, which here is the SIM barcode scanner.
        image.findViewById<View>(R.id.easyapp_news_popup_activity_content_button_sell).performClick()
        nextIs(ScanSimBarcodeActivity::class.java)
    }
}
