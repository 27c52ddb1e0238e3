/*
 * Lets the user pick a login method from a radio group, then opens MainActivity and closes itself.
 * Of the lifecycle hooks, only prepare has code. It sets the title, enables the confirm button
 * once the selection changes, and sends confirm taps to onConfirmClick. The passcode choice
 * launches MainActivity with a true boolean extra; the password choice launches it with no extras.
 * Afterwards the view model is asked to save the login method.
 */
package com.cylatra.easyapp.android.ui.loginmethod

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.widget.TitlebarView
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogInMethodSelectionActivity : EasyAppActivity() {

    private val viewModel by viewModel<LogInMethodSelectionViewModel>()

    override fun setupLayoutView(): Int = R.layout.easyapp_activity_log_in_method_selection

    override fun initialize() {
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun saveInstanceState(outState: Bundle) {
    }

    override fun restoreArgument(bundle: Bundle) {
    }

    override fun restore() {
    }

    override fun setup() {
    }

    override fun bindView() {
    }

    override fun prepare() {

        findViewById<TitlebarView>(R.id.easyapp_log_in_method_selection_title_bar_view).apply {
            setText(R.string.easyapp_log_in_method_title)
        }

        findViewById<RadioGroup>(R.id.easyapp_log_in_method_selection_radio_group_log_in_method).apply {
            // Both listener arguments are ignored, so any change of the checked radio enables
            // confirm, and nothing here disables it again.
            setOnCheckedChangeListener { _, _ ->
                this@LogInMethodSelectionActivity.findViewById<Button>(R.id.easyapp_log_in_method_selection_button_confirm).apply {
                    isEnabled = true
                }
            }
        }

        findViewById<Button>(R.id.easyapp_log_in_method_selection_button_confirm).apply {
            setOnClickListener {
                onConfirmClick()
            }
        }

    }

    private fun onConfirmClick() {
        // The passcode radio is checked first. If neither radio is checked, nothing is launched
        // and this screen stays open.
        findViewById<RadioButton>(R.id.easyapp_log_in_method_selection_radio_button_passcode).apply {
            if (isChecked) {
                openMainScreenWithPasscodeSetting()
            } else {
                this@LogInMethodSelectionActivity.findViewById<RadioButton>(R.id.easyapp_log_in_method_selection_radio_button_password).apply {
                    if (isChecked) {
                        openMainScreen()
                    }
                }
            }
        }
        // Runs after either branch, and also when no radio is checked. It takes no argument, so
        // the chosen method is not passed along from here.
        viewModel.setLogInMethod()
    }

    private fun openMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so pressing Back in MainActivity does
        // not return to it.
        finish()
    }
    private fun openMainScreenWithPasscodeSetting() {
        val bundle = Bundle()
        // The key is a literal string with no shared constant, so the receiving screen has to read
        // exactly this string to see the flag.
        bundle.putBoolean("com.cylatra.easyapp.android.ui.main.main.need_passcode_setting", true)
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }
}
