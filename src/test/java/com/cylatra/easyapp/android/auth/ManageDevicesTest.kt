/*
 * Tests the list of PIN log-in devices for shop01. setUp seeds two PIN sessions on the backend,
 * one for this device and one for "old-tablet". Rows are found by their device-name text and
 * deleted through a confirm dialog. Each outcome is checked in the counter text, the row count and
 * the backend's sessions. Each test reaches the screen in a different way, because the result and
 * finish behaviour depend on how the screen was opened.
 */
package com.cylatra.easyapp.android.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit.app
import com.cylatra.easyapp.android.auth.AuthKit.clickInDialog
import com.cylatra.easyapp.android.auth.AuthKit.nextIs
import com.cylatra.easyapp.android.auth.AuthKit.waitForDialog
import com.cylatra.easyapp.android.ui.logindevice.ManageLoginDeviceActivity
import com.cylatra.easyapp.android.ui.setting.passcode.PassCodeMenuActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user's PIN log-in devices, listed and one deleted. */
@RunWith(RobolectricTestRunner::class)
class ManageDevicesTest {

    @Before
    fun setUp() {
        AppHost.start()
        AuthKit.setDeviceId()
        AuthKit.signedIn("shop01", "Shop#2024")
        // Two sessions, this device and old-tablet, so the list starts at "2" and one delete
        // leaves "1".
        AuthKit.pinSetUp("shop01", "135790")
        AuthKit.pinSetUp("shop01", "000000", deviceId = "old-tablet")
    }

    @After
    fun tearDown() = AppHost.stop()

    private fun list(screen: Activity) = screen.findViewById<RecyclerView>(R.id.easyapp_activity_manage_login_device_recycler_view)

    private fun count(screen: Activity) =
        screen.findViewById<TextView>(R.id.easyapp_activity_manage_login_device_text_view_use_pin_device_number).text.toString()

    /**
     * A delete needs the confirm tap; tapDelete on its own only shows the dialog, which the
     * rotation test relies on.
     */
    private fun deleteRow(screen: ManageLoginDeviceActivity, deviceName: String) {
        tapDelete(screen, deviceName)
        clickInDialog(screen, R.id.easyapp_dialog_confirm_button_ok)
    }

    /** Taps a row's delete; the confirm dialog shows. */
    private fun tapDelete(screen: ManageLoginDeviceActivity, deviceName: String) {
        // Only the RecyclerView's attached children are searched, and single() fails if no row or
        // more than one row carries that name.
        val row = (0 until list(screen).childCount).map { list(screen).getChildAt(it) }.single {
            it.findViewById<TextView>(R.id.easyapp_view_manage_login_device_text_view_device_name).text == deviceName
        }
        row.findViewById<View>(R.id.easyapp_view_manage_login_device_image_view_delete_device).performClick()
        waitForDialog(screen, screen.getString(R.string.easyapp_manage_device_confirm_delete_device))
    }

    @Test
    fun sessionsListedOneDeletedAndTheResultHandedBack() {
        // reached from the PIN-setup screen's device-limit dialog, which asks for a result
        val screen = AuthKit.open(ManageLoginDeviceActivity::class.java, Intent(app, ManageLoginDeviceActivity::class.java)
            .putExtra(ManageLoginDeviceActivity.EXTRA_NEED_SET_RESULT_WHEN_BACK, true))
        // The counter and the rows are separate views, so both are awaited before a row is looked
        // up.
        AppHost.waitUntil { count(screen) == "2" && list(screen).childCount == 2 }
        deleteRow(screen, "device old-tablet")
        AppHost.waitUntil { count(screen) == "1" }
        assertEquals(listOf(AuthKit.DEVICE_ID), AuthKit.sessionsOf("shop01").map { it["deviceId"].asString })
        // Backing out is what sets the result checked through the shadow: RESULT_OK plus the
        // has-deleted flag.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra(ManageLoginDeviceActivity.EXTRA_HAS_DELETE_DEVICE, false))
    }

    @Test
    fun deletingThisDeviceClosesTheListWithOkAndThePasscodeMenuDisablesThePin() {
        val menu = AuthKit.open(PassCodeMenuActivity::class.java)
        menu.findViewById<View>(R.id.easyapp_setting_pass_code_menu_item_manage_device).performClick()
        val asked = nextIs(ManageLoginDeviceActivity::class.java)
        val screen = AuthKit.follow(asked) as ManageLoginDeviceActivity
        AppHost.waitUntil { list(screen).childCount == 2 }
        // Deleting the row for this device's own id closes the list by itself; the test then waits
        // for finishing instead of a new count.
        deleteRow(screen, "device ${AuthKit.DEVICE_ID}")
        AppHost.waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The result is handed back to the passcode menu by hand, so its result handling runs and
        // the PIN is then turned off in PassCodePreference.
        shadowOf(menu).receiveResult(asked, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        AppHost.waitUntil { !AuthKit.get<com.cylatra.easyapp.android.db.hawk.PassCodePreference>().getIsPinEnable() }
    }

    @Test
    fun aDeviceOnlyAskedAboutStaysWhenTheScreenTurnsAfterAnotherWasDeleted() {
        // Built with no intent, so the result-request extra is absent; recreate() later rebuilds
        // the activity as a configuration change would.
        val controller = Robolectric.buildActivity(ManageLoginDeviceActivity::class.java).setup()
        AppHost.waitUntil { list(controller.get()).childCount == 2 }
        deleteRow(controller.get(), "device old-tablet")
        AppHost.waitUntil { count(controller.get()) == "1" }
        // this device's delete is asked about, not confirmed, when the screen turns
        tapDelete(controller.get(), "device ${AuthKit.DEVICE_ID}")
        val screen = controller.recreate().get()
        AppHost.waitUntil { count(screen) == "1" && list(screen).childCount == 1 }
        assertFalse(screen.isFinishing)
        // After the rebuild the pending delete is not carried out, and this device's session is
        // still the only one left.
        assertEquals(listOf(AuthKit.DEVICE_ID), AuthKit.sessionsOf("shop01").map { it["deviceId"].asString })
    }
}
