/*
 * Shows a terms-and-conditions screen for one username and returns RESULT_OK to its caller once
 * the user accepts. Observers registered in prepare drive the flow: a valid username shows a
 * loading dialog and fetches the terms, a successful fetch renders them as HTML in the web view,
 * and a successful accept finishes the screen. An invalid username shows a toast and closes the
 * screen. The username is read from the launch bundle or from saved state, and it is written back
 * whenever state is saved.
 */
package com.cylatra.easyapp.android.ui.termcondition

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import kotlinx.android.synthetic.main.easpapp_activity_term_condition.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TermConditionActivity : EasyAppActivity() {

    companion object {
        /**
         * The same key holds the username in the launch bundle and in the saved instance state.
         */
        const val EXTRA_USERNAME = "com.cylatra.easyapp.android.ui.termcondition.extra_username"

        const val REQUEST_CODE = 7821
    }

    /**
     * Resolved lazily through Koin on first use and scoped to this activity, so it survives
     * configuration changes.
     */
    private val termConditionViewModel by lazy { getViewModel<TermConditionViewModel>() }

    /**
     * Stays null when the extra is missing; in that case acceptTermCondition sends nothing.
     */
    private var username: String? = null

    @LayoutRes
    override fun setupLayoutView(): Int = R.layout.easpapp_activity_term_condition

    override fun prepare() {
        // Each observer is bound to this activity's lifecycle, so it gets updates only while the
        // activity is started and is removed when the activity is destroyed.
        termConditionViewModel.invalidUsername.observe(this, emptyUsernameObserver)
        termConditionViewModel.validUsername.observe(this, usernameAvailableObserver)
        termConditionViewModel.getTermConditionSuccess.observe(this, getTermConditionSuccessObserver)
        termConditionViewModel.getTermConditionFailure.observe(this, getTermConditionFailureObserver)
        termConditionViewModel.getTermConditionLoading.observe(this, getTermConditionLoadingObserver)
        termConditionViewModel.acceptTermConditionSuccess.observe(
            this,
            acceptTermConditionSuccessObserver
        )
        termConditionViewModel.acceptTermConditionFailure.observe(
            this,
            acceptTermConditionFailureObserver
        )
        termConditionViewModel.acceptTermConditionLoading.observe(
            this,
            acceptTermConditionLoadingObserver
        )

        easyapp_activity_term_condition_title_text_view.setText(R.string.easyapp_term_condition_title)
        // Confirm starts out matching the checkbox's current state, which may already be checked
        // after a restore; the change listener below keeps the two in sync after that.
        easyapp_activity_term_condition_button_confirm.isEnabled =
            easyapp_activity_term_condition_accept_term_check_box.isChecked

        easyapp_activity_term_condition_button_cancel.setOnClickListener {
            finish()
        }
        easyapp_activity_term_condition_button_confirm.setOnClickListener {
            // The checkbox is checked again on click, so an enabled button alone cannot trigger
            // acceptance.
            if (easyapp_activity_term_condition_accept_term_check_box.isChecked) {
                acceptTermCondition()
            }
        }

        easyapp_activity_term_condition_accept_term_check_box.setOnCheckChangedListener {
            // it is the checkbox's new checked state.
            easyapp_activity_term_condition_button_confirm.isEnabled = it
        }

        easyapp_activity_term_condition_web_view_content.apply {
            settings.apply {
                setBuiltInZoomControls(false)
                setSupportZoom(false)
                displayZoomControls = false
            }
        }
    }

    override fun bindView() {
    }

    override fun setup() {

    }

    override fun restoreArgument(bundle: Bundle) {
        username = bundle.getString(EXTRA_USERNAME)
    }

    override fun restore() {

    }

    override fun initialize() {
        // The answer comes back through the invalidUsername or validUsername observer, not as a
        // return value.
        termConditionViewModel.validateUsername(username)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        // getString returns null if the key was never saved.
        username = savedInstanceState.getString(EXTRA_USERNAME)
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_USERNAME, username)
    }

    private
    val emptyUsernameObserver = Observer<Unit> {
        // The screen closes right after the toast, before any terms are loaded.
        Toast.makeText(this, R.string.easyapp_term_condition_empty_username, Toast.LENGTH_SHORT).show()
        finish()
    }

    private
    val usernameAvailableObserver = Observer<Unit> {
        // This dialog is dismissed by the fetch success or failure observer.
        showLoadingDialog(getString(R.string.easyapp_text_loading))
        termConditionViewModel.getTermConditionMessage()
    }

    private
    val getTermConditionSuccessObserver = Observer<String> { data ->
        dismissDialog()
        updateTermConditionMessage(data)
    }

    private
    val getTermConditionFailureObserver = Observer<String> {
        // A failed fetch only hides the dialog; the web view stays empty and the error text is not
        // shown.
        dismissDialog()
    }

    @Suppress("UNUSED_PARAMETER")
    private
    /**
     * Kept empty because the loading dialog is already shown before the fetch starts.
     */
    val getTermConditionLoadingObserver = Observer<Unit> { }

    private
    val acceptTermConditionSuccessObserver = Observer<Unit> {
        dismissDialog()
        onTermConditionAccepted()
    }

    private
    val acceptTermConditionFailureObserver = Observer<String> {
        // The screen stays open after a failure, so the user can press confirm again.
        dismissDialog()
    }

    @Suppress("UNUSED_PARAMETER")
    private
    val acceptTermConditionLoadingObserver = Observer<Unit> { }

    private
    fun acceptTermCondition() {
        username?.let { termConditionViewModel.acceptTermConditionAgreement(it) }
    }

    private
    fun onTermConditionAccepted() {
        // Cancel calls finish without setting a result, so the caller receives Android's default
        // RESULT_CANCELED; only this path reports acceptance.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private
    fun updateTermConditionMessage(message: String) {
        // With a null base URL the HTML loads against about:blank, so relative links or resources
        // in the message have nothing to resolve against.
        easyapp_activity_term_condition_web_view_content.loadDataWithBaseURL(
            null,
            message,
            "text/html",
            "UTF-8",
            null
        )
    }


}
