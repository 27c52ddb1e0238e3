/*
 * Runs a six-digit PIN screen that checks the current PIN, takes a new one and asks for it again.
 * It then stores the new PIN only after a bypass login succeeds. Each completed entry on the pad
 * is routed by `state`. The result comes back through LiveData from the view models: a login
 * success stores the PIN, storing it enables the PIN, and enabling it either offers fingerprint
 * setup (first login) or shows a timed success dialog. Dialog buttons report back through
 * DialogViewModel with a string key that picks the next step. `state` and the first-login flag
 * arrive as arguments and are saved across recreation, while the entered PINs are not.
 */
package com.cylatra.easyapp.android.ui.setting.passcode.change

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.AlertMessageDialogListener
import com.cylatra.easyapp.android.dialog.alert.confirm.ConfirmDialogListener
import com.cylatra.easyapp.android.dialog.alert.edittext.InputTextDialogListener
import com.cylatra.easyapp.android.dialog.alert.timelimit.TimeLimitDialogListener
import com.cylatra.easyapp.android.helper.fingerprint.BiometricScanner
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.auth.ByPassLoginViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.logindevice.ManageLoginDeviceActivity
import com.cylatra.easyapp.android.ui.loginmethod.LogInMethodSelectionViewModel
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.webview.device.DeviceInfoManager
import com.cylatra.easyapp.android.util.LocationUtility
import com.cylatra.easyapp.android.util.NetworkUtility
import com.cylatra.easyapp.android.util.RoleUtil
import com.cylatra.easyapp.android.vo.ui.auth.BypassLogInResult
import com.cylatra.easyapp.android.vo.ui.dialog.ImageRequest
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.profile.VerifyLocationCodeResult
import com.cylatra.easyapp.android.vo.ui.setting.PassCodeSetting
import com.cylatra.easyapp.android.widget.decorator.PinButtonDecorator
import com.cylatra.library.android.kotlin.extension.isPermissionGranted
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import th.co.thekhaeng.pinlock.PinLockView
import th.co.thekhaeng.pinlock.listener.PinLockListener
import timber.log.Timber

/**
 * Steps are driven by the pad's onComplete callback and by LiveData results from five view models;
 * `state`, `oldPin` and `currentPin` carry the flow between those callbacks.
 */
class ChangePassCodeActivity : EasyAppActivity() {

    companion object {
        /**
         * The same two keys are read from the launch arguments in restoreArgument and written and
         * read back in saveInstanceState and restoreInstanceState.
         */
        const val EXTRA_PASSCODE_STATE =
            "com.cylatra.easyapp.android.ui.setting.passcode.change.passcode_state"
        const val EXTRA_IS_LOGIN_FIRST_TIME =
            "com.cylatra.easyapp.android.ui.setting.passcode.change.is_login_first_time"

        /**
         * CHANGE checks the existing PIN, ASSIGN takes the new PIN, and CONFIRM takes it a second
         * time; onComplete and setup branch on these values.
         */
        const val PASSCODE_CHANGE_STATE = 0x00
        const val PASSCODE_ASSIGN_STATE = 0x01
        const val PASSCODE_CONFIRM_STATE = 0x02

        /**
         * These keys come back in the DialogViewModel callbacks in prepare and decide which step
         * follows a button press.
         */
        const val KEY_DIALOG_BYPASS_LOGIN_FAILED =
            "com.cylatra.easyapp.android.ui.setting.passcode.change.dialog_key.bypass_login_failed"
        const val KEY_DIALOG_SETUP_COMPLETE =
            "com.cylatra.easyapp.android.ui.setting.passcode.change.dialog_key.setup_complete"
        const val KEY_DIALOG_SETUP_FINGERPRINT =
            "com.cylatra.easyapp.android.ui.setting.passcode.change.dialog_key.setup_fingerprint"
        const val KEY_DIALOG_BYPASS_LOGIN_TOKEN_LIMIT_EXCEEDED =
            "com.cylatra.easyapp.android.ui.setting.passcode.change.dialog_key.token_limit_exceeded"

        const val CHANGE_PASSCODE_RESULT_CODE = 0x44E
    }

    private val roleUtil: RoleUtil by inject()
    private val deviceInfo: DeviceInfoManager by inject()
    private val locationUtility: LocationUtility by inject()
    private val networkUtility: NetworkUtility by inject()

    private val authViewModel: AuthViewModel by viewModel()
    private val changePassCodeViewModel: ChangePassCodeViewModel by viewModel()
    private val loginMethodSelectionViewModel: LogInMethodSelectionViewModel by viewModel()
    private val dialogViewModel: DialogViewModel by viewModel()
    private val bypassLoginViewModel: ByPassLoginViewModel by viewModel()

    private lateinit var biometricScanner: BiometricScanner

    /**
     * When true, the cancel text is hidden, the pad's left button is shown, fingerprint setup is
     * offered after the PIN is enabled, and exits go to the main screen instead of back.
     */
    private var isLoginFirstTime: Boolean = false

    /**
     * Starts as CHANGE, but restoreArgument falls back to ASSIGN when the extra is missing.
     */
    private var state: Int = PASSCODE_CHANGE_STATE
    /**
     * Holds the first entry made in ASSIGN so CONFIRM can compare against it; it is not saved, so
     * after recreation it may be uninitialized.
     */
    private lateinit var oldPin: String
    /**
     * Set in CONFIRM and handed to setPinCode only once the bypass login succeeds.
     */
    private lateinit var currentPin: String

    /**
     * Filled by the getUserInfo success; it stays null until then, and bypassLogin and
     * saveLocation read its fields through safe calls.
     */
    private var userInfo: UserInfo? = null

    private val getPassCodeSettingObserve = Observer<PassCodeSetting> {}

    /**
     * Runs after the PIN is enabled: a first login goes on to the fingerprint offer, otherwise a
     * 3000 ms timed dialog shows and its onFinish calls onBackPressed, returning RESULT_OK.
     */
    private val setPassCodePinEnableObserve = Observer<PassCodeSetting> {
        if (isLoginFirstTime) {
            verifyFingerprintAvailability()
        } else {
            showTimeLimitDialog(
                getString(R.string.easyapp_pass_code_change_pin_success),
                3000, R.drawable.easyapp_icon_passcode_success
            )
        }
    }

    /**
     * After fingerprint login is turned on, the completion dialog is shown (its OK opens the main
     * screen) and the login method is recorded.
     */
    private val setPassCodeTouchIdEnableObserve = Observer<PassCodeSetting> {
        showCompleteDialog()
        saveLoginMethod()
    }

    /**
     * True means the PIN was stored, so the PIN setting is switched on next; false leaves the
     * screen as it is.
     */
    private val setPinCodeObserve = Observer<Boolean> {
        if (it) {
            changePassCodeViewModel.setPinEnable(isEnable = true)
        }
    }

    private val getPinCodeObserve = Observer<String> {}

    /**
     * A match moves to ASSIGN with a cleared pad; a mismatch keeps CHANGE, so the next six digits
     * are checked again.
     */
    private val verifyPinObserve = Observer<Boolean> {
        if (it) {
            goToStateAssignNewPin()
        } else {
            mismatchPin()
        }
    }

    private val getUserInfoSuccessObserver = Observer<UserInfo> {
        userInfo = it
    }

    /**
     * Unlocks the pad so the user can try again after the error message.
     */
    private val getUserInfoFailureObserver = Observer<String> {
        dismissDialog()
        releasePin()
        showMessageDialog(it)
    }

    private val getUserInfoLoadingObserver = Observer<Unit> {

    }

    /**
     * An accepted code is kept on userInfo and saved through authViewModel, whose saveLocationCode
     * emission opens the main screen; a rejected code shows the incorrect dialog, whose OK reopens
     * the input dialog.
     */
    private val verifyLocationCodeSuccessObserver = Observer<VerifyLocationCodeResult> {
        dismissDialog()

        if (it.isSuccess) {
            userInfo?.locationCode = it.locationCode
            authViewModel.saveLocationCode(it.locationCode)
        } else {
            showLocationCodeIncorrectDialog()
        }
    }

    private val verifyLocationCodeFailureObserver = Observer<String> {
        dismissDialog()
        showMessageDialog(it)
    }

    private val verifyLocationCodeLoadingObserver = Observer<Unit> {

    }

    private val saveLocationCodeObserver = Observer<Unit> {
        openMainScreen()
    }

    /**
     * Bypass login success is where the confirmed PIN gets stored, which leads on to
     * setPinCodeObserve and then setPassCodePinEnableObserve.
     */
    private val bypassLogInSuccessObserver = Observer<BypassLogInResult> {
        dismissDialog()
        // After a recreation the kept success comes again with currentPin unset; the PIN was
        // stored already.
        if (::currentPin.isInitialized) changePassCodeViewModel.setPinCode(currentPin)
    }

    /**
     * The failure dialog's OK goes to the main screen on first login and back otherwise;
     * releasePin unlocks the pad that CONFIRM locked.
     */
    private val bypassLogInFailureObserver = Observer<String> {
        dismissDialog()
        showMessageDialog(
            message = it,
            key = KEY_DIALOG_BYPASS_LOGIN_FAILED
        )
        releasePin()
    }

    /**
     * The loading dialog shown here is closed by the success, failure and token-limit observers.
     */
    private val bypassLogInLoadingObserver = Observer<Unit> {
        showLoading()
    }

    /**
     * Confirming this dialog opens the login device screen; cancelling leaves as in
     * onTokenLimitExceededCancel. The pad is unlocked either way.
     */
    private val tokenLimitExceedObserver = Observer<String> {
        dismissDialog()

        showConfirmDialog(
            key = KEY_DIALOG_BYPASS_LOGIN_TOKEN_LIMIT_EXCEEDED, message = it
        )

        releasePin()
    }

    private val saveLocationSuccessObserver = Observer<Boolean> {

    }

    private val saveLocationFailureObserver = Observer<String> {

    }

    private val saveLocationLoadingObserver = Observer<Unit> {

    }

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_change_passcode
    }

    override fun bindView() {

    }

    /**
     * A missing state extra falls back to ASSIGN and a missing first-login flag to false.
     */
    override fun restoreArgument(bundle: Bundle) {
        state = bundle.getInt(EXTRA_PASSCODE_STATE, PASSCODE_ASSIGN_STATE)
        isLoginFirstTime = bundle.getBoolean(EXTRA_IS_LOGIN_FIRST_TIME)
    }

    /**
     * Registers every observer with this activity as owner, configures the pad, wires dialog
     * callbacks and requests the pass code setting.
     */
    override fun prepare() {
        biometricScanner = BiometricScanner.BiometricBuilder(this).build()

        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)

        authViewModel.verifyLocationCodeSuccess.observe(this, verifyLocationCodeSuccessObserver)
        authViewModel.verifyLocationCodeFailure.observe(this, verifyLocationCodeFailureObserver)
        authViewModel.verifyLocationCodeLoading.observe(this, verifyLocationCodeLoadingObserver)

        authViewModel.saveLocationCode.observe(this, saveLocationCodeObserver)

        changePassCodeViewModel.getPassCodeSetting.observe(this, getPassCodeSettingObserve)
        changePassCodeViewModel.setPassCodePinEnable.observe(this, setPassCodePinEnableObserve)
        changePassCodeViewModel.setPassCodeTouchIdEnable
            .observe(this, setPassCodeTouchIdEnableObserve)
        changePassCodeViewModel.setPinCode.observe(this, setPinCodeObserve)
        changePassCodeViewModel.getPinCode.observe(this, getPinCodeObserve)
        changePassCodeViewModel.verifyPinCode.observe(this, verifyPinObserve)

        bypassLoginViewModel.bypassLogInSuccess.observe(this, bypassLogInSuccessObserver)
        bypassLoginViewModel.bypassLogInFailure.observe(this, bypassLogInFailureObserver)
        bypassLoginViewModel.bypassLogInLoading.observe(this, bypassLogInLoadingObserver)

        bypassLoginViewModel.tokenLimitExceeded.observe(this, tokenLimitExceedObserver)

        bypassLoginViewModel.saveLocationSuccess.observe(this, saveLocationSuccessObserver)
        bypassLoginViewModel.saveLocationFailure.observe(this, saveLocationFailureObserver)
        bypassLoginViewModel.saveLocationLoading.observe(this, saveLocationLoadingObserver)

        findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).attachIndicatorDots(
            findViewById(
                R.id.easyapp_pin_lock_indicator
            )
        )
        // The pad reports completion through onComplete once this many digits are entered.
        findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).pinLength = 6
        findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).addItemDecoration(
            PinButtonDecorator(
                this,
                3,
                12
            )
        )
        // The left button is only visible on first login; it skips PIN setup, records the login
        // method and goes to the main screen.
        findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).setOnClickButtonLeftListener {
            saveLoginMethod()
            openMainScreen()
        }
        findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).setPinLockListener(object :
            PinLockListener {
            // An empty pad shows the plain backspace icon, and any digit switches to the selector
            // drawable.
            override fun onEmpty() {
                updateDeleteButton(false)
            }

            override fun onPinChange(pinLength: Int, intermediatePin: String?) {
                updateDeleteButton(true)
            }

            // Example: in ASSIGN entering 123456 stores oldPin and moves to CONFIRM; entering
            // 123456 again starts bypass login and locks the pad, while 654321 returns to ASSIGN
            // with the mismatch title. A null pin is ignored in every state.
            override fun onComplete(pin: String?) {
                when (state) {
                    PASSCODE_CHANGE_STATE -> {
                        if (pin != null) {
                            verifyPin(pin)
                        }
                    }

                    PASSCODE_ASSIGN_STATE -> {
                        if (pin != null) {
                            oldPin = pin
                            goToStateConfirmPin()
                        }
                    }

                    PASSCODE_CONFIRM_STATE -> {
                        if (pin != null) {
                            currentPin = pin
                            // After recreation in CONFIRM oldPin is lost, so any entry is treated
                            // as a mismatch and sends the user back to ASSIGN.
                            if (::oldPin.isInitialized && oldPin == pin) {
                                bypassLogin(userInfo)
                                lockPin()
                            } else {
                                reassignPin()
                            }
                        }
                    }
                }
            }
        })
        findViewById<TextView>(R.id.easyapp_pin_lock_cancel_text).setOnClickListener {
            onBackPressed()
        }

        // The result is observed by getPassCodeSettingObserve, which takes no action on it.
        changePassCodeViewModel.getPassCodeSetting()

        // When the timed success dialog ends, the screen closes with RESULT_OK.
        dialogViewModel.timeLimit.observe(this, object : TimeLimitDialogListener {
            override fun onFinish(key: String?, data: Bundle?) {
                onBackPressed()
            }
        })

        // Confirming fingerprint setup enables it, and the completion dialog then comes from
        // setPassCodeTouchIdEnableObserve; cancelling shows that dialog directly.
        dialogViewModel.alertConfirm.observe(this, object : ConfirmDialogListener {
            override fun onConfirmButtonClick(key: String?, data: Bundle?) {
                when (key) {
                    KEY_DIALOG_SETUP_FINGERPRINT -> {
                        Timber.d("set fingerprint enable")
                        changePassCodeViewModel.setTouchIdEnable(true)
                    }
                    KEY_DIALOG_BYPASS_LOGIN_TOKEN_LIMIT_EXCEEDED -> {
                        onTokenLimitExceededConfirm()
                    }
                }
            }

            override fun onCancelButtonClick(key: String?, data: Bundle?) {
                when (key) {
                    KEY_DIALOG_SETUP_FINGERPRINT -> {
                        showCompleteDialog()
                        saveLoginMethod()
                    }
                    KEY_DIALOG_BYPASS_LOGIN_TOKEN_LIMIT_EXCEEDED -> {
                        onTokenLimitExceededCancel()
                    }
                }
            }
        })

        // The entered text is the location code; it is verified with needFresh set to true, and
        // the loading dialog is closed by the verify success or failure observer.
        dialogViewModel.inputText.observe(this, object : InputTextDialogListener {
            override fun onClickButtonOkDialog(message: String?, key: String?, data: Bundle?) {
                showLoadingDialog(getString(R.string.easyapp_text_loading))
                authViewModel.verifyLocationCode(
                    userInfo?.selectedAscAccount?.ascCode,
                    message,
                    userInfo?.role,
                    needFresh = true
                )
            }

            override fun onTextChanged(message: String?, key: String?, data: Bundle?) {

            }
        })

        // Keys without a branch here are ignored; the location code key is a literal that matches
        // showLocationCodeIncorrectDialog.
        dialogViewModel.alertMessage.observe(this, object : AlertMessageDialogListener {
            override fun onClickButtonOkDialog(key: String?, data: Bundle?) {
                when (key) {
                    KEY_DIALOG_SETUP_COMPLETE -> {
                        openMainScreen()
                    }
                    "com.cylatra.easyapp.dialog.key_message.location_code_incorrect" -> {
                        showLocationCodeDialog()
                    }
                    KEY_DIALOG_BYPASS_LOGIN_FAILED -> {
                        onBypassDialogLoginFailed()
                    }
                }
            }
        })
    }

    /**
     * Requests user info without forcing a refresh; if a bypass login starts before it arrives,
     * the login sends empty strings.
     */
    override fun initialize() {
        authViewModel.getUserInfo(needFresh = false)
    }

    override fun restore() {

    }

    /**
     * A missing saved state reads as 0, which is CHANGE.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        state = savedInstanceState.getInt(EXTRA_PASSCODE_STATE)
        isLoginFirstTime = savedInstanceState.getBoolean(EXTRA_IS_LOGIN_FIRST_TIME)
    }

    /**
     * The else-if condition is the plain negation, so one branch always runs and sets both the
     * cancel text and the left button.
     */
    override fun setup() {

        if (isLoginFirstTime) {
            findViewById<TextView>(R.id.easyapp_pin_lock_cancel_text).visibility = View.GONE
            findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).setShowLeftButton(true)
        } else if (!isLoginFirstTime) {
            findViewById<TextView>(R.id.easyapp_pin_lock_cancel_text).visibility = View.VISIBLE
            findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).setShowLeftButton(false)
        }

        // Sets only the title; ASSIGN has a separate first-login wording.
        when (state) {
            PASSCODE_ASSIGN_STATE -> {
                if (isLoginFirstTime) {
                    findViewById<TextView>(R.id.easyapp_pin_lock_title_text).text = getString(
                        R.string.easyapp_pass_code_set_up_pin_login_first_time
                    )
                } else {
                    findViewById<TextView>(R.id.easyapp_pin_lock_title_text).text = getString(
                        R.string.easyapp_pass_code_assign_pin
                    )
                }
            }

            PASSCODE_CHANGE_STATE -> {
                findViewById<TextView>(R.id.easyapp_pin_lock_title_text).text = getString(
                    R.string.easyapp_pass_code_change_pin
                )
            }

            PASSCODE_CONFIRM_STATE -> {
                findViewById<TextView>(R.id.easyapp_pin_lock_title_text).text = getString(
                    R.string.easyapp_pass_code_confirm_pin
                )
            }
        }

    }

    /**
     * Only the step and the flag are saved; oldPin and currentPin are rebuilt by new entries.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_PASSCODE_STATE, state)
        outState.putBoolean(EXTRA_IS_LOGIN_FIRST_TIME, isLoginFirstTime)
    }

    /**
     * Only an OK result from the login device screen is handled; any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 8421: request code used when opening the manage login device screen
        if (resultCode == Activity.RESULT_OK && requestCode == 8421) {
            val isLogOutAll =
                data?.getBooleanExtra("com.cylatra.easyapp.android.ui.logindevice.has_delete_device", false)
                    ?: false

            // First login with devices logged out asks for a new PIN again, first login without
            // goes to the main screen, and outside first login both cases close the screen.
            when {
                isLoginFirstTime && isLogOutAll -> {
                    goToStateAssignNewPin()
                }
                isLoginFirstTime && !isLogOutAll -> {
                    openMainScreen()
                }
                !isLoginFirstTime && isLogOutAll -> {
                    onBackPressed()
                }
                !isLoginFirstTime && !isLogOutAll -> {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Reached from the OK button of the bypass failure dialog.
     */
    private fun onBypassDialogLoginFailed() {
        if (isLoginFirstTime) {
            openMainScreen()
        } else {
            onBackPressed()
        }
    }

    /**
     * Does nothing without fine location permission; with no last known location, the string
     * templates give the text "null" for latitude and longitude.
     */
    private fun saveLocation() {
        if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            val location: Location? = locationUtility.getLastKnownLocation()

            val latitude: String = "${location?.latitude}"
            val longitude: String = "${location?.longitude}"
            val locationCode = userInfo?.locationCode
            val roleName = userInfo?.role
            val ipAddress = networkUtility.getIpAddress()
            val ascCode = userInfo?.selectedAscAccount?.ascCode

            bypassLoginViewModel.saveLocation(
                locationCode = locationCode,
                ascCode = ascCode,
                role = roleName,
                ipAddress = ipAddress,
                latitude = latitude,
                longitude = longitude,
                orderName = "Login"
            )
        }
    }

    /**
     * Same exit as a bypass failure: main screen on first login, otherwise close with RESULT_OK.
     */
    private fun onTokenLimitExceededCancel() {
        if (isLoginFirstTime) {
            openMainScreen()
        } else {
            onBackPressed()
        }
    }

    private fun onTokenLimitExceededConfirm() {
        openManageLoginDeviceScreen()
    }

    /**
     * True shows the selector drawable while digits are entered; false shows the pressed backspace
     * icon for an empty pad.
     */
    private fun updateDeleteButton(on: Boolean) {
        when (on) {
            true -> {
                findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).setDeleteButtonDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.easyapp_selector_button_delete_iron_grey
                    )
                )
            }
            false -> {
                findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).setDeleteButtonDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.easyapp_icon_backspace_pressed_iron_grey
                    )
                )
            }
        }
    }

    /**
     * Without usable fingerprint hardware the offer is skipped and setup finishes at once with the
     * completion dialog.
     */
    private fun verifyFingerprintAvailability() {
        if (biometricScanner.isFingerprintUsable()) {
            showConfirmDialog(
                key = KEY_DIALOG_SETUP_FINGERPRINT,
                message = getText(R.string.easyapp_pass_code_setup_pin_enable_finger_print).toString(),
                layoutResId = R.layout.easyapp_dialog_confirm_with_cancel_icon,
                imageRequest = ImageRequest(R.drawable.easyapp_icon_fingerprint_pinlock_white_background_green)
            )
        } else {
            showCompleteDialog()
            saveLoginMethod()
        }
    }

    private fun verifyPin(pin: String) {
        changePassCodeViewModel.verifyPin(pin)
    }

    /**
     * Any open dialog is closed first; fields missing from userInfo, or a null userInfo, are sent
     * as empty strings.
     */
    private fun bypassLogin(userInfo: UserInfo?) {
        dismissDialog()

        val deviceName = deviceInfo.getDeviceName(contentResolver)
        val ascCode: String = userInfo?.selectedAscAccount?.ascCode ?: ""
        val userRoleName: String = userInfo?.role ?: ""
        val locationCode: String = userInfo?.locationCode ?: ""
        val userLevel: String = userInfo?.userLevel ?: ""

        bypassLoginViewModel.bypassLogin(
            deviceName = deviceName,
            ascCode = ascCode,
            role = userRoleName,
            locationCode = locationCode,
            userLevel = userLevel
        )
    }

    /**
     * Used after the current PIN is verified and after devices are logged out on first login; it
     * clears the pad and the delete icon.
     */
    private fun goToStateAssignNewPin() {
        state = PASSCODE_ASSIGN_STATE
        findViewById<TextView>(R.id.easyapp_pin_lock_title_text).text =
            getString(R.string.easyapp_pass_code_assign_new_pin)
        resetPinLockView()
    }

    /**
     * The title depends on first login; the pad is cleared for the second entry.
     */
    private fun goToStateConfirmPin() {
        state = PASSCODE_CONFIRM_STATE
        if (isLoginFirstTime) {
            findViewById<TextView>(R.id.easyapp_pin_lock_title_text).text =
                getString(R.string.easyapp_pass_code_confirm_pin_login_first_time)
        } else {
            findViewById<TextView>(R.id.easyapp_pin_lock_title_text).text =
                getString(R.string.easyapp_pass_code_confirm_pin)
        }
        resetPinLockView()
    }

    /**
     * Location is saved before leaving, and its result observers take no action; finishAffinity
     * removes this task's activities below the main screen.
     */
    private fun openMainScreen() {
        saveLocation()
        startActivity(Intent(this, MainActivity::class.java))
        finishAffinity()
    }

    /**
     * The extra asks the device screen to return a result, which comes back to onActivityResult.
     */
    private fun openManageLoginDeviceScreen() {
        val intent = Intent(this, ManageLoginDeviceActivity::class.java)
        intent.putExtra("com.cylatra.easyapp.android.ui.logindevice.need_set_result_when_back", true)
        startActivityForResult(intent, 8421)
    }

    private fun saveLoginMethod() {
        loginMethodSelectionViewModel.setLogInMethod()
    }

    /**
     * Returns to ASSIGN with a mismatch title; the old oldPin stays until the next entry
     * overwrites it.
     */
    private fun reassignPin() {
        state = PASSCODE_ASSIGN_STATE
        findViewById<TextView>(R.id.easyapp_pin_lock_title_text).text =
            getString(R.string.easyapp_pass_code_confirm_pin_mismatch)
        findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).animateNotMatchPasscodeAndClearIndicator()
    }

    /**
     * `state` is unchanged, so the user stays in CHANGE and retries the current PIN.
     */
    private fun mismatchPin() {
        findViewById<TextView>(R.id.easyapp_pin_lock_title_text).text =
            getString(R.string.easyapp_pass_code_pin_mismatch)
        findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).animateNotMatchPasscodeAndClearIndicator()
    }

    /**
     * Clears the pad's entered digits and resets the delete icon to the empty look.
     */
    private fun resetPinLockView() {
        findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).resetPinLockView()
        updateDeleteButton(false)
    }

    /**
     * Its OK button, through KEY_DIALOG_SETUP_COMPLETE, opens the main screen.
     */
    private fun showCompleteDialog() {
        showMessageDialog(
            message = getString(R.string.easyapp_pass_code_setup_pin_complete),
            buttonOkMessage = getString(R.string.easyapp_pass_code_setup_pin_go_to_main_menu),
            layoutResId = R.layout.easyapp_dialog_message_long_button,
            imageRequest = ImageRequest(R.drawable.easyapp_icon_correct),
            key = KEY_DIALOG_SETUP_COMPLETE
        )
    }

    private fun showLocationCodeDialog() {
        showInputTextDialog(
            getString(R.string.easyapp_enter_location_code_message),
            hint = getString(R.string.easyapp_enter_location_code_hint),
            layoutResId = R.layout.easyapp_dialog_input_number
        )
    }

    private fun showLocationCodeIncorrectDialog() {
        showMessageDialog(
            message = getString(R.string.easyapp_enter_location_code_incorrect),
            key = "com.cylatra.easyapp.dialog.key_message.location_code_incorrect"
        )
    }

    /**
     * A null role is checked as an empty string.
     */
    private fun needToShowLocationCodeDialog(role: String?): Boolean {
        return roleUtil.isRoleNeedLocationCode(role = role ?: "")
    }

    /**
     * Undoes lockPin after a failed login, a token-limit result or a user-info failure.
     */
    private fun releasePin() {
        findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).releaseLockButton()
    }

    /**
     * Locks the pad while the bypass login is pending so no new PIN can be entered.
     */
    private fun lockPin() {
        findViewById<PinLockView>(R.id.easyapp_pin_lock_pad_view).lockButton()
    }

    /**
     * Every exit through back returns RESULT_OK, including the cancel text, the timed dialog and
     * the device screen result.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
