/*
 * Covers the terms screen that a log-in raises for a user who has not accepted the current terms.
 * The log-in first asks for a location code in a dialog, then starts TermConditionActivity.
 * Accepting needs the checkbox ticked before confirm is enabled; it records the accepted version
 * on the backend and returns RESULT_OK, which the log-in screen turns into the PIN set-up screen.
 * Cancelling returns a result that the log-in screen answers by clearing the access token, with
 * nothing recorded. Robolectric does not pass results between activities by itself, so each test
 * hands the terms result back with receiveResult.
 */
package com.cylatra.easyapp.android.auth

import android.app.Activity
import android.webkit.WebView
import android.widget.Button
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.auth.AuthKit.get
import com.cylatra.easyapp.android.auth.AuthKit.nextIs
import com.cylatra.easyapp.android.auth.LogInTest.Companion.logIn
import com.cylatra.easyapp.android.auth.LogInTest.Companion.openLogIn
import com.cylatra.easyapp.android.ui.setting.passcode.change.ChangePassCodeActivity
import com.cylatra.easyapp.android.ui.termcondition.TermConditionActivity
import com.cylatra.easyapp.android.widget.CheckBox
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The terms, asked for at log-in of a user who has not accepted the current version. */
@RunWith(RobolectricTestRunner::class)
class TermsTest {

    @Before
    fun setUp() {
        AppHost.start()
        AuthKit.setDeviceId()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun termsShownAcceptedWithTheCheckboxAndLogInGoesOn() {
        val login = openLogIn()
        logIn(login, "marketing01", "Market#2024")
        AuthKit.waitForDialog(login, login.getString(R.string.easyapp_enter_location_code_message))
        // The location code is typed into the dialog's edit text and confirmed; only then does the
        // log-in go on to the terms.
        AuthKit.dialog(login)!!.requireView().findViewById<android.widget.EditText>(R.id.easyapp_dialog_input_text_edit_text).setText("8301")
        AuthKit.clickInDialog(login, R.id.easyapp_dialog_input_text_button_ok)
        val asked = nextIs(TermConditionActivity::class.java)

        // follow turns the started intent into a running TermConditionActivity whose views can be
        // driven.
        val terms = AuthKit.follow(asked) as TermConditionActivity
        val web = terms.findViewById<WebView>(R.id.easyapp_activity_term_condition_web_view_content)
        // The terms page reaches the WebView through loadDataWithBaseURL only after pending work
        // has run, so the test polls until Robolectric has recorded that call.
        AppHost.waitUntil { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("ข้อกำหนดและเงื่อนไขการใช้งาน"))
        val confirm = terms.findViewById<Button>(R.id.easyapp_activity_term_condition_button_confirm)
        // Confirm stays disabled until the checkbox is ticked.
        assertFalse(confirm.isEnabled)
        terms.findViewById<CheckBox>(R.id.easyapp_activity_term_condition_accept_term_check_box).performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        AppHost.waitUntil { terms.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
        // The backend's store keeps the accepted version per username.
        assertEquals("3", AppHost.backend.store.termsAccepted["marketing01"])

        // the result goes back to the log-in screen, which carries on
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, null)
        // Accepted terms lead on to setting a PIN.
        nextIs(ChangePassCodeActivity::class.java)
    }

    @Test
    fun cancellingTheTermsLogsOut() {
        val login = openLogIn()
        logIn(login, "promoter01", "Promo#2024")
        AuthKit.waitForDialog(login, login.getString(R.string.easyapp_enter_location_code_message))
        AuthKit.dialog(login)!!.requireView().findViewById<android.widget.EditText>(R.id.easyapp_dialog_input_text_edit_text).setText("1200")
        AuthKit.clickInDialog(login, R.id.easyapp_dialog_input_text_button_ok)
        val asked = nextIs(TermConditionActivity::class.java)
        val terms = AuthKit.follow(asked)
        // Cancel finishes the screen at once, so no wait is needed, and its result code is passed
        // back as it stands.
        terms.findViewById<Button>(R.id.easyapp_activity_term_condition_button_cancel).performClick()
        assertTrue(terms.isFinishing)
        shadowOf(login).receiveResult(asked, shadowOf(terms).resultCode, null)
        // The log-in screen logs out on that result: the access token reads empty and the backend
        // holds no acceptance for the user.
        assertEquals("", get<TokenManager>().getAccessToken())
        assertTrue(AppHost.backend.store.termsAccepted["promoter01"] == null)
    }
}
