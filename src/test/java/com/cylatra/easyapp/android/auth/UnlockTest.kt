/*
 * Exercises the PIN screen that the start-up gate opens for a signed-in user with a PIN. The right
 * PIN logs in with new tokens and opens main, and three wrong ones end the session. Forgot-PIN and
 * another-account both go to log-in with the session cleared. A session removed on the server
 * resets the PIN, and a user-info outage leaves everything in place. Before every test, setUp
 * stores a session and a PIN for shop01. openPinScreen launches the app and brings up
 * VerifyPassCodeActivity, whose pad RecyclerView takes digits through AuthKit.typePin.
 */
package com.cylatra.easyapp.android.auth

import android.widget.TextView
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
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.passcode.VerifyPassCodeActivity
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

/** Unlocking with the PIN, as the start-up gate opens the PIN screen. */
@RunWith(RobolectricTestRunner::class)
class UnlockTest {

    @Before
    fun setUp() {
        AppHost.start()
        AuthKit.setDeviceId()
        // Both the session and the PIN are stored for shop01, so every launch in this class
        // reaches the PIN screen.
        AuthKit.signedIn("shop01", "Shop#2024")
        AuthKit.pinSetUp("shop01", "135790")
    }

    @After
    fun tearDown() = AppHost.stop()

    private fun openPinScreen(): VerifyPassCodeActivity {
        AuthKit.launch()
        // follow makes the started PIN activity run, so its pad can be used.
        return AuthKit.follow(nextIs(VerifyPassCodeActivity::class.java)) as VerifyPassCodeActivity
    }

    /**
     * The pad is a RecyclerView of keys that AuthKit.typePin taps.
     */
    private fun pad(screen: VerifyPassCodeActivity) = screen.findViewById<RecyclerView>(R.id.easyapp_verify_pin_pad_view)

    /**
     * The session goes from the server and from the device, and the PIN with it (each by its own
     * background call, so the test waits for all of them).
     */
    private fun assertSessionCleared() {
        // All four conditions must hold at once: no server sessions for shop01, no stored PIN, PIN
        // disabled, and an access token that is the empty string.
        AppHost.waitUntil {
            AuthKit.sessionsOf("shop01").isEmpty() && get<PassCodePreference>().getPinCode() == null &&
                !get<PassCodePreference>().getIsPinEnable() && get<TokenManager>().getAccessToken() == ""
        }
    }

    @Test
    fun rightPinLogsInLoadsTheUserAndOpensMain() {
        // The refresh token from setUp is kept so the test can show that the PIN log-in replaced
        // it instead of reusing it.
        val before = get<TokenManager>().getRefreshToken()
        val screen = openPinScreen()
        AuthKit.typePin(pad(screen), "135790")
        nextIs(MainActivity::class.java)
        // authen-login issued new tokens
        assertTrue(get<TokenManager>().getRefreshToken().let { it.isNotEmpty() && it != before })
        assertEquals("shop01", get<TokenManager>().getUserName())
    }

    @Test
    fun wrongPinsAreCountedAndTheThirdEndsTheSession() {
        val screen = openPinScreen()
        // A first wrong PIN only changes the title to the mismatch text.
        AuthKit.typePin(pad(screen), "111111")
        assertEquals(screen.getString(R.string.easyapp_pass_code_verify_pin_mismatch),
            screen.findViewById<TextView>(R.id.easyapp_verify_pin_title_text).text.toString())
        AuthKit.typePin(pad(screen), "222222")
        // After the second wrong PIN the screen still stays and no activity has been started.
        assertNull(shadowOf(app).peekNextStartedActivity())
        AuthKit.typePin(pad(screen), "333333")
        // The third wrong PIN shows the too-many-attempts dialog; its OK goes to log-in, which is
        // asked to set a PIN up again.
        waitForDialog(screen, screen.getString(R.string.easyapp_pass_code_too_much_attempt))
        clickInDialog(screen, R.id.easyapp_dialog_error_button_ok)
        val login = nextIs(LoginActivity::class.java)
        assertTrue(login.getBooleanExtra(LoginActivity.EXTRA_NEED_PASSCODE_SETTING, false))
        assertSessionCleared()
    }

    @Test
    fun forgotPinGoesToLogInWithTheSessionCleared() {
        val screen = openPinScreen()
        // The forgot-PIN link is found by its text, tapped, then confirmed in a dialog.
        AuthKit.tapText(screen.window.decorView, screen.getString(R.string.easyapp_pass_code_forgot_pin))
        waitForDialog(screen, screen.getString(R.string.easyapp_pass_code_forgot_pin_confirm))
        clickInDialog(screen, R.id.easyapp_dialog_confirm_button_ok)
        nextIs(LoginActivity::class.java)
        assertSessionCleared()
    }

    @Test
    fun anotherAccountGoesToLogInWithTheSessionCleared() {
        val screen = openPinScreen()
        screen.findViewById<TextView>(R.id.easyapp_verify_pin_text_view_log_in_with_other_account).performClick()
        val login = nextIs(LoginActivity::class.java)
        // Unlike the three-attempts path, log-in is not asked for PIN set-up here; the default of
        // true makes a missing extra fail the check.
        assertFalse(login.getBooleanExtra(LoginActivity.EXTRA_NEED_PASSCODE_SETTING, true))
        assertSessionCleared()
    }

    @Test
    fun accessDeniedByTheServerResetsTheSession() {
        val screen = openPinScreen()
        // the session was removed on the server (from another device's device list)
        AppHost.backend.store.sessions.clear()
        // The right PIN is now refused by the server, which brings the access-denied dialog; its
        // OK leads to log-in.
        AuthKit.typePin(pad(screen), "135790")
        waitForDialog(screen, screen.getString(R.string.easyapp_login_with_passcode_access_denied_error))
        clickInDialog(screen, R.id.easyapp_dialog_error_button_ok)
        nextIs(LoginActivity::class.java)
        // The PIN is removed in the background, so the test polls for it.
        AppHost.waitUntil { get<PassCodePreference>().getPinCode() == null && !get<PassCodePreference>().getIsPinEnable() }
    }

    @Test
    fun aUserThatCannotBeLoadedLeavesThePinAndTheSessionInPlace() {
        // Only the user-info endpoint is marked down; the rest of the backend answers as usual.
        AppHost.backend.settings.down = setOf("easyapp/new-get-user-login-info")
        val screen = openPinScreen()
        AuthKit.typePin(pad(screen), "135790")
        // The dialog shows the server's error text, matched here as a literal.
        waitForDialog(screen, "service unavailable")
        clickInDialog(screen, R.id.easyapp_dialog_error_button_ok)
        // After OK the PIN screen stays, and both the PIN and the server session are kept.
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertTrue(get<PassCodePreference>().getIsPinEnable() && get<PassCodePreference>().getPinCode() != null)
        assertFalse(AuthKit.sessionsOf("shop01").isEmpty())
    }
}
