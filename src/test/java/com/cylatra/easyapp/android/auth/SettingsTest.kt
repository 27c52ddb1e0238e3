/*
 * Walks the settings screen and the screens it opens, against the fake backend. openSettings waits
 * until the log-out row is bound, because the rows come from a menu loaded after start. rows turns
 * each bound row into its text. Tests tap items, capture the started intent with nextIs and follow
 * it where the next screen's behaviour matters. They then check TokenManager, PassCodePreference
 * and the backend's sessions. Whether a PIN is set decides where log-out leads.
 */
package com.cylatra.easyapp.android.auth

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.auth.AuthKit.app
import com.cylatra.easyapp.android.auth.AuthKit.clickInDialog
import com.cylatra.easyapp.android.auth.AuthKit.get
import com.cylatra.easyapp.android.auth.AuthKit.nextIs
import com.cylatra.easyapp.android.auth.AuthKit.waitForDialog
import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.easyapp.android.ui.login.LoginActivity
import com.cylatra.easyapp.android.ui.logindevice.ManageLoginDeviceActivity
import com.cylatra.easyapp.android.ui.logout.LogoutNavigatorActivity
import com.cylatra.easyapp.android.ui.passcode.VerifyPassCodeActivity
import com.cylatra.easyapp.android.ui.password.change.ChangePasswordActivity
import com.cylatra.easyapp.android.ui.setting.SettingActivity
import com.cylatra.easyapp.android.ui.setting.passcode.PassCodeMenuActivity
import com.cylatra.easyapp.android.ui.setting.passcode.change.ChangePassCodeActivity
import com.cylatra.easyapp.android.widget.EditTextClickableDrawable
import com.norvedor.simpletoggleview.SimpleToggleView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings, the passcode menu, log out and change password, from the settings screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() {
        AppHost.start()
        AuthKit.setDeviceId()
    }

    @After
    fun tearDown() = AppHost.stop()

    private fun rows(settings: SettingActivity): List<String> {
        val list = settings.findViewById<RecyclerView>(R.id.easyapp_setting_recycler_view)
        // Only attached children are read, so rows scrolled out of view would be missing; trim
        // drops the spacing around each row's text.
        return (0 until list.childCount).map { AuthKit.text(list.getChildAt(it)).trim() }
    }

    private fun openSettings(): SettingActivity {
        val settings = AuthKit.open(SettingActivity::class.java)
        // The log-out row serves as the marker for a loaded list; before it appears the list may
        // be empty or partial.
        AppHost.waitUntil { rows(settings).any { it.startsWith(settings.getString(R.string.easyapp_setting_logout_label)) } }
        return settings
    }

    @Test
    fun settingsItemsComeFromTheMenuWithTheOwnerRuleAndTheVersion() {
        AuthKit.signedIn("ars01", "Ars#2024")
        val owner = rows(openSettings())
        // Expected order: the PIN item, two items from the backend menu, the version label with
        // "1.61" on a new line, then log-out. The third item is the owner-only one checked below.
        assertEquals(listOf(app.getString(R.string.easyapp_setting_pin_label), "ตั้งค่าเครื่องพิมพ์", "จัดการพนักงานขาย",
            app.getString(R.string.easyapp_setting_app_version_label) + "\n1.61", app.getString(R.string.easyapp_setting_logout_label)), owner)

        // the same ARS user, no longer the shop's owner (the screen reads the cached user info)
        AppHost.backend.store.user("ars01")!!.getAsJsonObject("userInfo").addProperty("outPosition", "Staff")
        // Without clearing the cached info, the changed outPosition would not be read, and the
        // owner-only item would still be listed.
        get<com.cylatra.easyapp.android.db.hawk.UserInfoPreference>().clearUserInfo()
        assertFalse(rows(openSettings()).contains("จัดการพนักงานขาย"))
    }

    @Test
    fun logOutWithoutAPinClearsTheTokensAndShowsLogIn() {
        AuthKit.signedIn("shop01", "Shop#2024")
        val settings = openSettings()
        settings.findViewById<View>(R.id.easyapp_setting_logout_setting_item).performClick()
        val navigator = nextIs(LogoutNavigatorActivity::class.java)
        // Log-out finishes settings and hands over to LogoutNavigatorActivity, which is followed
        // to see where it sends the user.
        assertTrue(settings.isFinishing)
        AuthKit.follow(navigator)
        nextIs(LoginActivity::class.java)
        assertEquals("", get<TokenManager>().getAccessToken())
        // After log-out the username is null while the access token is the empty string.
        assertNull(get<TokenManager>().getUserName())
    }

    @Test
    fun logOutWithAPinGoesToThePinScreen() {
        AuthKit.signedIn("shop01", "Shop#2024")
        AuthKit.pinSetUp("shop01", "135790")
        // The navigator is started directly; with a PIN set it opens PIN verification aimed at
        // Main, with no cancel button.
        AuthKit.follow(android.content.Intent(app, LogoutNavigatorActivity::class.java))
        val verify = nextIs(VerifyPassCodeActivity::class.java)
        assertEquals(VerifyPassCodeActivity.GO_TO_MAIN_SCREEN, verify.getStringExtra(VerifyPassCodeActivity.EXTRA_TARGET_ACTIVITY))
        assertFalse(verify.getBooleanExtra(VerifyPassCodeActivity.EXTRA_SHOULD_SHOW_CANCEL_BUTTON, true))
    }

    @Test
    fun pinItemVerifiesThePinThenOpensThePasscodeMenuWhoseTogglesAreStored() {
        AuthKit.fingerprintSensor()
        AuthKit.signedIn("shop01", "Shop#2024")
        AuthKit.pinSetUp("shop01", "135790")
        val settings = openSettings()
        settings.findViewById<View>(R.id.easyapp_setting_passcode_menu_item_pin_and_fingerprint).performClick()
        val verify = AuthKit.follow(nextIs(VerifyPassCodeActivity::class.java))
        // The verify screen's pad has its own view id, and the PIN typed matches the one seeded
        // above.
        AuthKit.typePin(verify.findViewById(R.id.easyapp_verify_pin_pad_view), "135790")
        val menu = AuthKit.follow(nextIs(PassCodeMenuActivity::class.java)) as PassCodeMenuActivity
        val pinToggle = menu.findViewById<SimpleToggleView>(R.id.easyapp_setting_pass_code_labeled_switch_enable_pin)
        // The toggle is set once the menu has loaded, so its state is polled.
        AppHost.waitUntil { pinToggle.isOn() }

        menu.findViewById<View>(R.id.easyapp_setting_pass_code_menu_item_change_pin).performClick()
        assertEquals(ChangePassCodeActivity.PASSCODE_CHANGE_STATE,
            nextIs(ChangePassCodeActivity::class.java).getIntExtra(ChangePassCodeActivity.EXTRA_PASSCODE_STATE, -1))
        // These two items only start activities; their intents are captured and not followed, so
        // the menu stays in front for the toggle steps below.
        menu.findViewById<View>(R.id.easyapp_setting_pass_code_menu_item_manage_device).performClick()
        nextIs(ManageLoginDeviceActivity::class.java)

        // Turning fingerprint on is stored without any confirm dialog.
        AuthKit.tapToggle(menu.findViewById(R.id.easyapp_setting_pass_code_labeled_switch_enable_fingerprint))
        AppHost.waitUntil { get<PassCodePreference>().getIsTouchIdEnable() }

        AuthKit.tapToggle(pinToggle)
        waitForDialog(menu, menu.getString(R.string.easyapp_setting_pass_code_pin_id_disable_warning))
        // Confirming the PIN switch-off clears the fingerprint flag, the stored PIN and the user's
        // backend sessions along with the PIN flag.
        clickInDialog(menu, R.id.easyapp_dialog_confirm_button_ok)
        AppHost.waitUntil { !get<PassCodePreference>().getIsPinEnable() }
        assertFalse(get<PassCodePreference>().getIsTouchIdEnable())
        assertNull(get<PassCodePreference>().getPinCode())
        assertTrue(AuthKit.sessionsOf("shop01").isEmpty())
    }

    @Test
    fun changePasswordFormValidatesWithoutLeavingTheScreen() {
        AuthKit.signedIn("shop01", "Shop#2024")
        val settings = openSettings()
        settings.findViewById<View>(R.id.easyapp_setting_change_password_text_view).performClick()
        val form = AuthKit.follow(nextIs(ChangePasswordActivity::class.java)) as ChangePasswordActivity
        fun field(id: Int) = form.findViewById<EditTextClickableDrawable>(id)
        field(R.id.easyapp_change_password_form_old_password_edit_text).setText("Shop#2024")
        field(R.id.easyapp_change_password_form_new_password_edit_text).setText("Shop#2025")
        field(R.id.easyapp_change_password_form_confirm_password_edit_text).setText("Shop#2025")
        form.findViewById<View>(R.id.easyapp_change_password_confirm_button).performClick()
        AppHost.waitUntil { true }
        // the form's checks end in an empty branch: nothing is sent, nothing opens
        assertFalse(form.isFinishing)
        assertNull(AuthKit.dialog(form))
        // A null next started activity shows that the confirm tap opened no screen.
        assertNull(shadowOf(app).nextStartedActivity)

        form.findViewById<View>(R.id.easyapp_change_password_info_image_view).performClick()
        waitForDialog(form, form.getString(R.string.easyapp_change_password_info_dialog_message))
        form.findViewById<View>(R.id.easyapp_change_password_cancel_button).performClick()
        // Cancel closes the form without sending anything.
        assertTrue(form.isFinishing)
    }
}
