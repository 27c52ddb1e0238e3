/*
 * Shows a reset-password form with new and confirm password fields, an info icon that opens a
 * titled dialog, and confirm, cancel and back controls. Tapping a field's right-hand drawable
 * toggles its input type. All wiring happens in prepare; the other lifecycle hooks are empty, so
 * nothing is read from arguments or kept in saved instance state. Confirm runs verifyPassword,
 * which reads both fields by id and applies a chain of checks. Cancel and the title bar's back
 * button both leave the screen.
 */
package com.cylatra.easyapp.android.ui.password.reset

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.isEmpty
import com.cylatra.easyapp.android.extension.isPassword
import com.cylatra.easyapp.android.extension.toggleInputType
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.widget.EditTextClickableDrawable
import com.cylatra.easyapp.android.widget.TitlebarView
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ResetPasswordActivity : EasyAppActivity() {

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_reset_password
    }

    override fun bindView() {
    }

    /**
     * Koin's getViewModel resolves the view model on first access rather than when the activity is
     * constructed.
     */
    private val resetPasswordViewModel by lazy {
        getViewModel<ResetPasswordViewModel>()
    }

    override fun prepare() {

        findViewById<EditTextClickableDrawable>(R.id.easyapp_reset_password_form_new_password_edit_text).apply {
            // The listener receives the tapped side as a string; only "RIGHT" calls
            // toggleInputType, and any other value is ignored.
            this.setDrawableClickListener { target ->
                when (target) {
                    "RIGHT" -> {
                        // Looks the same field up again by id, so the toggle applies to the field
                        // whose drawable was tapped.
                        this@ResetPasswordActivity.findViewById<EditTextClickableDrawable>(R.id.easyapp_reset_password_form_new_password_edit_text).apply {
                            this.toggleInputType()
                        }
                    }
                    else -> Unit
                }
            }
        }

        findViewById<EditTextClickableDrawable>(R.id.easyapp_reset_password_form_confirm_password_edit_text).apply {
            this.setDrawableClickListener { target ->
                when (target) {
                    "RIGHT" -> {
                        this@ResetPasswordActivity.findViewById<EditTextClickableDrawable>(R.id.easyapp_reset_password_form_confirm_password_edit_text).apply {
                            this.toggleInputType()
                        }
                    }
                    else -> Unit
                }
            }
        }

        findViewById<ImageView>(R.id.easyapp_reset_password_info_image_view).apply {
            this.setOnClickListener {
                // Title and message are read from string resources at click time, so they follow
                // the current locale.
                this@ResetPasswordActivity.showTitleDialog(
                    title = this@ResetPasswordActivity.getString(R.string.easyapp_change_password_info_dialog_title),
                    message = this@ResetPasswordActivity.getString(R.string.easyapp_change_password_info_dialog_message)
                )
            }
        }
        findViewById<Button>(R.id.easyapp_reset_password_confirm_button).apply {
            this.setOnClickListener {
                verifyPassword()
            }
        }

        findViewById<Button>(R.id.easyapp_reset_password_cancel_button).apply {
            this.setOnClickListener {
                // Cancel calls finish directly, whereas the title bar's back button goes through
                // onBackPressed.
                finish()
            }
        }

        findViewById<TitlebarView>(R.id.easyapp_reset_password_titlebar).apply {
            this.setOnBackClick {
                this@ResetPasswordActivity.onBackPressed()
            }
        }
    }

    override fun restore() {
    }

    override fun setup() {
    }

    override fun restoreArgument(bundle: Bundle) {}

    override fun initialize() {}

    override fun restoreInstanceState(savedInstanceState: Bundle) {}

    override fun saveInstanceState(outState: Bundle) {}

    /**
     * Each check runs only if the previous one passed: new password non-empty, confirm password
     * non-empty, both texts equal, then isPassword on the new password. For example, "abc1" and
     * "abc2" stop at the equality step. When all pass, isPassword is called on the confirm field.
     */
    private fun verifyPassword() {
        this@ResetPasswordActivity.findViewById<EditTextClickableDrawable>(R.id.easyapp_reset_password_form_new_password_edit_text).apply {
            if (!this.isEmpty()) {
                this@ResetPasswordActivity.findViewById<EditTextClickableDrawable>(R.id.easyapp_reset_password_form_confirm_password_edit_text).apply {
                    if (!this.isEmpty()) {
                        // Plain string equality, so case and whitespace matter: "Pass " and "Pass"
                        // differ.
                        val isPasswordSame = (this@ResetPasswordActivity.findViewById<EditTextClickableDrawable>(R.id.easyapp_reset_password_form_new_password_edit_text).text.toString() == this@ResetPasswordActivity.findViewById<EditTextClickableDrawable>(
                            R.id.easyapp_reset_password_form_confirm_password_edit_text
                        ).text.toString())
                        if (isPasswordSame) {
                            this@ResetPasswordActivity.findViewById<EditTextClickableDrawable>(R.id.easyapp_reset_password_form_new_password_edit_text).apply {
                                if (this.isPassword()) {
                                    this@ResetPasswordActivity.findViewById<EditTextClickableDrawable>(R.id.easyapp_reset_password_form_confirm_password_edit_text).isPassword()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
