/*
 * Exercises the log-in screen against the fake backend. openLogIn grants the location permission
 * and opens LoginActivity, and logIn fills the username, password and remember box before tapping
 * the log-in button. After each tap the tests check the next started activity, a dialog's text, or
 * what the backend and TokenManager now hold. They poll with AppHost.waitUntil where the result
 * can arrive after the tap returns. PinSetUpTest also uses the companion helpers, so a change to
 * their view ids or steps affects both files.
 */
package com.cylatra.easyapp.android.auth

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.widget.CheckBox
import android.widget.EditText
import com.auth0.android.jwt.JWT
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.auth.AuthKit.app
import com.cylatra.easyapp.android.auth.AuthKit.clickInDialog
import com.cylatra.easyapp.android.auth.AuthKit.get
import com.cylatra.easyapp.android.auth.AuthKit.nextIs
import com.cylatra.easyapp.android.auth.AuthKit.open
import com.cylatra.easyapp.android.auth.AuthKit.waitForDialog
import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.easyapp.android.repo.CredentialRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.ui.login.LoginActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.setting.passcode.change.ChangePassCodeActivity
import com.cylatra.easyapp.android.ui.termcondition.TermConditionActivity
import com.cylatra.easyapp.android.ui.webview.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Log in (and the forgot-password link from it). */
@RunWith(RobolectricTestRunner::class)
class LogInTest {

    @Before
    fun setUp() {
        AppHost.start()
        AuthKit.setDeviceId()
    }

    @After
    fun tearDown() = AppHost.stop()

    companion object {
        /** Opens the log-in screen as the start-up gate does, the location permission allowed. */
        fun openLogIn(): LoginActivity {
            // The grant is made before the activity is created, so any permission check the screen
            // makes at start already sees it allowed.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            return open(LoginActivity::class.java)
        }

        fun logIn(login: LoginActivity, username: String, password: String, remember: Boolean = false) {
            login.findViewById<EditText>(R.id.easyapp_log_in_edit_text_username).setText(username)
            login.findViewById<EditText>(R.id.easyapp_log_in_edit_text_password).setText(password)
            // The remember box is always set, even to false, so its state comes from the test and
            // not from what the screen restored.
            login.findViewById<CheckBox>(R.id.easyapp_log_in_check_box_remember_credential).isChecked = remember
            login.findViewById<android.view.View>(R.id.easyapp_log_in_button_log_in).performClick()
        }
    }

    @Test
    fun firstTimeUserLogsInAndIsSentToSetUpAPin() {
        val login = openLogIn()
        logIn(login, "shop01", "Shop#2024")
        val setUp = nextIs(ChangePassCodeActivity::class.java)
        // Expects the raw state value 1 together with the first-time flag, the pair the log-in
        // screen sends for a user with no PIN yet.
        assertEquals(1, setUp.getIntExtra(ChangePassCodeActivity.EXTRA_PASSCODE_STATE, -1))
        assertTrue(setUp.getBooleanExtra(ChangePassCodeActivity.EXTRA_IS_LOGIN_FIRST_TIME, false))
        assertEquals("shop01", get<TokenManager>().getUserName())
        // The stored username list may not be written yet when the next screen starts, so it is
        // polled rather than asserted at once.
        AppHost.waitUntil { get<CredentialRepository>().getAllLoggedInUsernameList().contains("shop01") }
    }

    @Test
    fun returningUserIsRememberedHasTheLocationSavedAndGoesToMain() {
        // Seeding shop01 into the logged-in list makes it a returning user, so log-in goes to Main
        // instead of the PIN set-up seen in the first test.
        get<CredentialRepository>().addLoggedInUsername("shop01")
        val locationManager = app.getSystemService(LocationManager::class.java)
        // An enabled GPS provider with a last-known fix timed at the present gives log-in a
        // location to read and send to the backend.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 13.7563; longitude = 100.5018; time = System.currentTimeMillis()
        })
        val login = openLogIn()
        logIn(login, "shop01", "Shop#2024", remember = true)
        nextIs(MainActivity::class.java)
        AppHost.waitUntil { AppHost.backend.store.latLongs.isNotEmpty() }
        // single() also fails the test unless exactly one location record was sent for this
        // log-in.
        val saved = AppHost.backend.store.latLongs.single()
        assertEquals("shop01", saved["userName"].asString)
        assertEquals("13.7563", saved["latitude"].asString)
        assertEquals("1100", saved["averageCode"].asString)

        // A second log-in screen shows that remember = true kept the username and the ticked box;
        // the name is filled in later, hence the wait.
        val again = openLogIn()
        AppHost.waitUntil { again.findViewById<EditText>(R.id.easyapp_log_in_edit_text_username).text.toString() == "shop01" }
        assertTrue(again.findViewById<CheckBox>(R.id.easyapp_log_in_check_box_remember_credential).isChecked)
    }

    @Test
    fun emptyFieldAndWrongPasswordAreRefused() {
        val login = openLogIn()
        logIn(login, "shop01", "")
        waitForDialog(login, login.getString(R.string.easyapp_login_missing_input_field))
        // The error dialog is dismissed before the next attempt, so the following waitForDialog
        // has to find the new message.
        clickInDialog(login, R.id.easyapp_dialog_error_button_ok)

        logIn(login, "shop01", "wrong")
        waitForDialog(login, "wrong username or password")
        // A refused log-in leaves the access token as the empty string, not null.
        assertEquals("", get<TokenManager>().getAccessToken())
    }

    @Test
    fun salePromoterMustTypeAValidLocationCodeBeforeTheTerms() {
        val login = openLogIn()
        logIn(login, "promoter01", "Promo#2024")
        waitForDialog(login, login.getString(R.string.easyapp_enter_location_code_message))
        // Writes a code into the open input dialog and confirms it; AuthKit.dialog must find the
        // dialog, hence the non-null assertion.
        fun typeCode(code: String) {
            AuthKit.dialog(login)!!.requireView().findViewById<EditText>(R.id.easyapp_dialog_input_text_edit_text).setText(code)
            clickInDialog(login, R.id.easyapp_dialog_input_text_button_ok)
        }
        // The fake backend refuses 9999 and accepts 1200; after the refusal is dismissed, the code
        // prompt must show again before the second try.
        typeCode("9999")
        waitForDialog(login, login.getString(R.string.easyapp_enter_location_code_incorrect))
        clickInDialog(login, R.id.easyapp_dialog_error_button_ok)
        waitForDialog(login, login.getString(R.string.easyapp_enter_location_code_message))
        typeCode("1200")
        // promoter01 has not accepted the terms yet
        val terms = nextIs(TermConditionActivity::class.java)
        assertEquals("promoter01", terms.getStringExtra(TermConditionActivity.EXTRA_USERNAME))
        // The accepted location code is carried as a claim in the new access token.
        assertEquals("1200", JWT(get<TokenManager>().getAccessToken()).getClaim("locationCode").asString())
    }

    @Test
    fun offlineLogInUsesThePiOfflineServiceAndSkipsThePin() {
        // The offline flag is saved before the screen opens. With the main endpoint unreachable,
        // reaching Main and storing the username shows log-in went through the offline service and
        // skipped the PIN step.
        get<PiOfflineRepository>().savePiOffline(true)
        // nothing answers on the main endpoint
        get<MainEndpointConfigPreference>().saveEndpoint("http://127.0.0.1:9/main/")
        val login = openLogIn()
        logIn(login, "shop01", "Shop#2024")
        nextIs(MainActivity::class.java)
        assertEquals("shop01", get<TokenManager>().getUserName())
    }

    @Test
    fun callCentreConfirmDialsTheNumber() {
        // CALL_PHONE is granted first, so confirming the dialog starts an ACTION_CALL intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val login = openLogIn()
        login.findViewById<android.view.View>(R.id.easyapp_log_in_button_contact).performClick()
        waitForDialog(login, login.getString(R.string.easyapp_contact_ais_description))
        clickInDialog(login, R.id.easyapp_dialog_confirm_button_ok)
        val call = AuthKit.next()
        assertEquals(Intent.ACTION_CALL, call.action)
        // The intent's data string equals the call-centre resource as a whole, so that resource
        // holds the complete dial URI.
        assertEquals(login.getString(R.string.easyapp_call_center_number), call.dataString)
    }

    @Test
    fun forgotPasswordOpensTheWebViewAtTheAddressFromTheMainEndpoint() {
        val login = openLogIn()
        login.findViewById<android.view.View>(R.id.easyapp_log_in_button_forget_password).performClick()
        // Expects the main base URL with the forgot-check path appended, read from the web view's
        // URL extra.
        val web = nextIs(WebViewActivity::class.java)
        // the main endpoint has no "api/" to drop here
        assertEquals(AppHost.backend.mainBaseUrl + "easy-app/manage-password/forgot-check",
            web.getStringExtra("com.cylatra.easyapp.android.ui.webview.web_url"))
    }
}
