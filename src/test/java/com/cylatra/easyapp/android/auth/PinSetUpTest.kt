/*
 * Covers the PIN screen as reached at a first log-in and from the passcode menu. PINs are typed
 * through AuthKit.typePin on the pad RecyclerView. The tests then check the title text, the dialog
 * shown, PassCodePreference and the backend's sessions for shop01. A first-time set-up needs two
 * matching entries, and only then is a session created and the PIN stored. pinSetUp seeds other
 * devices' sessions to reach the device limit, and fingerprintSensor brings up the fingerprint
 * offer.
 */
package com.cylatra.easyapp.android.auth

import android.content.Intent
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
import com.cylatra.easyapp.android.auth.LogInTest.Companion.logIn
import com.cylatra.easyapp.android.auth.LogInTest.Companion.openLogIn
import com.cylatra.easyapp.android.db.hawk.PassCodePreference
import com.cylatra.easyapp.android.ui.logindevice.ManageLoginDeviceActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.setting.passcode.change.ChangePassCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Setting up the PIN at a first log-in (and the fingerprint offer, the device limit), and changing it. */
@RunWith(RobolectricTestRunner::class)
class PinSetUpTest {

    @Before
    fun setUp() {
        AppHost.start()
        AuthKit.setDeviceId()
    }

    @After
    fun tearDown() = AppHost.stop()

    /** The PIN screen as the log-in screen opens it for a first-time user. */
    private fun openFirstTimePinScreen(): ChangePassCodeActivity {
        AuthKit.signedIn("shop01", "Shop#2024")
        return AuthKit.open(ChangePassCodeActivity::class.java, firstTimeIntent())
    }

    /**
     * The same two extras the log-in screen sends a first-time user, so the PIN screen can be
     * opened without going through log-in.
     */
    private fun firstTimeIntent() = Intent(app, ChangePassCodeActivity::class.java)
        .putExtra(ChangePassCodeActivity.EXTRA_PASSCODE_STATE, ChangePassCodeActivity.PASSCODE_ASSIGN_STATE)
        .putExtra(ChangePassCodeActivity.EXTRA_IS_LOGIN_FIRST_TIME, true)

    private fun pad(screen: ChangePassCodeActivity) = screen.findViewById<RecyclerView>(R.id.easyapp_pin_lock_pad_view)

    @Test
    fun firstLogInSetsUpThePinStoresTheSessionAndOpensMain() {
        val login = openLogIn()
        logIn(login, "shop01", "Shop#2024")
        // The intent captured from log-in is followed, so the PIN screen runs with exactly the
        // extras log-in sent.
        val screen = AuthKit.follow(nextIs(ChangePassCodeActivity::class.java)) as ChangePassCodeActivity
        AuthKit.typePin(pad(screen), "135790")
        AuthKit.typePin(pad(screen), "135790")
        waitForDialog(screen, screen.getString(R.string.easyapp_pass_code_setup_pin_complete))
        val session = AuthKit.sessionsOf("shop01").single()
        assertEquals(AuthKit.DEVICE_ID, session["deviceId"].asString)
        // The new session's private id and token are both copied into TokenManager, tying this
        // device to that backend session.
        assertEquals(session["privateId"].asString, get<TokenManager>().getPrivateId())
        assertEquals(session["token"].asString, get<TokenManager>().getSessionToken())
        assertEquals("135790", get<PassCodePreference>().getPinCode())
        assertTrue(get<PassCodePreference>().getIsPinEnable())
        clickInDialog(screen, R.id.easyapp_dialog_error_button_ok)
        // Only dismissing the completion dialog moves on to Main.
        nextIs(MainActivity::class.java)
    }

    @Test
    fun aMismatchedSecondEntryIsRefused() {
        val screen = openFirstTimePinScreen()
        AuthKit.typePin(pad(screen), "111111")
        AuthKit.typePin(pad(screen), "222222")
        assertEquals(screen.getString(R.string.easyapp_pass_code_confirm_pin_mismatch),
            screen.findViewById<TextView>(R.id.easyapp_pin_lock_title_text).text.toString())
        // A mismatch stores nothing: no backend session, and getPinCode stays null.
        assertTrue(AuthKit.sessionsOf("shop01").isEmpty())
        assertNull(get<PassCodePreference>().getPinCode())
    }

    @Test
    fun turningTheScreenBetweenTheTwoEntriesAsksForThePinAgain() {
        AuthKit.signedIn("shop01", "Shop#2024")
        val controller = Robolectric.buildActivity(ChangePassCodeActivity::class.java, firstTimeIntent()).setup()
        AuthKit.typePin(pad(controller.get()), "135790")
        // After the rebuild, the next entry is not taken as the confirmation; the mismatch title
        // shows and no PIN is saved.
        val screen = controller.recreate().get()
        AuthKit.typePin(pad(screen), "135790")
        assertEquals(screen.getString(R.string.easyapp_pass_code_confirm_pin_mismatch),
            screen.findViewById<TextView>(R.id.easyapp_pin_lock_title_text).text.toString())
        assertNull(get<PassCodePreference>().getPinCode())
    }

    @Test
    fun theDeviceLimitOffersDeviceManagement() {
        // With two other devices already holding sessions, this device's set-up is refused with
        // the limit dialog.
        AuthKit.pinSetUp("shop01", "000000", deviceId = "other-device-1")
        AuthKit.pinSetUp("shop01", "000000", deviceId = "other-device-2")
        val screen = openFirstTimePinScreen()
        AuthKit.typePin(pad(screen), "135790")
        AuthKit.typePin(pad(screen), "135790")
        waitForDialog(screen, screen.getString(R.string.easyapp_login_with_passcode_limit_token_error))
        clickInDialog(screen, R.id.easyapp_dialog_confirm_button_ok)
        val manage = nextIs(ManageLoginDeviceActivity::class.java)
        // The management screen is asked to return a result, and the PIN stays disabled because
        // the set-up was refused.
        assertTrue(manage.getBooleanExtra(ManageLoginDeviceActivity.EXTRA_NEED_SET_RESULT_WHEN_BACK, false))
        assertFalse(get<PassCodePreference>().getIsPinEnable())
    }

    @Test
    fun withAFingerprintSensorTheOfferEnablesFingerprintLogIn() {
        // Called before the screen opens, so the fingerprint offer comes between the second entry
        // and the completion dialog.
        AuthKit.fingerprintSensor()
        val screen = openFirstTimePinScreen()
        AuthKit.typePin(pad(screen), "135790")
        AuthKit.typePin(pad(screen), "135790")
        waitForDialog(screen, screen.getString(R.string.easyapp_pass_code_setup_pin_enable_finger_print))
        clickInDialog(screen, R.id.easyapp_dialog_confirm_button_ok)
        waitForDialog(screen, screen.getString(R.string.easyapp_pass_code_setup_pin_complete))
        assertTrue(get<PassCodePreference>().getIsTouchIdEnable())
    }

    @Test
    fun changingThePinChecksTheOldOneThenStoresTheNewOne() {
        AuthKit.signedIn("shop01", "Shop#2024")
        AuthKit.pinSetUp("shop01", "135790")
        // as the passcode menu opens it
        val screen = AuthKit.open(ChangePassCodeActivity::class.java, Intent(app, ChangePassCodeActivity::class.java)
            .putExtra(ChangePassCodeActivity.EXTRA_PASSCODE_STATE, ChangePassCodeActivity.PASSCODE_CHANGE_STATE))
        // Polls until the title equals the given string resource, since each title change follows
        // a check that may complete after typing.
        fun titleIs(id: Int) = AppHost.waitUntil { screen.findViewById<TextView>(R.id.easyapp_pin_lock_title_text).text == screen.getString(id) }
        AuthKit.typePin(pad(screen), "111111")
        // A wrong old PIN shows the mismatch title, and the screen keeps asking for the old PIN.
        titleIs(R.string.easyapp_pass_code_pin_mismatch)
        AuthKit.typePin(pad(screen), "135790")
        // Only the correct old PIN moves on to assigning a new one, which then needs two matching
        // entries.
        titleIs(R.string.easyapp_pass_code_assign_new_pin)
        AuthKit.typePin(pad(screen), "246802")
        AuthKit.typePin(pad(screen), "246802")
        waitForDialog(screen, screen.getString(R.string.easyapp_pass_code_change_pin_success))
        assertEquals("246802", get<PassCodePreference>().getPinCode())
        // Changing the PIN keeps the single existing session rather than adding a second one.
        assertEquals(1, AuthKit.sessionsOf("shop01").size)
    }
}
