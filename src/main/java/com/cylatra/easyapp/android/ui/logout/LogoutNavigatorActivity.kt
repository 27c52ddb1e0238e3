/*
 * Routes a logout request according to the stored pass code setting. onCreate registers a
 * lifecycle-bound observer on the view model's pass code LiveData and then requests the setting;
 * each emitted value either opens pass code verification or clears the token and restarts at
 * login.
 */
package com.cylatra.easyapp.android.ui.logout

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.ui.login.LoginActivity
import com.cylatra.easyapp.android.ui.passcode.VerifyPassCodeActivity
import com.cylatra.easyapp.android.ui.setting.SettingViewModel
import com.cylatra.easyapp.android.vo.ui.setting.PassCodeSetting
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogoutNavigatorActivity : AppCompatActivity() {

    private val settingViewModel: SettingViewModel by viewModel()

    // With a PIN set, the user must verify it first; otherwise the session is cleared and login is shown.
    private val getPassCodeSettingObserve = object : Observer<PassCodeSetting> {
        override fun onChanged(setting: PassCodeSetting?) {
            // A null emission throws NullPointerException here because of the non-null assertion.
            if (setting!!.isPinEnable) {
                // The receiving screen must read these exact string keys for the extras to take
                // effect.
                val bundle = Bundle().also {
                    it.putString(
                        "com.cylatra.easyapp.android.ui.passcode.target_activity",
                        "com.cylatra.easyapp.android.ui.passcode.go_to.main_screen"
                    )
                    it.putBoolean("com.cylatra.easyapp.android.ui.passcode.should_show_cancel_button", false)
                    it.putBoolean("com.cylatra.easyapp.android.ui.passcode.should_show_bottom_button", true)
                }
                Intent(this@LogoutNavigatorActivity, VerifyPassCodeActivity::class.java)
                    .also {
                        it.putExtras(bundle)
                        // This activity is not finished on this path, so it stays beneath the
                        // verification screen.
                        startActivity(it)
                    }
            } else {
                settingViewModel.clearToken()
                Intent(this@LogoutNavigatorActivity, LoginActivity::class.java)
                    .also {
                        startActivity(it)
                        // finishAffinity closes this activity and the task's earlier activities,
                        // so Back from login cannot return to them.
                        finishAffinity()
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingViewModel.getPassCodeSetting.observe(this, getPassCodeSettingObserve)
        settingViewModel.getPassCodeSetting()
    }

}
