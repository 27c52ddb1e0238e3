/*
 * Drives the app from its launcher intent through the splash screen and checks where it routes. A
 * valid stored token leads to main, a set PIN to the PIN screen, and an expired token, failing
 * user info or a service marked offline to log-in. Denied permissions end in a closing dialog, and
 * a newer server version ends in an update dialog. Each test first arranges backend settings and
 * stored session state, then calls launch(), then reads the activities started after it in order
 * through nextIs. The host is started in setUp and stopped in tearDown, around every test.
 */
package com.cylatra.easyapp.android.auth

import android.content.Intent
import android.content.pm.PackageManager
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.auth.AuthKit.app
import com.cylatra.easyapp.android.auth.AuthKit.get
import com.cylatra.easyapp.android.auth.AuthKit.launch
import com.cylatra.easyapp.android.auth.AuthKit.nextIs
import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.ui.login.LoginActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.passcode.VerifyPassCodeActivity
import com.karumi.dexter.DexterActivity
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

/** The start-up gate, from the launcher intent. */
@RunWith(RobolectricTestRunner::class)
class StartUpGateTest {

    @Before
    fun setUp() {
        // Every test needs the host running and a device id set before anything is stored or
        // launched.
        AppHost.start()
        AuthKit.setDeviceId()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun validStoredTokenLoadsUserInfoAndMenuThenOpensMain() {
        // A session with a valid token is stored before launch, so the splash takes the token path
        // and not log-in.
        AuthKit.signedIn("shop01", "Shop#2024")
        val splash = launch()
        val main = nextIs(MainActivity::class.java)
        // The extra is checked by its literal key; it tells main to load its menu afresh instead
        // of from what is kept.
        assertTrue(main.getBooleanExtra("com.cylatra.easyapp.android.ui.main.main.need_fresh_menu", false))
        // The splash finishes once it hands over to main.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun pinSetGoesToVerifyPassCodeAndAnExpiredTokenToLogIn() {
        // With a PIN set up, the gate opens the PIN screen, which is told to go on to main
        // afterwards and to hide its cancel button.
        AuthKit.pinSetUp("shop01", "135790")
        launch()
        val verify = nextIs(VerifyPassCodeActivity::class.java)
        assertEquals("com.cylatra.easyapp.android.ui.passcode.go_to.main_screen",
            verify.getStringExtra("com.cylatra.easyapp.android.ui.passcode.target_activity"))
        assertFalse(verify.getBooleanExtra("com.cylatra.easyapp.android.ui.passcode.should_show_cancel_button", true))

        // Second case in the same test: the PIN is turned off, and the access lifetime is set to
        // -60 seconds before signedIn, so the session stored next is already expired at launch and
        // the gate falls back to log-in.
        get<PassCodePreference>().savePinEnable(false)
        AppHost.backend.settings.accessTokenSeconds = -60
        AuthKit.signedIn("shop01", "Shop#2024")
        launch()
        nextIs(LoginActivity::class.java)
    }

    @Test
    fun failingUserInfoWipesTheSessionAndGoesToLogIn() {
        AuthKit.signedIn("shop01", "Shop#2024")
        // A PIN is stored too, so the test can show that the wipe removes it along with the
        // tokens.
        get<PassCodePreference>().savePinCode("135790")
        // the account is gone from the server: user info (and the token refresh) fail
        AppHost.backend.store.user("shop01")!!.addProperty("username", "shop01-removed")
        launch()
        nextIs(LoginActivity::class.java)
        // The session is cleared asynchronously, so the access token is polled until empty before
        // the PIN is checked.
        AppHost.waitUntil { get<TokenManager>().getAccessToken().isEmpty() }
        assertNull(get<PassCodePreference>().getPinCode())
    }

    @Test
    fun deniedPermissionsShowTheDialogWhoseOkClosesTheApp() {
        // With grant = false the permissions are not granted, so the splash asks for them through
        // Dexter's activity, which follow brings up to be answered.
        val splash = launch(grant = false)
        val dexter = AuthKit.follow(nextIs(DexterActivity::class.java)) as DexterActivity
        // The last request Robolectric recorded gives the request code and permissions to answer;
        // every permission in it is answered as denied.
        val asked = shadowOf(dexter).lastRequestedPermission
        // the user taps Deny
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // The denial shows an error dialog on the splash itself, and its OK finishes the splash.
        AuthKit.waitForDialog(splash, splash.getString(R.string.easyapp_general_permission_denied))
        AuthKit.clickInDialog(splash, R.id.easyapp_dialog_error_button_ok)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun newerServerVersionShowsTheUpdateDialogAndStopsThere() {
        // The server reports this version, which must be newer than the app's own for the update
        // dialog to show.
        AppHost.backend.settings.appVersion = "1.70"
        AuthKit.signedIn("shop01", "Shop#2024")
        val splash = launch()
        AuthKit.waitForDialog(splash, splash.getString(R.string.easyapp_text_update_version))
        AuthKit.clickInDialog(splash, R.id.easyapp_dialog_error_button_ok)
        // OK opens the store page for the app's own package and nothing else: the started-activity
        // queue is empty afterwards, so main is never reached.
        val store = AuthKit.next()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun serviceOfflineIsStoredAndLogInFollows() {
        // The flag is saved on a background thread while the version check reads it right after
        // the permissions, so whether that check is skipped is a race in the code: the server
        // keeps the app's own version here.
        AppHost.backend.settings.offline = true
        launch()
        nextIs(LoginActivity::class.java)
        // Besides sending the user to log-in, the server's offline flag ends up kept in
        // PiOfflineRepository.
        assertTrue(get<PiOfflineRepository>().piOffline)
    }
}
