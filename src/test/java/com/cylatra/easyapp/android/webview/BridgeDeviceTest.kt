/*
 * Checks what the bridge reports about the device, the signed-in user and the location, and that
 * its dropdown and keyboard calls act on native widgets. The first test seeds the Android ID, a
 * last-known GPS fix and a signed-in account before it opens the web screen. getDeviceInfo answers
 * with a return value. The user and coordinate calls answer by handing a value back to the page,
 * or by loading it into the page. The second test picks an item from the bottom-sheet dropdown,
 * then hides a keyboard that was opened for a native field.
 */
package com.cylatra.easyapp.android.webview

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.auth.AuthKit
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/**
 * Bridge, what the page asks of the device and the signed-in user, and the native widgets it
 * uses (dropdown, keyboard).
 */
@RunWith(RobolectricTestRunner::class)
class BridgeDeviceTest {

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun pageGetsTheDeviceTheUserAndTheLocation() {
        val app = AuthKit.app
        // This Android ID is the input that the udid check below is derived from.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The shadow's last-known GPS location is the fix getCoordinate reports; the coordinates
        // come back below as strings.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 13.7563
            longitude = 100.5018
            time = System.currentTimeMillis()
        })
        // Signing in before the page opens gives the user calls an account to report.
        AuthKit.signedIn("shop01", "Shop#2024")
        val activity = Web.open()
        val bridge = Web.bridge(activity)

        val device = JSONObject(bridge.getDeviceInfo())
        assertEquals("Android", device.getString("device_os"))
        assertEquals(android.os.Build.VERSION.RELEASE, device.getString("device_version"))
        // udid must be the name-based UUID built from the bytes of the Android ID. Changing either
        // the ID or that derivation breaks this check.
        assertEquals(UUID.nameUUIDFromBytes("5a1b2c3d4e5f6071".toByteArray()).toString(), device.getString("udid"))

        // the user's details arrive once the screen has loaded them from the backend
        val mobile = AppHost.backend.store.user("shop01")!!.get("ascMobileNo").asString
        // getMobileNo is called again on every poll. The wait ends once the screen has loaded the
        // user and the number appears in the page's loaded text.
        AppHost.waitUntil {
            bridge.getMobileNo()
            Web.loaded(activity)!!.contains(mobile)
        }

        bridge.getUserName()
        // Waits for a value that starts with "{" so that an earlier non-JSON value is never
        // parsed.
        AppHost.waitUntil { Web.handedBack(activity)?.startsWith("{") == true }
        val user = JSONObject(Web.handedBack(activity)!!)
        assertEquals("shop01", user.getString("username"))
        assertEquals("1100", user.getString("locationCode"))
        assertEquals("Shop", user.getString("role"))

        bridge.getCoordinate()
        AppHost.waitUntil { true }
        assertEquals("""{"coordinate":{"latitude":"13.7563","longitude":"100.5018"}}""", Web.handedBack(activity))
    }

    @Test
    fun pageUsesTheNativeDropdownAndHidesTheKeyboard() {
        val activity = Web.open()
        val bridge = Web.bridge(activity)

        // The payload gives the result key and the items as text and value pairs.
        bridge.showDropdown("""{"key":"province","items":[{"text":"กรุงเทพมหานคร","value":"10"},{"text":"นนทบุรี","value":"12"}]}""")
        AppHost.waitUntil { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val list = sheet.findViewById<RecyclerView>(R.id.easyapp_widget_dropdown_web_support_recycler_view)!!
        // Measuring the list and laying it out at 320 by 400 creates the view holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0)
        list.layout(0, 0, 320, 400)
        // Adapter position 2 yields the second of the two items, so the list holds one extra row
        // before them.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        AppHost.waitUntil { true }
        // The handed-back item carries iconResId 0 alongside the text and value it was given.
        assertEquals("""{"text":"นนทบุรี","iconResId":0,"value":"12"}""", Web.handedBack(activity))
        // Picking an item also closes the sheet.
        assertFalse(sheet.isShowing)

        // a field of the native screen has the keyboard; the page hides it
        val field = EditText(activity)
        (activity.window.decorView as android.view.ViewGroup).addView(field)
        // The field is attached to the decor view and focused so the input method service has a
        // view to show the keyboard for.
        field.requestFocus()
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.showSoftInput(field, 0)
        assertTrue(shadowOf(keyboard).isSoftInputVisible)
        bridge.hideKeyboard()
        // hideKeyboard must close the soft input even though the focus is on a native field rather
        // than on the page.
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
    }
}
