/*
 * Drives the change-password form. prepare wires show/hide toggles on the three password fields,
 * an info dialog, and the confirm, cancel and back actions. The confirm button runs
 * verifyPassword, which checks the field contents in a fixed order before reaching its final
 * branch. Of the EasyAppActivity hooks, only setupLayoutView and prepare have bodies here.
 */
package com.cylatra.easyapp.android.ui.password.change

import android.os.Bundle

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.isEmpty
import com.cylatra.easyapp.android.extension.isPassword
import com.cylatra.easyapp.android.extension.toggleInputType
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import kotlinx.android.synthetic.main.easyapp_activity_change_password.*

class ChangePasswordActivity: EasyAppActivity() {
    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_change_password
    }

    override fun bindView() {
    }

    override fun prepare() {
        // The listener receives a string, and only "RIGHT" toggles the input type; any other value
        // does nothing. The new and confirm fields repeat the same handling.
        easyapp_change_password_form_old_password_edit_text.setDrawableClickListener {
            if (it == "RIGHT") {
                easyapp_change_password_form_old_password_edit_text.toggleInputType()
            }
        }

        easyapp_change_password_form_new_password_edit_text.setDrawableClickListener {
            if (it == "RIGHT") {
                easyapp_change_password_form_new_password_edit_text.toggleInputType()
            }
        }

        easyapp_change_password_form_confirm_password_edit_text.setDrawableClickListener {
            if (it == "RIGHT") {
                easyapp_change_password_form_confirm_password_edit_text.toggleInputType()
            }
        }

        // Opens a titled dialog whose title and message come from string resources; it leaves the
        // form fields untouched.
        easyapp_change_password_info_image_view.setOnClickListener {
            showTitleDialog(getString(R.string.easyapp_change_password_info_dialog_title), getString(R.string.easyapp_change_password_info_dialog_message))
        }

        easyapp_change_password_confirm_button.setOnClickListener {
            verifyPassword()
        }

        // Cancel ends the activity directly, while the title bar's back action goes through
        // onBackPressed, so any back handling in the base class applies there.
        easyapp_change_password_cancel_button.setOnClickListener {
            finish()
        }

        easyapp_change_password_titlebar.setOnBackClick {
            onBackPressed()
        }
    }

    // Checks run in order: all three fields non-empty, new equals confirm, old differs from new, old
    // differs from confirm, then all pass isPassword. Any failed check returns silently with no
    // feedback.
    private fun verifyPassword() {
        // isEmpty here is the project's EditText extension, checked on new, confirm, then old.
        // Evaluation stops at the first empty field.
        if (!easyapp_change_password_form_new_password_edit_text.isEmpty() &&
                !easyapp_change_password_form_confirm_password_edit_text.isEmpty() &&
                !easyapp_change_password_form_old_password_edit_text.isEmpty()) {
            if (easyapp_change_password_form_new_password_edit_text.text.toString() == easyapp_change_password_form_confirm_password_edit_text.text.toString()) {
                // The branch continues only when the old password differs from new and confirm;
                // an old password equal to the new one ends here.
                if (easyapp_change_password_form_old_password_edit_text.text.toString() != easyapp_change_password_form_new_password_edit_text.text.toString()) {
                    if (easyapp_change_password_form_old_password_edit_text.text.toString() != easyapp_change_password_form_confirm_password_edit_text.text.toString()) {
                        // Example: old "abc" with new and confirm "xyz" passes the earlier checks,
                        // then all three fields, the old one included, must satisfy the isPassword
                        // extension.
                        if (easyapp_change_password_form_new_password_edit_text.isPassword() &&
                                easyapp_change_password_form_confirm_password_edit_text.isPassword() &&
                                easyapp_change_password_form_old_password_edit_text.isPassword()) {

                        }
                    }
                }
            }
        }
    }

    override fun setup() {}

    override fun initialize() {}

    override fun restore() {}

    override fun restoreArgument(bundle: Bundle) {
    }

    override fun saveInstanceState(outState: Bundle) {}

    override fun restoreInstanceState(savedInstanceState: Bundle) {}
}
