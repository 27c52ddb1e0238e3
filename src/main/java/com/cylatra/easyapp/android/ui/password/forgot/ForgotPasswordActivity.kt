/*
 * Collects a username, citizen ID, location code and mobile number for password recovery, and then
 * routes the user onward. The confirm button is enabled only while the first three fields have
 * text. A username passed in under EXTRA_USERNAME is kept in the username property, carried across
 * instance-state saves, and copied into the username field by initialize. On confirm, an entered
 * mobile number leads to OTP verification; otherwise the user goes straight to password reset.
 */
package com.cylatra.easyapp.android.ui.password.forgot

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.core.widget.addTextChangedListener
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.otp.VerifyOtpActivity
import com.cylatra.easyapp.android.ui.password.reset.ResetPasswordActivity
import com.cylatra.easyapp.android.widget.TitlebarView

class ForgotPasswordActivity : EasyAppActivity() {

    /**
     * Holds the username from the argument bundle or restored state, or an empty string when
     * neither has one. saveInstanceState writes this value, not the field's current text.
     */
    private var username : String = ""

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_forgot_password
    }

    override fun bindView() {
    }

    override fun prepare() {
        findViewById<TitlebarView>(R.id.easyapp_forgot_password_titlebar).apply {
            this.setOnBackClick {
                onBackPressed()
            }
        }

        findViewById<EditText>(R.id.easyapp_forgot_password_form_username_edit_text).apply {
            // Each text change reruns validateForm so the confirm button follows the current
            // input; the citizen ID and location code fields get the same listener below.
            this.addTextChangedListener(onTextChanged = { _, _, _, _ ->
                this@ForgotPasswordActivity.validateForm()
            }, afterTextChanged = {
            }, beforeTextChanged = { char, p1, p2, p3 ->

            })
        }

        findViewById<EditText>(R.id.easyapp_forgot_password_form_citizen_id_edit_text).apply {
            this.addTextChangedListener(onTextChanged = { _, _, _, _ ->
                this@ForgotPasswordActivity.validateForm()
            }, afterTextChanged = {
            }, beforeTextChanged = { char, p1, p2, p3 ->

            })
        }

        findViewById<EditText>(R.id.easyapp_forgot_password_form_location_code_edit_text).apply {
            this.addTextChangedListener(onTextChanged = { _, _, _, _ ->
                this@ForgotPasswordActivity.validateForm()
            }, afterTextChanged = {
            }, beforeTextChanged = { char, p1, p2, p3 ->

            })
        }

        // Disabled buttons receive no clicks, so this runs only after validateForm has enabled the
        // button.
        findViewById<Button>(R.id.easyapp_forgot_password_confirm_button).apply {
            this.setOnClickListener {
                this@ForgotPasswordActivity.confirmForgetPassword()
            }
        }
    }

    override fun restore() {
    }

    override fun setup() {
    }

    override fun restoreArgument(bundle: Bundle) {
        this.username = bundle.getString(EXTRA_USERNAME) ?: ""
    }

    override fun initialize() {
        findViewById<EditText>(R.id.easyapp_forgot_password_form_username_edit_text).apply {
            // Prefills the username field with the value taken from arguments or restored state.
            this.setText(this@ForgotPasswordActivity.username)
        }

    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        this.username = savedInstanceState.getString(EXTRA_USERNAME) ?: ""
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_USERNAME, this.username)
    }
    private fun validateForm() {
        val submitButton = findViewById<Button>(R.id.easyapp_forgot_password_confirm_button)
        val username = findViewById<EditText>(R.id.easyapp_forgot_password_form_username_edit_text)
        val citizenID = findViewById<EditText>(R.id.easyapp_forgot_password_form_citizen_id_edit_text)
        val locationCode = findViewById<EditText>(R.id.easyapp_forgot_password_form_location_code_edit_text)

        // Each flag is true when its field holds at least one character; e.g. username "a",
        // citizen ID "1", location code "" gives true, true, false, so the button stays disabled.
        val isUsernameEmpty = (username.text.length > 0)
        val isCitizenIDEmpty = (citizenID.text.length > 0)
        val isLocationCode = (locationCode.text.length > 0)

        // The mobile number field is not part of this check, so it may be blank when confirm is
        // pressed.
        submitButton.isEnabled = isUsernameEmpty && isCitizenIDEmpty && isLocationCode

    }

    private fun confirmForgetPassword() {
        val mobilenumber = findViewById<EditText>(R.id.easyapp_forgot_password_form_mobile_number_edit_text)
        // Any non-empty mobile number, even one digit, selects VerifyOtpActivity; a blank one
        // selects ResetPasswordActivity. Neither Intent carries extras.
        if (mobilenumber.text.toString().length > 0) {
            Intent(this@ForgotPasswordActivity, VerifyOtpActivity::class.java).apply {
                this@ForgotPasswordActivity.startActivity(this)
            }
        } else {
            Intent(this@ForgotPasswordActivity, ResetPasswordActivity::class.java).apply {
                this@ForgotPasswordActivity.startActivity(this)
            }
        }
    }

    companion object {
        /**
         * Bundle key used both for the incoming argument and for saved instance state.
         */
        const val EXTRA_USERNAME = "com.cylatra.easyapp.android.ui.forgotpassword.username"
    }
}
