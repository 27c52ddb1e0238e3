/*
 * Checks the all-menu screen: which groups and items each role sees, and what tapping the NDID
 * item does given the configMC permission list and the device's root state. The @Config shadow
 * HomeSession.Device answers RootBeer's root check, and setUp sets it back to not rooted.
 * openAllMenu waits for both the adapter's configMCPermission field and the menu texts before any
 * test taps, since the NDID outcome depends on that permission list.
 */
package com.cylatra.easyapp.android.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit.app
import com.cylatra.easyapp.android.auth.AuthKit.open
import com.cylatra.easyapp.android.home.HomeSession.grid
import com.cylatra.easyapp.android.home.HomeSession.logIn
import com.cylatra.easyapp.android.home.HomeSession.tap
import com.cylatra.easyapp.android.home.HomeSession.texts
import com.cylatra.easyapp.android.ui.allmenu.AllMenuActivity
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HomeSession.Device::class])
class AllMenuTest {

    @Before
    fun setUp() {
        AppHost.start()
        HomeSession.Device.rooted = false
    }

    @After
    fun tearDown() = AppHost.stop()

    /** The all-menu screen with its menu and the configMC permissions loaded. */
    private fun openAllMenu(): AllMenuActivity {
        val screen = open(AllMenuActivity::class.java)
        val list = grid(screen) as RecyclerView
        AppHost.waitUntil {
            // configMCPermission is read by reflection because the adapter does not expose it; the
            // presence of the "อื่นๆ" group title shows that the menu has bound too.
            ReflectionHelpers.getField<Any?>(list.adapter, "configMCPermission") != null && "อื่นๆ" in texts(list)
        }
        return screen
    }

    /** What tapping the NDID item shows: the text of the dialog it opens, or null. */
    private fun tapNdid(screen: AllMenuActivity): String? {
        tap(grid(screen), "แสดงตัวตน(NDID)")
        // Only a dialog still showing counts, so an earlier dismissed one gives no stale text;
        // null means the tap raised no error dialog.
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.findViewById<TextView>(R.id.easyapp_dialog_error_text_view_description)?.text?.toString()
    }

    @Test
    fun everyGroupIsShownAndPointRedemptionOnlyToTheRolesTheCodeNames() {
        logIn("shop01", "Shop#2024")
        // The "2" badge count is dropped, leaving the group and item titles in order.
        assertEquals(listOf("บริการ", "ใหม่", "แสดงตัวตน(NDID)", "รายงานยอดขาย", "เปิดเบอร์ใหม่เติมเงิน", "ข่าวสาร",
            "อื่นๆ", "การตั้งค่า"), texts(grid(openAllMenu())).filter { it != "2" })

        logIn("ars01", "Ars#2024")
        // For this role only positions 1 to 4 are compared, the span where the point-redemption
        // item appears.
        assertEquals(listOf("ใหม่", "แสดงตัวตน(NDID)", "แลกคะแนน", "รายงานยอดขาย"), texts(grid(openAllMenu())).subList(1, 5))
    }

    @Test
    fun ndidOpensForTheRoleAndLocationConfigMCAllowsAndNeverOnARootedDevice() {
        logIn("shop01", "Shop#2024")
        assertNull(tapNdid(openAllMenu()))

        // the shop's location no longer listed for its role
        AppHost.backend.store.configs.first { it.get("nameconfig").asString == "permissionNDID" }
            .getAsJsonArray("config")[0].asJsonObject.add("locationCode", JsonArray().apply { add("1200") })
        // Adding a locationCode list of only "1200" to the first permissionNDID entry leaves the
        // shop's location out, so the tap now shows the permission message.
        assertEquals(app.getString(R.string.easyapp_ndid_permission), tapNdid(openAllMenu()))

        HomeSession.Device.rooted = true
        // Dialogs are reset so getLatestDialog cannot return the earlier permission dialog; on a
        // rooted device the root message shows, even though the location is still left out.
        ShadowDialog.reset()
        assertEquals(app.getString(R.string.easyapp_root_detection_message), tapNdid(openAllMenu()))
    }
}
