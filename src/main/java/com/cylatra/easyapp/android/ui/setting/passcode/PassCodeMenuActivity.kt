/*
 * Runs the passcode settings screen, with a PIN switch, a fingerprint switch, a change-PIN row and
 * a manage-device row. prepare registers LiveData observers and requests the stored
 * PassCodeSetting, and every setting the view model emits is passed to setupView, which redraws
 * the switches and rows. Switching the PIN on opens ChangePassCodeActivity, while switching it off
 * asks for confirmation before disablePin runs. Returns from the change screen (request 1102)
 * reload the settings, and a RESULT_OK return from device management (request 8421) also runs
 * disablePin. The needPasscodeLogIn flag comes from the launch extras or saved state, and when it
 * is set initialize clicks the PIN switch by itself.
 */
package com.cylatra.easyapp.android.ui.setting.passcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.confirm.ConfirmDialogListener
import com.cylatra.easyapp.android.helper.fingerprint.BiometricScanner
import com.cylatra.easyapp.android.ui.auth.ByPassLoginViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.logindevice.ManageLoginDeviceActivity
import com.cylatra.easyapp.android.ui.passcode.VerifyPassCodeViewModel
import com.cylatra.easyapp.android.ui.setting.passcode.change.ChangePassCodeActivity
import com.cylatra.easyapp.android.vo.rest.auth.DeleteSessionTokenData
import com.cylatra.easyapp.android.vo.ui.setting.PassCodeSetting
import com.cylatra.easyapp.android.widget.SettingItemView
import com.cylatra.easyapp.android.widget.TitlebarView
import com.norvedor.simpletoggleview.SimpleToggleView
import org.koin.androidx.viewmodel.ext.android.viewModel

class PassCodeMenuActivity : EasyAppActivity() {

  /**
   * Koin's viewModel delegate resolves each view model lazily, on its first access.
   */
  private val passCodeMenuViewModel: PassCodeMenuViewModel by viewModel()
  private val dialogViewModel: DialogViewModel by viewModel()
  private val bypassLoginViewModel: ByPassLoginViewModel by viewModel()
  private val verifyPassCodeViewModel: VerifyPassCodeViewModel by viewModel()
  /**
   * Read from EXTRA_NEED_PASSCODE_SETTING and saved again in saveInstanceState; when it is true
   * and the PIN switch is off, initialize clicks the switch automatically.
   */
  private var needPasscodeLogIn = false
  /**
   * Assigned in prepare before the first getPassCodeSetting request, and setupView calls it on
   * every redraw.
   */
  private lateinit var bioMetricScanner: BiometricScanner
  companion object {
    const val EXTRA_NEED_PASSCODE_SETTING =
      "com.cylatra.easyapp.android.ui.setting.need_passcode_setting"
  }

  /**
   * All three setting observers forward to setupView, so a load or either enable change redraws
   * the whole screen from the emitted PassCodeSetting.
   */
  private val getPassCodeSettingObserve = Observer<PassCodeSetting> { passCodeSetting ->
    setupView(
      passCodeSetting
    )
  }

  private val setPassCodePinEnableObserve = Observer<PassCodeSetting> { passCodeSetting ->
    setupView(
      passCodeSetting
    )
  }

  private val setPassCodeTouchIdEnableObserve = Observer<PassCodeSetting> { passCodeSetting ->
    setupView(
      passCodeSetting
    )
  }

  private val deleteSessionTokenSuccessObserve = Observer<DeleteSessionTokenData> {
  }

  private val deleteSessionTokenFailureObserve = Observer<String> { }

  private val deleteSessionTokenLoadingObserve = Observer<Unit> {}

  private val clearPinCodeObserve = Observer<Boolean> { }

  override fun setup() {}

  override fun bindView() {}

  override fun prepare() {
    passCodeMenuViewModel.getPassCodeSetting.observe(this, getPassCodeSettingObserve)
    passCodeMenuViewModel.setPassCodePinEnable.observe(this, setPassCodePinEnableObserve)
    passCodeMenuViewModel.setPassCodeTouchIdEnable.observe(this, setPassCodeTouchIdEnableObserve)

    bypassLoginViewModel.deleteSessionTokenSuccess.observe(this, deleteSessionTokenSuccessObserve)
    bypassLoginViewModel.deleteSessionTokenFailure.observe(this, deleteSessionTokenFailureObserve)
    bypassLoginViewModel.deleteSessionTokenLoading.observe(this, deleteSessionTokenLoadingObserve)

    passCodeMenuViewModel.clearPinCode.observe(this, clearPinCodeObserve)

    bioMetricScanner = BiometricScanner.BiometricBuilder(this).build()

    // Only react to toggles flagged by the first argument, not programmatic state changes
    findViewById<SimpleToggleView>(R.id.easyapp_setting_pass_code_labeled_switch_enable_pin).setOnToggleListener { fromUser, isOn ->
      if (fromUser) {
        // Turning the switch on starts the change-passcode flow with state 1, and turning it off
        // only shows a warning dialog; disabling happens after the dialog is confirmed.
        updatePin(isOn)
      }
    }

    findViewById<SimpleToggleView>(R.id.easyapp_setting_pass_code_labeled_switch_enable_fingerprint).setOnToggleListener { fromUser, isOn ->
      if (fromUser) {
        // The fingerprint switch writes straight to the view model, and the new setting comes back
        // through setPassCodeTouchIdEnable to setupView.
        passCodeMenuViewModel.setTouchIdEnable(isOn)
      }
    }

    findViewById<ConstraintLayout>(R.id.easyapp_setting_pass_code_menu_item_change_pin).setOnClickListener {
      // Passes state 0 as the passcode_state extra, while updatePin passes 1; both launches use
      // request code 1102.
      goToChangePassCodeActivity(
        0
      )
    }

    findViewById<SettingItemView>(R.id.easyapp_setting_pass_code_menu_item_manage_device).setOnClickListener {
      goToManageLoginDeviceActivity()
    }

    // Triggers the first load; the switches stay at their layout defaults until
    // getPassCodeSettingObserve receives the result.
    passCodeMenuViewModel.getPassCodeSetting()

    findViewById<TitlebarView>(R.id.easyapp_setting_pass_code_titlebar).apply {
      setOnBackClick {
        finish()
      }
    }

    // The title mentions fingerprint only when the scanner reports it usable on this device.
    if (bioMetricScanner.isFingerprintUsable()) {
      findViewById<TitlebarView>(R.id.easyapp_setting_pass_code_titlebar).setText(R.string.easyapp_setting_pin_and_fingerprint_label)
    } else {
      findViewById<TitlebarView>(R.id.easyapp_setting_pass_code_titlebar).setText(R.string.easyapp_setting_pin_label)
    }

    dialogViewModel.alertConfirm.observe(this, object : ConfirmDialogListener {

      // Matches the dialog key, so confirmations from other dialogs with other keys are ignored
      // here.
      override fun onConfirmButtonClick(key: String?, data: Bundle?) {
        when (key) {
          "com.cylatra.easyapp.dialog.key_confirm" -> disablePin()
        }
      }

      // The user has already flipped the PIN switch off by the time the dialog shows, so
      // cancelling sets it back on to match the stored setting.
      override fun onCancelButtonClick(key: String?, data: Bundle?) {
        when (key) {
          "com.cylatra.easyapp.dialog.key_confirm" -> findViewById<SimpleToggleView>(
            R.id.easyapp_setting_pass_code_labeled_switch_enable_pin
          ).setIsOn(true)
        }
      }
    })
  }

  override fun restoreArgument(bundle: Bundle) {
    bundle.run {
      // Bundle.getBoolean returns false when the extra is absent, so the automatic click is off by
      // default.
      needPasscodeLogIn = getBoolean(EXTRA_NEED_PASSCODE_SETTING)
    }
  }

  override fun restore() {
  }

  override fun initialize() {
    // Checks the current switch state, so the automatic click is skipped when the PIN is already
    // shown as enabled.
    if (needPasscodeLogIn &&
      !findViewById<SimpleToggleView>(R.id.easyapp_setting_pass_code_labeled_switch_enable_pin).isOn()
    ) {
      animateTogglePasscode()
    }
  }

  override fun setupLayoutView(): Int = R.layout.easyapp_activity_passcode_menu

  /**
   * Restores the flag after the activity is recreated, for example on rotation.
   */
  override fun restoreInstanceState(savedInstanceState: Bundle) {
    savedInstanceState.run {
      needPasscodeLogIn = getBoolean(EXTRA_NEED_PASSCODE_SETTING)
    }
  }

  override fun saveInstanceState(outState: Bundle) {
    outState.apply {
      putBoolean(EXTRA_NEED_PASSCODE_SETTING, needPasscodeLogIn)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // The when statement only handles 1102, so the settings reload after every return from
    // ChangePassCodeActivity, whatever the result; if the user backed out, setupView switches the
    // PIN toggle back off.
    if (resultCode == Activity.RESULT_OK || requestCode == 1102) {
      when (requestCode) {
        1102 -> passCodeMenuViewModel.getPassCodeSetting()
      }
    }
    // Only a RESULT_OK return from ManageLoginDeviceActivity runs disablePin; a cancelled return
    // leaves the settings unchanged.
    if (resultCode == Activity.RESULT_OK && requestCode == 8421) {
      disablePin()
    }
  }

  /**
   * The change-PIN row needs the PIN enabled, and the fingerprint row also needs a usable scanner.
   * For example, with PIN on and no usable fingerprint, the change row is visible and the
   * fingerprint row is GONE.
   */
  private fun setupView(passCodeSetting: PassCodeSetting) {
    findViewById<SimpleToggleView>(R.id.easyapp_setting_pass_code_labeled_switch_enable_pin).setIsOn(
      passCodeSetting.isPinEnable
    )
    findViewById<SimpleToggleView>(R.id.easyapp_setting_pass_code_labeled_switch_enable_fingerprint).setIsOn(
      passCodeSetting.isTouchIdEnable
    )

    if (passCodeSetting.isPinEnable) {

      findViewById<ConstraintLayout>(R.id.easyapp_setting_pass_code_menu_item_change_pin).visibility =
        View.VISIBLE
      if (bioMetricScanner.isFingerprintUsable()) {
        findViewById<SettingItemView>(R.id.easyapp_setting_pass_code_menu_item_enable_fingerprint).apply {
          visibility = View.VISIBLE
        }
      } else {
        findViewById<SettingItemView>(R.id.easyapp_setting_pass_code_menu_item_enable_fingerprint).apply {
          visibility = View.GONE
        }
      }
    } else {
      findViewById<ConstraintLayout>(R.id.easyapp_setting_pass_code_menu_item_change_pin).visibility =
        View.GONE
      findViewById<SettingItemView>(R.id.easyapp_setting_pass_code_menu_item_enable_fingerprint).apply {
        visibility = View.GONE
      }
    }
  }

  private fun updatePin(isEnable: Boolean) {
    if (isEnable) {
      goToChangePassCodeActivity(
        1
      )
    } else {
      showConfirmDialog(getString(R.string.easyapp_setting_pass_code_pin_id_disable_warning))
    }
  }

  /**
   * Deletes the session token, clears the stored PIN, turns off both the PIN and fingerprint
   * flags, then clears the bypass token and the login method. The setPinEnable and
   * setTouchIdEnable results come back through their observers and redraw the screen.
   */
  private fun disablePin() {
    bypassLoginViewModel.deleteSessionToken()
    passCodeMenuViewModel.clearPinCode()
    passCodeMenuViewModel.setPinEnable(false)
    passCodeMenuViewModel.setTouchIdEnable(false)
    passCodeMenuViewModel.clearBypassToken()
    verifyPassCodeViewModel.clearLogInMethod()

  }

  private fun animateTogglePasscode() {
    // Handler() binds to the current thread's looper; after 300 ms it clicks the PIN switch, and
    // any result is handled by the toggle listener set in prepare.
    Handler().postDelayed({
      findViewById<SimpleToggleView>(R.id.easyapp_setting_pass_code_labeled_switch_enable_pin).performClick()
    }, 300)
  }

  private fun goToChangePassCodeActivity(changePassCodeState: Int) {
    Intent(this, ChangePassCodeActivity::class.java).apply {
      // The passcode_state extra tells ChangePassCodeActivity which mode to open in, using the 0
      // or 1 passed by the callers.
      putExtra("com.cylatra.easyapp.android.ui.setting.passcode.change.passcode_state", changePassCodeState)
    }.also {
      startActivityForResult(it, 1102)
    }
  }

  private fun goToManageLoginDeviceActivity() {
    // Request code 8421 is what onActivityResult checks before calling disablePin.
    startActivityForResult(
      Intent(this, ManageLoginDeviceActivity::class.java),
      8421
    )
  }
}
