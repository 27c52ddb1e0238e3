/*
 * Gates entry to the app behind a PIN or fingerprint check, then routes the user to the screen
 * named by the target extra. prepare() wires LiveData observers to the view models and asks for
 * the passcode setting, and that setting decides whether the fingerprint button shows and whether
 * a scan starts at once. A completed PIN goes to verifyPin, and its result either routes onward or
 * uses up one of the limited attempts. For the main screen, success runs a chain: bypass access
 * token, then user info, then an optional location-code dialog and save, then MainActivity. The
 * reset paths wipe the stored PIN and login data and reopen LoginActivity in place of the whole
 * task.
 */
package com.cylatra.easyapp.android.ui.passcode

import android.content.Intent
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
import com.cylatra.easyapp.android.dialog.fingerprint.FingerprintDialogListener
import com.cylatra.easyapp.android.helper.fingerprint.BiometricScanner
import com.cylatra.easyapp.android.helper.fingerprint.FingerprintCallback
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.auth.ByPassLoginViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.login.LoginActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.setting.passcode.PassCodeMenuActivity
import com.cylatra.easyapp.android.util.LocationUtility
import com.cylatra.easyapp.android.util.NetworkUtility
import com.cylatra.easyapp.android.util.RoleUtil
import com.cylatra.easyapp.android.vo.rest.auth.DeleteSessionTokenData
import com.cylatra.easyapp.android.vo.ui.auth.AccessToken
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.profile.VerifyLocationCodeResult
import com.cylatra.easyapp.android.vo.ui.setting.PassCodeSetting
import com.cylatra.easyapp.android.widget.decorator.PinButtonDecorator
import com.cylatra.library.android.kotlin.extension.isPermissionGranted
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import th.co.thekhaeng.pinlock.PinLockView
import th.co.thekhaeng.pinlock.listener.LeftButtonClickListener
import th.co.thekhaeng.pinlock.listener.PinLockListener
import th.co.thekhaeng.pinlock.listener.RightButtonClickListener
import timber.log.Timber

/**
 * The mutable fields below are shared between lifecycle hooks, view listeners and LiveData
 * observers, which all run on the main thread, so they need no locking.
 */
class VerifyPassCodeActivity : EasyAppActivity() {

    companion object {
        /**
         * Starting count of wrong PINs allowed. With 3, two mismatches leave 1 and show the
         * mismatch title, and the third drops it to 0 and shows the too-many-attempts message.
         */
        private const val VERIFY_ATTEMPT_LIMIT = 3

        /**
         * The three route tokens are compared in goToTargetActivity, and any other value,
         * including a missing one, falls through to the login route.
         */
        const val GO_TO_LOGIN_SCREEN = "com.cylatra.easyapp.android.ui.passcode.go_to.login_screen"
        const val GO_TO_MAIN_SCREEN = "com.cylatra.easyapp.android.ui.passcode.go_to.main_screen"
        const val GO_TO_PASS_CODE_MENU_SCREEN = "com.cylatra.easyapp.android.ui.passcode.go_to.pass_code_screen"

        /**
         * These keys serve both as launch-intent extras and as saved-state keys, so one name reads
         * back whatever was stored under it.
         */
        const val EXTRA_TARGET_ACTIVITY = "com.cylatra.easyapp.android.ui.passcode.target_activity"
        const val EXTRA_VERIFY_ATTEMPT_REMAIN = "com.cylatra.easyapp.android.ui.passcode.verify_attempt_remain"
        const val EXTRA_SHOULD_SHOW_RIGHT_BUTTON = "com.cylatra.easyapp.android.ui.passcode.should_show_right_button"
        const val EXTRA_SHOULD_SHOW_CANCEL_BUTTON = "com.cylatra.easyapp.android.ui.passcode.should_show_cancel_button"
        const val EXTRA_SHOULD_SHOW_BOTTOM_BUTTON = "com.cylatra.easyapp.android.ui.passcode.should_show_bottom_button"
    }

    override fun setupLayoutView(): Int = R.layout.easyapp_activity_verify_pass_code

    override fun bindView() {
        // do nothing
    }

    override fun initialize() {
        // Only the launch argument decides whether the log-in-with-other-account link shows.
        findViewById<TextView>(R.id.easyapp_verify_pin_text_view_log_in_with_other_account).visibility = if (shouldShowBottomButton) View.VISIBLE else View.GONE
    }

    override fun setup() {
        // The cancel link is shown or hidden from the flag read in restoreArgument or
        // restoreInstanceState.
        if (shouldShowCancelButton) {
            findViewById<TextView>(R.id.easyapp_verify_pin_cancel_text).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.easyapp_verify_pin_cancel_text).visibility = View.GONE
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        // Bundle.getBoolean returns false and getInt returns 0 when a key is absent, so a bundle
        // without these keys disables the buttons and leaves no attempts.
        shouldShowRightButton = savedInstanceState.getBoolean(EXTRA_SHOULD_SHOW_RIGHT_BUTTON)
        shouldShowCancelButton = savedInstanceState.getBoolean(EXTRA_SHOULD_SHOW_CANCEL_BUTTON)
        shouldShowBottomButton = savedInstanceState.getBoolean(EXTRA_SHOULD_SHOW_BOTTOM_BUTTON)
        // Restoring the remaining count keeps wrong attempts counted across recreation, so
        // rotating the screen does not hand out fresh tries.
        verifyAttemptRemain = savedInstanceState.getInt(EXTRA_VERIFY_ATTEMPT_REMAIN)
        // A missing target falls back to the login route, just as restoreArgument does with its
        // elvis operator.
        targetActivity = if (savedInstanceState.getString(
                EXTRA_TARGET_ACTIVITY
            ) != null
        ) savedInstanceState.getString(EXTRA_TARGET_ACTIVITY) as String else GO_TO_LOGIN_SCREEN
    }

    override fun restore() {
        // do nothing
    }

    override fun restoreArgument(bundle: Bundle) {
        // Only target and the two visibility flags come from arguments. shouldShowRightButton
        // comes later from the passcode setting, and the attempt count stays at its initial limit.
        targetActivity = bundle.getString(EXTRA_TARGET_ACTIVITY) ?: GO_TO_LOGIN_SCREEN
        // getBoolean defaults to false here, so a launch without this extra hides the cancel link
        // even though the field starts as true.
        shouldShowCancelButton = bundle.getBoolean(EXTRA_SHOULD_SHOW_CANCEL_BUTTON)
        shouldShowBottomButton = bundle.getBoolean(EXTRA_SHOULD_SHOW_BOTTOM_BUTTON)
    }

    /**
     * Writes every value restoreInstanceState reads back, using the same keys.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putBoolean(EXTRA_SHOULD_SHOW_RIGHT_BUTTON, shouldShowRightButton)
        outState.putBoolean(EXTRA_SHOULD_SHOW_CANCEL_BUTTON, shouldShowCancelButton)
        outState.putBoolean(EXTRA_SHOULD_SHOW_BOTTOM_BUTTON, shouldShowBottomButton)
        outState.putInt(EXTRA_VERIFY_ATTEMPT_REMAIN, verifyAttemptRemain)
        outState.putString(EXTRA_TARGET_ACTIVITY, targetActivity)
    }

    /**
     * Records the login location only when fine location permission is already granted, and
     * otherwise skips it without asking.
     */
    private fun saveLocation() {
        if (isPermissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The last known fix may be null, and the nullable fields from userInfo are forwarded
            // as they are.
            val lastLocation = this.locationUtility.getLastKnownLocation()
            val latitude = lastLocation?.latitude.toString()
            val longitude = lastLocation?.longitude.toString()
            // The call is fire-and-forget, since the saveLocation observers registered in prepare
            // do nothing with the result.
            this.bypassLoginViewModel.saveLocation(this.userInfo?.locationCode, this.userInfo?.selectedAscAccount?.ascCode, this.userInfo?.role, this.networkUtility.getIpAddress(), latitude, longitude, "Login")
        }
    }

    /**
     * View models and Koin services are created on first access, which happens inside prepare()
     * when the observers are registered.
     */
    private val authViewModel: AuthViewModel by lazy { getViewModel<AuthViewModel>() }

    private val verifyPassCodeViewModel: VerifyPassCodeViewModel by lazy { getViewModel<VerifyPassCodeViewModel>() }

    private val dialogViewModel: DialogViewModel by lazy { getViewModel<DialogViewModel>() }

    private val roleUtil: RoleUtil by lazy { getKoin().get<RoleUtil>() }

    private val locationUtility: LocationUtility by lazy { getKoin().get<LocationUtility>() }

    private val networkUtility: NetworkUtility by lazy { getKoin().get<NetworkUtility>() }

    private val bypassLoginViewModel: ByPassLoginViewModel by lazy { getViewModel<ByPassLoginViewModel>() }

    /**
     * Assigned only in startFingerprint. It is read from the fingerprint dialog's OK handler, and
     * reading it before any scan has started would throw UninitializedPropertyAccessException.
     */
    private lateinit var biometricScanner: BiometricScanner

    /**
     * Mirrors isTouchIdEnable from the passcode setting. It decides whether the fingerprint button
     * comes back each time the PIN entry is emptied.
     */
    private var shouldShowRightButton: Boolean = false

    private var shouldShowCancelButton: Boolean = true

    private var verifyAttemptRemain: Int = VERIFY_ATTEMPT_LIMIT

    private var targetActivity: String = GO_TO_LOGIN_SCREEN

    private var shouldShowBottomButton = false

    /**
     * Filled by the user-info success observer, then read when the location code is checked and
     * when the login location is saved.
     */
    private var userInfo: UserInfo? = null

    /**
     * Registers every observer first, then starts the passcode-setting lookup whose result drives
     * the first fingerprint prompt.
     */
    override fun prepare() {
        this.authViewModel.getUserInfoSuccess.observe(this, this.getUserInfoSuccessObserver)
        this.authViewModel.getUserInfoFailure.observe(this, this.getUserInfoFailureObserver)
        this.authViewModel.getUserInfoLoading.observe(this, this.getUserInfoLoadingObserver)

        this.authViewModel.verifyLocationCodeSuccess.observe(this, this.verifyLocationCodeSuccessObserver)
        this.authViewModel.verifyLocationCodeFailure.observe(this, this.verifyLocationCodeFailureObserver)
        this.authViewModel.verifyLocationCodeLoading.observe(this, this.verifyLocationCodeLoadingObserver)

        this.authViewModel.saveLocationCode.observe(this, this.saveLocationCodeObserver)

        this.verifyPassCodeViewModel.getPassCodeSetting.observe(this, this.getPassCodeSettingObserve)
        this.verifyPassCodeViewModel.setPassCodePinEnable.observe(this, this.setPassCodePinEnableObserve)
        this.verifyPassCodeViewModel.setPassCodeTouchIdEnable.observe(this, this.setPassCodeTouchIdEnableObserve)
        this.verifyPassCodeViewModel.clearPinCode.observe(this, this.clearPinCodeObserve)
        this.verifyPassCodeViewModel.verifyPinCode.observe(this, this.verifyPinCodeObserve)

        this.verifyPassCodeViewModel.getPassCodeSetting()

        this.bypassLoginViewModel.getBypassAccessTokenSuccess.observe(this, this.getBypassAccessTokenSuccessObserver)
        this.bypassLoginViewModel.getBypassAccessTokenFailure.observe(this, this.getBypassAccessTokenFailureObserver)
        this.bypassLoginViewModel.getBypassAccessTokenLoading.observe(this, this.getBypassAccessTokenLoadingObserver)
        this.bypassLoginViewModel.getBypassAccessTokenAccessDenied.observe(this, this.getBypassAccessTokenAccessDeniedObserver)

        this.bypassLoginViewModel.deleteSessionTokenSuccess.observe(this, this.deleteSessionTokenSuccessObserve)
        this.bypassLoginViewModel.deleteSessionTokenFailure.observe(this, this.deleteSessionTokenFailureObserve)
        this.bypassLoginViewModel.deleteSessionTokenLoading.observe(this, this.deleteSessionTokenLoadingObserve)

        this.bypassLoginViewModel.saveLocationSuccess.observe(this, this.saveLocationSuccessObserver)
        this.bypassLoginViewModel.saveLocationFailure.observe(this, this.saveLocationFailureObserver)
        this.bypassLoginViewModel.saveLocationLoading.observe(this, this.saveLocationLoadingObserver)

        // Confirming the forgot-PIN dialog resets the passcode and asks the login screen to set
        // one up again.
        this.dialogViewModel.alertConfirm.observe(this, object : ConfirmDialogListener {
            override fun onConfirmButtonClick(key: String?, data: Bundle?) {
                when (key) {
                    "com.cylatra.easyapp.dialog.key_confirm"   -> {
                        resetPasscode(true)
                    }
                }
            }

            override fun onCancelButtonClick(key: String?, data: Bundle?) {
            }
        })
        // Maps message-dialog keys to follow-ups. The generic key resets with a passcode setup,
        // the fingerprint key leaves the PIN pad in use, and an incorrect location code reopens
        // the input. Access denied resets without a passcode setup, and any other key, such as the
        // user-info failure key, does nothing more.
        this.dialogViewModel.alertMessage.observe(this, object : AlertMessageDialogListener {
            override fun onClickButtonOkDialog(key: String?, data: Bundle?) {
                when (key) {
                    "com.cylatra.easyapp.dialog.key_message"                               -> {
                        resetPasscode(true)
                    }
                    "com.cylatra.easyapp.dialog.key_message.dialog_key_fingerprint" -> {
                    }
                    "com.cylatra.easyapp.dialog.key_message.location_code_incorrect"    -> {
                        showLocationCodeDialog()
                    }
                    "com.cylatra.easyapp.dialog.bypass_login_access_denied"                -> {
                        resetPasscode(false)
                    }
                }
            }
        })
        // Pressing OK on the fingerprint dialog stops the scan started by the latest
        // startFingerprint call.
        this.dialogViewModel.fingerprint.observe(this, object : FingerprintDialogListener {
            override fun onClickButtonOkDialog(key: String?, data: Bundle?) {
                when (key) {
                    "com.cylatra.easyapp.dialog.key_finger_print" -> {
                        this@VerifyPassCodeActivity.biometricScanner.stopFingerPrint()
                    }
                }
            }
        })
        this.dialogViewModel.inputText.observe(this, object : InputTextDialogListener {
            // The typed text is the location code. It is verified against the selected account's
            // ascCode and role, and the loading dialog stays up until one of the
            // verifyLocationCode observers dismisses it.
            override fun onClickButtonOkDialog(message: String?, key: String?, data: Bundle?) {
                showLoadingDialog(getString(R.string.easyapp_text_loading))
                this@VerifyPassCodeActivity.authViewModel.verifyLocationCode(
                    this@VerifyPassCodeActivity.userInfo?.selectedAscAccount?.ascCode,
                    message,
                    this@VerifyPassCodeActivity.userInfo?.role,
                    true
                )
            }

            override fun onTextChanged(message: String?, key: String?, data: Bundle?) {
            }
        })
        // Cancel only closes this screen, with no routing and no reset.
        this.findViewById<TextView>(R.id.easyapp_verify_pin_cancel_text).setOnClickListener { finish() }

        this.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).attachIndicatorDots(findViewById(R.id.easyapp_verify_pin_indicator))

        // Initial pad state: delete shown, fingerprint hidden. onEmpty and onPinChange swap these
        // as digits are entered or cleared.
        this.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).setShowDeleteButton(true)
        this.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).setShowRightButton(false)

        this.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).addItemDecoration(PinButtonDecorator(this, 3, 12))
        // The right pad button retries the fingerprint scan.
        this.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).setOnClickButtonRightListener(object : RightButtonClickListener {
            override fun onRightButtonClicked() {
                startFingerprint()
            }
        })

        this.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).setPinLockListener(object : PinLockListener {
            // With no digits entered, the delete button gives way to the fingerprint button, shown
            // only if touch ID is enabled.
            override fun onEmpty() {
                this@VerifyPassCodeActivity.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).setShowDeleteButton(false)
                this@VerifyPassCodeActivity.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).setShowRightButton(this@VerifyPassCodeActivity.shouldShowRightButton)
                this@VerifyPassCodeActivity.updateDeleteButton(false)
            }

            override fun onComplete(pin: String?) {
                // A null PIN is ignored. Otherwise the PIN is sent for checking and the pad is
                // locked against more input until releasePin runs on a mismatch or a failure.
                pin?.let {
                    this@VerifyPassCodeActivity.verifyPassCodeViewModel.verifyPin(it)
                    this@VerifyPassCodeActivity.lockPin()
                }
            }

            // Any entered digit hides the fingerprint button and brings delete back, which is the
            // reverse of onEmpty.
            override fun onPinChange(pinLength: Int, intermediatePin: String?) {
                this@VerifyPassCodeActivity.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).setShowDeleteButton(true)
                this@VerifyPassCodeActivity.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).setShowRightButton(false)
                this@VerifyPassCodeActivity.updateDeleteButton(true)
            }
        })
        // Logging in with another account wipes the passcode data and opens login without a
        // passcode setup.
        this.findViewById<TextView>(R.id.easyapp_verify_pin_text_view_log_in_with_other_account).setOnClickListener {
            resetPasscode(false)
        }
        // The left pad button is the forgot-PIN action, and it needs a confirmation before
        // anything is reset.
        findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).setOnClickButtonLeftListener(object : LeftButtonClickListener {
            override fun onLeftButtonClicked() {
                showConfirmDialog(
                    getString(R.string.easyapp_pass_code_forgot_pin_confirm),
                    layoutResId = R.layout.easyapp_dialog_confirm_with_cancel_icon
                )
            }
        })
    }

    private val getPassCodeSettingObserve = object : Observer<PassCodeSetting> {
        override fun onChanged(result: PassCodeSetting) {
            // Caches the touch ID flag for later pad resets, shows or hides the fingerprint
            // button, and starts a scan at once when the flag is enabled.
            shouldShowRightButton = result.isTouchIdEnable
            this@VerifyPassCodeActivity.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).setShowRightButton(shouldShowRightButton)
            if (result.isTouchIdEnable) {
                startFingerprint()
            }
        }
    }

    /**
     * These three observers are registered so the LiveData has a lifecycle owner, but they take no
     * action on results.
     */
    private val setPassCodePinEnableObserve = object : Observer<PassCodeSetting> {
        override fun onChanged(result: PassCodeSetting) {
        }
    }

    private val setPassCodeTouchIdEnableObserve = object : Observer<PassCodeSetting> {
        override fun onChanged(result: PassCodeSetting) {
        }
    }

    private val clearPinCodeObserve = object : Observer<Boolean> {
        override fun onChanged(result: Boolean) {
        }
    }

    private val verifyPinCodeObserve = object : Observer<Boolean> {
        // A correct PIN routes onward. A wrong one unlocks the pad and uses one attempt, and at
        // zero or below only the message dialog appears and the pad is not cleared.
        override fun onChanged(result: Boolean) {
            if (result) {
                goToTargetActivity()
            } else {
                releasePin()
                verifyAttemptRemain--
                if (verifyAttemptRemain <= 0) {
                    showMessageDialog(getString(R.string.easyapp_pass_code_too_much_attempt))
                } else {
                    // While attempts remain, the pad plays the mismatch animation, clears its
                    // dots, returns to its empty-button state and shows the mismatch title.
                    this@VerifyPassCodeActivity.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).animateNotMatchPasscodeAndClearIndicator()
                    this@VerifyPassCodeActivity.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).setShowDeleteButton(false)
                    this@VerifyPassCodeActivity.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).setShowRightButton(shouldShowRightButton)
                    this@VerifyPassCodeActivity.findViewById<TextView>(R.id.easyapp_verify_pin_title_text).text = getString(R.string.easyapp_pass_code_verify_pin_mismatch)
                }
            }
        }
    }

    private val getUserInfoSuccessObserver = object : Observer<UserInfo> {
        // Dismisses the loading dialog shown in goToTargetActivity. Roles that need a location
        // code must enter one first, and all other roles go straight to the main screen.
        override fun onChanged(result: UserInfo) {
            this@VerifyPassCodeActivity.dismissDialog()
            Timber.i("DEBUG_USER_INFO: $result")
            this@VerifyPassCodeActivity.userInfo = result
            if (needToShowLocationCodeDialog(result.role)) {
                this@VerifyPassCodeActivity.showLocationCodeDialog()
            } else {
                goToMainActivity()
            }
        }
    }

    private val getUserInfoFailureObserver = object : Observer<String> {
        // Unlocks the pad after the error so the user can try again. This key has no handler in
        // the message listener.
        override fun onChanged(result: String) {
            this@VerifyPassCodeActivity.dismissDialog()
            this@VerifyPassCodeActivity.showMessageDialog(result, key = "com.cylatra.easyapp.dialog.key_message.get_user_info_failure")
            this@VerifyPassCodeActivity.releasePin()
        }
    }

    private val getUserInfoLoadingObserver = object : Observer<Unit> {
        override fun onChanged(unit: Unit) {
        }
    }

    private val verifyLocationCodeSuccessObserver = object : Observer<VerifyLocationCodeResult> {
        // A matching code is stored on userInfo and then persisted, and the saveLocationCode
        // observer completes the move to main. A mismatch shows a message whose OK reopens the
        // input.
        override fun onChanged(result: VerifyLocationCodeResult) {
            this@VerifyPassCodeActivity.dismissDialog()
            if (result.isSuccess) {
                this@VerifyPassCodeActivity.userInfo?.locationCode = result.locationCode
                this@VerifyPassCodeActivity.authViewModel.saveLocationCode(result.locationCode)
            } else {
                this@VerifyPassCodeActivity.showLocationCodeIncorrectDialog()
            }
        }
    }

    private val verifyLocationCodeFailureObserver = object : Observer<String> {
        // Reuses the incorrect-code key, so a request failure also reopens the location code input
        // once OK is pressed.
        override fun onChanged(result: String) {
            this@VerifyPassCodeActivity.dismissDialog()
            this@VerifyPassCodeActivity.showMessageDialog(result, key = "com.cylatra.easyapp.dialog.key_message.location_code_incorrect")
        }
    }

    private val verifyLocationCodeLoadingObserver = object : Observer<Unit> {
        override fun onChanged(unit: Unit) {
        }
    }

    private val saveLocationCodeObserver = object : Observer<Unit> {
        // The last step of the location-code path, reached only after the code has been persisted.
        override fun onChanged(unit: Unit) {
            goToMainActivity()
        }
    }

    private val getBypassAccessTokenSuccessObserver = object : Observer<AccessToken> {
        // The bypass token step of the main-screen route is followed by loading the user info that
        // decides whether a location code is needed.
        override fun onChanged(result: AccessToken) {
            this@VerifyPassCodeActivity.authViewModel.getUserInfo(true)
        }
    }

    private val getBypassAccessTokenFailureObserver = object : Observer<String> {
        override fun onChanged(result: String) {
            // Unlocks the pad so the user is not stuck after a token failure.
            showDefaultErrorDialog()
            this@VerifyPassCodeActivity.releasePin()
        }
    }

    private val getBypassAccessTokenLoadingObserver = object : Observer<Unit> {
        override fun onChanged(result: Unit) {
        }
    }

    private val getBypassAccessTokenAccessDeniedObserver = object : Observer<String> {
        // OK on this dialog resets the passcode and sends the user to login without a passcode
        // setup.
        override fun onChanged(result: String) {
            showMessageDialog(result, key = "com.cylatra.easyapp.dialog.bypass_login_access_denied")
            releasePin()
        }
    }

    /**
     * The session-token and save-location results below are observed but ignored.
     */
    private val deleteSessionTokenSuccessObserve = object : Observer<DeleteSessionTokenData> {
        override fun onChanged(result: DeleteSessionTokenData) {
        }
    }

    private val deleteSessionTokenFailureObserve = object : Observer<String> {
        override fun onChanged(result: String) {
        }
    }

    private val deleteSessionTokenLoadingObserve = object : Observer<Unit> {
        override fun onChanged(result: Unit) {
        }
    }

    private val saveLocationSuccessObserver = object : Observer<Boolean> {
        override fun onChanged(result: Boolean) {
        }
    }

    private val saveLocationFailureObserver = object : Observer<String> {
        override fun onChanged(result: String) {
        }
    }

    private val saveLocationLoadingObserver = object : Observer<Unit> {
        override fun onChanged(result: Unit) {
        }
    }

    /**
     * Builds a new scanner on every call, so a retry from the right button replaces the previous
     * reference. A successful scan follows the same route as a correct PIN.
     */
    private fun startFingerprint() {
        val scanner = BiometricScanner.BiometricBuilder(applicationContext).setTitle(getString(R.string.easyapp_pass_code_finger_print_message)).build()
        scanner.authenticate(
            object : FingerprintCallback {
                override fun showDialog() {
                    this@VerifyPassCodeActivity.showFingerPrintDialog(false)
                }

                override fun onAuthenticationSuccessful() {
                    this@VerifyPassCodeActivity.goToTargetActivity()
                }

                override fun onAuthenticationFailed() {
                    // A non-matching finger keeps the scan running and only switches the dialog to
                    // its failed state.
                    this@VerifyPassCodeActivity.showFingerPrintDialog(true)
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                    // Error codes other than the one handled below are ignored, and the PIN pad
                    // stays available.
                    when (errorCode) {
                        // lockout after too many failed attempts
                        7 -> {
                            showMessageDialog(
                                getString(R.string.easyapp_pass_code_finger_enter_pin),
                                key = "com.cylatra.easyapp.dialog.key_message.dialog_key_fingerprint"
                            )
                        }
                    }
                }

                override fun onAuthenticationCancelled() {
                }
            }
        )
        // Kept so the fingerprint dialog's OK handler can stop this scan.
        biometricScanner = scanner
    }

    /**
     * needLoginPass is passed to the login screen as its passcode-setting flag.
     */
    private fun resetPasscode(needLoginPass: Boolean) {
        disablePin()

        goToLoginActivity(needLoginPass)
    }

    private fun disablePin() {
        // Requests deletion of the session token and clears every stored passcode value, so
        // neither the PIN nor the fingerprint nor the bypass token can log in again. The deletion
        // results are not waited on.
        this.bypassLoginViewModel.deleteSessionToken()
        this.verifyPassCodeViewModel.clearPinCode()
        this.verifyPassCodeViewModel.setPinEnable(false)
        this.verifyPassCodeViewModel.setTouchIdEnable(false)
        this.verifyPassCodeViewModel.clearBypassToken()
        this.verifyPassCodeViewModel.clearLogInMethod()
    }

    private fun updateDeleteButton(on: Boolean) {
        // The two branches cover true and false, choosing the active or inactive delete icon.
        when {
            on -> {
                this@VerifyPassCodeActivity.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view)
                    .setDeleteButtonDrawable(ContextCompat.getDrawable(this, R.drawable.easyapp_selector_button_delete_iron_grey))
            }
            !on -> {
                this@VerifyPassCodeActivity.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view)
                    .setDeleteButtonDrawable(ContextCompat.getDrawable(this, R.drawable.easyapp_icon_backspace_pressed_iron_grey))
            }
        }
    }

    private fun goToTargetActivity() {
        // Only the main-screen route needs a network step: it shows loading and starts the token,
        // user info and location chain. The other routes leave at once.
        when (targetActivity) {
            GO_TO_MAIN_SCREEN         -> {
                showLoadingDialog(getString(R.string.easyapp_text_loading))
                this.bypassLoginViewModel.getBypassAccessToken()
            }
            GO_TO_PASS_CODE_MENU_SCREEN -> {
                // Finishing after starting the menu removes this screen from the back stack but
                // keeps the activities below it.
                goToPassCodeMenuActivity()
                finish()
            }
            else                      -> {
                goToLoginActivity(false)
                finish()
            }
        }
    }

    private fun goToLoginActivity(needLoginPassCode: Boolean) {
        val bundle = Bundle()
        // The login screen reads this flag to decide whether to offer passcode setup again.
        bundle.putBoolean("com.cylatra.easyapp.android.ui.login.login.need_passcode_setting", needLoginPassCode)
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        // finishAffinity closes this activity and the ones below it in the task, so Back from
        // login cannot return here.
        finishAffinity()
    }

    private fun goToPassCodeMenuActivity() {
        val intent = Intent(this, PassCodeMenuActivity::class.java)
        startActivity(intent)
    }

    private fun goToMainActivity() {
        // Saves the login location before leaving, because this screen is finished right after.
        saveLocation()
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finishAffinity()
    }

    private fun showLocationCodeDialog() {
        // The entered code comes back through the inputText listener registered in prepare.
        showInputTextDialog(
            getString(R.string.easyapp_enter_location_code_message),
            getString(R.string.easyapp_enter_location_code_hint),
            layoutResId = R.layout.easyapp_dialog_input_number
        )
    }

    private fun showLocationCodeIncorrectDialog() {
        showMessageDialog(getString(R.string.easyapp_enter_location_code_incorrect), key = "com.cylatra.easyapp.dialog.key_message.location_code_incorrect")
    }

    private fun needToShowLocationCodeDialog(role: String?): Boolean {
        // A null role is checked as an empty string.
        return this.roleUtil.isRoleNeedLocationCode(role ?: "")
    }

    private fun releasePin() {
        // Re-enables the pad buttons locked by lockPin after a PIN is completed.
        this@VerifyPassCodeActivity.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).releaseLockButton()
    }

    private fun lockPin() {
        this@VerifyPassCodeActivity.findViewById<PinLockView>(R.id.easyapp_verify_pin_pad_view).lockButton()
    }
}
