/*
 * Checks the home screen for a logged-in user: the menu grid, the bottom bar with its news count,
 * the toolbar, the sales summary and the push-token upload. It then covers home with the server
 * stopped, switching the selected ASC account, tapping native items, back, offline mode and the
 * fibre item. Each test logs in through HomeSession.logIn, which stores tokens without any screen,
 * then opens home through the splash or directly. saveToday-style set-up comes from saleToday,
 * which adds one of today's sales to the backend so the summary shows a count of one for that
 * location and ASC code.
 */
package com.cylatra.easyapp.android.home

import android.content.Intent
import android.widget.ListView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.db.hawk.HomeInfoPreference
import com.cylatra.easyapp.android.db.hawk.PushNotificationPreference
import com.cylatra.easyapp.android.db.hawk.SelectedAscCodePreference
import com.cylatra.easyapp.android.auth.AuthKit.app
import com.cylatra.easyapp.android.auth.AuthKit.get
import com.cylatra.easyapp.android.auth.AuthKit.follow
import com.cylatra.easyapp.android.auth.AuthKit.launch
import com.cylatra.easyapp.android.auth.AuthKit.nextIs
import com.cylatra.easyapp.android.auth.AuthKit.open
import com.cylatra.easyapp.android.home.HomeSession.bottomBar
import com.cylatra.easyapp.android.home.HomeSession.dialog
import com.cylatra.easyapp.android.home.HomeSession.dialogTexts
import com.cylatra.easyapp.android.home.HomeSession.grid
import com.cylatra.easyapp.android.home.HomeSession.logIn
import com.cylatra.easyapp.android.home.HomeSession.openHome
import com.cylatra.easyapp.android.home.HomeSession.tap
import com.cylatra.easyapp.android.home.HomeSession.texts
import com.cylatra.easyapp.android.ui.allmenu.AllMenuActivity
import com.cylatra.easyapp.android.ui.login.LoginActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.news.CommunicationNewsActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterVerifyIdCardActivity
import com.cylatra.easyapp.android.ui.pi.barcode.ScanSimBarcodeActivity
import com.cylatra.easyapp.android.ui.setting.SettingActivity
import com.google.gson.JsonObject
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * The shop01 grid texts in layout order, the NEW label text included.
     */
    private val shopGrid = listOf("เปิดเบอร์ใหม่เติมเงิน", "NEW", "จดทะเบียนเบอร์ใหม่", "เติมเงิน", "เป้าหมายของฉัน", "ไฟเบอร์")

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    private fun profile(home: MainActivity): android.view.View = home.findViewById(R.id.easyapp_main_profile_view_content)

    private fun saleToday(locationCode: String, ascCode: String) {
        AppHost.backend.store.sales += JsonObject().apply {
            addProperty("product", "Prepaid")
            // Dated today, so it counts towards today's sales in the summary.
            addProperty("date", LocalDate.now().toString())
            addProperty("locationCode", locationCode)
            addProperty("ascCode", ascCode)
        }
    }

    @Test
    fun homeShowsTheUsersMenuSummaryAndNewsBadgeAndUploadsThePushToken() {
        saleToday("1100", "ASC11000")
        logIn("shop01", "Shop#2024")
        // The push token is saved before home opens, so home has it to upload.
        get<PushNotificationPreference>().saveToken("fcm-token-1")
        val home = openHome()

        assertEquals(shopGrid, texts(grid(home)))
        // the news count comes in its own call
        AppHost.waitUntil { texts(bottomBar(home)).contains("2") }
        assertEquals(listOf("เมนูทั้งหมด", "ข่าวสาร", "2", "ตั้งค่า"), texts(bottomBar(home)))
        assertEquals(listOf("Shop Chatuchak", "หน้าหลัก"), texts(home.findViewById(R.id.easyapp_main_toolbar)))
        // The first six profile texts are label-value pairs: location code, ASC code and today's
        // sales count of one.
        assertEquals(listOf("รหัสสาขา", "1100", "ASC", "ASC11000", "ยอดขาย", "1"), texts(profile(home)).take(6))
        // Home also keeps the menu in HomeInfoPreference, which home shows from when the server is
        // gone.
        assertEquals(listOf("MainMenu", "BottomNavBar", "บริการ", "อื่นๆ"), get<HomeInfoPreference>().getHomeInfo()!!.menuList!!.map { it.name })
        // The upload happens after home opens, so the backend's subscriber list is polled before
        // its single entry is checked.
        AppHost.waitUntil { AppHost.backend.store.subscribers.isNotEmpty() }
        assertEquals("fcm-token-1", AppHost.backend.store.subscribers.single().get("deviceToken").asString)
    }

    @Test
    fun withTheServerGoneHomeShowsTheCachedUserAndMenuWithoutSummaryOrBadge() {
        logIn("shop01", "Shop#2024")
        openHome()
        // The server is stopped only after the first home has loaded user and menu.
        AppHost.backend.stop()

        val again = open(MainActivity::class.java)
        AppHost.waitUntil { texts(grid(again)).isNotEmpty() }
        assertEquals(shopGrid, texts(grid(again)))
        // The badge and the sales summary are waited for until gone, not read at once.
        AppHost.waitUntil { "2" !in texts(bottomBar(again)) }
        assertEquals(listOf("เมนูทั้งหมด", "ข่าวสาร", "ตั้งค่า"), texts(bottomBar(again)))
        AppHost.waitUntil { "ยอดขาย" !in texts(profile(again)) }
    }

    @Test
    fun ascReportRoleSummaryIsTheSelectedAccountsAndSwitchingAccountReloadsTheMenu() {
        saleToday("5001", "ASC50010")
        logIn("ars01", "Ars#2024")
        val home = openHome()
        // For this role the summary uses the selected ASC account.
        assertEquals(listOf("รหัสสาขา", "5001", "ASC", "ASC50010", "ยอดขาย", "1"), texts(profile(home)).take(6))

        // the server's menu changes; only a fresh request shows it
        AppHost.backend.store.menus.getAsJsonArray("categoriesList")[0].asJsonObject.getAsJsonArray("menuList").remove(0)
        // Tapping the ASC area opens a popup list of accounts; position 1 selects the second one,
        // ASC50011.
        home.findViewById<android.view.View>(R.id.easyapp_white_theme_main_profile_view_layout_asc).performClick()
        val accounts = shadowOf(app).latestPopupWindow.contentView as ListView
        accounts.performItemClick(accounts, 1, 1)
        // Waits for the removed first item to vanish while the grid is not empty, so an empty grid
        // between loads does not pass.
        AppHost.waitUntil { "เปิดเบอร์ใหม่เติมเงิน" !in texts(grid(home)) && texts(grid(home)).isNotEmpty() }

        assertEquals(listOf("จดทะเบียนเบอร์ใหม่", "เติมเงิน", "เป้าหมายของฉัน", "ไฟเบอร์"), texts(grid(home)).filter { it != "NEW" })
        assertTrue("ASC50011" in texts(profile(home)))
        // The selection is also stored in SelectedAscCodePreference.
        assertEquals("ASC50011", get<SelectedAscCodePreference>().getSelectedAscCode()?.ascCode)
    }

    @Test
    fun nativeMenuItemsAndTheBottomBarOpenTheirScreens() {
        logIn("shop01", "Shop#2024")
        val home = openHome()
        // Pairs of view and text, each paired with the activity its tap should start; each tap is
        // checked with nextIs before the next one.
        val screens = listOf(
            grid(home) to "เปิดเบอร์ใหม่เติมเงิน" to ScanSimBarcodeActivity::class.java,
            grid(home) to "จดทะเบียนเบอร์ใหม่" to NewRegisterVerifyIdCardActivity::class.java,
            bottomBar(home) to "เมนูทั้งหมด" to AllMenuActivity::class.java,
            bottomBar(home) to "ข่าวสาร" to CommunicationNewsActivity::class.java,
            bottomBar(home) to "ตั้งค่า" to SettingActivity::class.java)
        val opened = screens.map { (place, screen) ->
            tap(place.first, place.second)
            nextIs(screen)
        }
        // the settings group of the menu gives the settings screen its rows
        val settings = follow(opened.last()) as SettingActivity
        // The rows appear once the menu has been read, so the text is polled.
        AppHost.waitUntil { "ตั้งค่าเครื่องพิมพ์" in texts(settings.window.decorView) }
    }

    @Test
    fun backAsksBeforeLeaving() {
        logIn("shop01", "Shop#2024")
        val home = openHome()

        // First back: the exit confirmation shows, and cancel leaves the task where it was and the
        // activity running.
        home.onBackPressed()
        assertEquals(listOf(home.getString(R.string.easyapp_main_exit_confirmation)), dialogTexts(home).take(1))
        dialog(home)!!.dialog!!.findViewById<android.view.View>(R.id.easyapp_dialog_confirm_button_cancel).performClick()
        assertTrue(!shadowOf(home).isTaskMovedToBack && !home.isFinishing)

        home.onBackPressed()
        // Second back, confirmed: the task moves to the back, polled because it follows pending
        // work.
        dialog(home)!!.dialog!!.findViewById<android.view.View>(R.id.easyapp_dialog_confirm_button_ok).performClick()
        AppHost.waitUntil { shadowOf(home).isTaskMovedToBack }
    }

    @Test
    fun offlineModeShowsTheSingleLocalItemAndUploadsNoPushToken() {
        // Offline is set before launch, so the gate lands on log-in and keeps the offline flag
        // that logIn then reads.
        AppHost.backend.settings.offline = true
        launch()
        follow(nextIs(LoginActivity::class.java))
        logIn("shop01", "Shop#2024")
        get<PushNotificationPreference>().saveToken("fcm-token-1")

        // Home is opened directly, not through the splash.
        val home = open(MainActivity::class.java)
        AppHost.waitUntil { texts(grid(home)).isNotEmpty() }
        assertEquals(listOf("เปิดเบอร์ใหม่เติมเงิน"), texts(grid(home)))
        // Offline home also shows an alert dialog on opening.
        assertEquals(listOf(home.getString(R.string.easyapp_pi_offline_alert_open_new_number)), dialogTexts(home).take(1))
        // No push token reaches the backend in offline mode.
        assertTrue(AppHost.backend.store.subscribers.isEmpty())

        tap(grid(home), "เปิดเบอร์ใหม่เติมเงิน")
        nextIs(ScanSimBarcodeActivity::class.java)
    }

    @Test
    fun fibreItemOffersTheStoreWithoutThePartnerAppAndGoesNoFurtherThanTheHiddenTokenWithIt() {
        logIn("shop01", "Shop#2024")
        val home = openHome()

        // Without the partner app installed, the item shows a dialog whose OK opens the store page
        // for that package.
        tap(grid(home), "ไฟเบอร์")
        assertEquals(listOf(home.getString(R.string.easyapp_fibre_open_store_message)), dialogTexts(home).take(1))
        dialog(home)!!.dialog!!.findViewById<android.view.View>(R.id.easyapp_dialog_error_button_ok).performClick()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.ais.mimo.aisfibre", store.dataString)

        // Robolectric's package manager is told the partner app is installed.
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.ais.mimo.aisfibre"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.ais.mimo.aisfibre" }
        })
        tap(grid(home), "ไฟเบอร์")
        // Twenty rounds of pending work with 50 ms sleeps, about one second in all, let any
        // background step finish before the test checks that nothing shows and nothing started.
        repeat(20) { AppHost.waitUntil { true }; Thread.sleep(50) }
        assertNull(dialog(home))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
