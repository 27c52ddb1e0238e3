/*
 * Runs the sign-in screen: it reads username and password, hands them to LoginViewModel, and then
 * moves forward through a chain of LiveData results instead of direct calls. Once an access token
 * arrives, user info is fetched from AuthViewModel, the location code is verified (after prompting
 * for it when the role requires one), the terms check runs, and onLoggedIn finally routes to the
 * main screen or to passcode setup. The isPiOffline flag, loaded at start, picks the offline
 * variants of the login and user info calls and changes first-login routing. userInfo and
 * needPasscodeLogIn carry state across these steps and are saved with the instance. None of the
 * steps can advance until prepare has registered the observers.
 */
package com.cylatra.easyapp.android.ui.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.Observer
import com.dynatrace.android.agent.Dynatrace
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.AlertMessageDialogListener
import com.cylatra.easyapp.android.dialog.alert.edittext.InputTextDialogListener
import com.cylatra.easyapp.android.extension.requestEnableLocationService
import com.cylatra.easyapp.android.helper.pns.TokenUploader
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.password.forgot.ForgotPasswordActivity
import com.cylatra.easyapp.android.ui.setting.passcode.change.ChangePassCodeActivity
import com.cylatra.easyapp.android.ui.termcondition.TermConditionActivity
import com.cylatra.easyapp.android.ui.webview.WebViewActivity
import com.cylatra.easyapp.android.util.KeyboardUtil
import com.cylatra.easyapp.android.util.LocationUtility
import com.cylatra.easyapp.android.util.NetworkUtility
import com.cylatra.easyapp.android.util.RoleUtil
import com.cylatra.easyapp.android.vo.ui.auth.AccessToken
import com.cylatra.easyapp.android.vo.ui.auth.RememberCredential
import com.cylatra.easyapp.android.vo.ui.dialog.ImageRequest
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.profile.VerifyLocationCodeResult
import com.cylatra.library.android.kotlin.extension.hideKeyboard
import com.cylatra.library.android.kotlin.extension.isPermissionGranted
import com.cylatra.library.android.kotlin.extension.requestPermission
import com.cylatra.library.android.kotlin.extension.showKeyboard
import kotlinx.android.synthetic.main.easyapp_activity_log_in.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * No step of the flow calls the next one directly. Each step begins when the observer registered
 * in prepare for the previous result fires, so the order of results from the view models is the
 * order of the flow.
 */
class LoginActivity : EasyAppActivity() {

    companion object {
        /**
         * These extra keys are read both from incoming extras in restoreArgument and from saved
         * state in restoreInstanceState, so the same names serve both paths.
         */
        const val EXTRA_NEED_PASSCODE_SETTING =
            "com.cylatra.easyapp.android.ui.login.login.need_passcode_setting"
        const val EXTRA_USER_INFO = "com.cylatra.easyapp.android.ui.login.login.user_info"
        const val EXTRA_LOCATION_CODE = "com.cylatra.easyapp.android.ui.login.login.location_code"
        /**
         * Sent as the key of the contact confirm dialog. Confirm answers go to
         * LoginConfirmDialogListener, which is built with this activity.
         */
        const val KEY_DIALOG_CALL_CENTER =
            "com.cylatra.easyapp.android.ui.login.login.key_dialog_call_center"

        /**
         * Also used to launch TermConditionActivity. onActivityResult treats RESULT_OK under this
         * code as a completed login and RESULT_CANCELED as a logout.
         */
        private const val REQUEST_CHANGE_PASSCODE = 7821
        /**
         * Passed to requestEnableLocationService from onResume. A RESULT_OK coming back under this
         * code makes onActivityResult call locationUtility.requestLocationProvider.
         */
        const val REQUEST_LOCATION_SERVICE_REQUEST_CODE = 1092
    }

    /**
     * Forwarded unchanged to MainActivity as need_passcode_setting when the main screen opens.
     */
    private var needPasscodeLogIn = false

    internal val loginViewModel by viewModel<LoginViewModel>()
    private val authViewModel by viewModel<AuthViewModel>()
    private val dialogViewModel by viewModel<DialogViewModel>()
    private val keyboardUtil by inject<KeyboardUtil>()
    private val roleUtil by inject<RoleUtil>()
    private val tokenUploader by inject<TokenUploader>()
    private val locationUtility by inject<LocationUtility>()
    private val networkUtility by inject<NetworkUtility>()

    /**
     * Set by both user info success observers, then read by location code verification,
     * saveLocation and the incorrect-code dialog. It stays null until one of those observers
     * fires, unless it was restored from extras or saved state.
     */
    private var userInfo: UserInfo? = null

    private var isFirstTime: Boolean = true

    /**
     * Starts false and changes only when the getPiOfflineCredential result arrives. Its value at
     * callback time decides which login call runs, which user info call follows the token, and
     * where a first-time login goes.
     */
    private var isPiOffline = false

    private val logInSuccessObserver = LogInSuccessObserver
    /**
     * Both login failure observers go through showLogInFailure, so the offline and online paths
     * map errors the same way.
     */
    private val logInFailureObserver = Observer<String> { result ->
        showLogInFailure(result)
    }
    private val logInPiOfflineSuccessObserver = LogInPiOfflineSuccessObserver
    private val logInPiOfflineFailureObserver = Observer<String> { result ->
        showLogInFailure(result)
    }
    /**
     * The token value itself is ignored; its arrival only starts the user info fetch with true.
     * isPiOffline is read when the callback runs, not when login began.
     */
    private val getAccessTokenSuccessObserver = Observer<AccessToken?> {
        if (isPiOffline) {
            authViewModel.getUserInfoPiOffline(true)
        } else {
            authViewModel.getUserInfo(true)
        }
    }
    /**
     * The loading dialog opened by logInWithPassword is dismissed before the message is shown.
     */
    private val getAccessTokenFailureObserver = Observer<String> { result ->
        dismissDialog()
        showMessageDialog(result)
    }
    private val checkTermConditionSuccessObserver = CheckTermConditionSuccessObserver
    private val checkTermConditionFailureObserver = Observer<String> { result ->
        dismissDialog()
        showMessageDialog(result)
    }
    private val getPiOfflineCredentialObserver = Observer<Boolean> {
        this.isPiOffline = it
    }
    /**
     * Only the username is prefilled; the password field is never set here.
     */
    private val hasRememberCredentialObserver = Observer<RememberCredential> { result ->
        easyapp_log_in_edit_text_username.setText(result.username)
    }
    private val updateRememberCredentialCheckBoxObserver = Observer<Boolean> { result ->
        easyapp_log_in_check_box_remember_credential.isChecked = result
    }
    private val loggedInObserver = Observer<Unit> {
        onLoggedIn()
    }
    /**
     * Stores the user, then branches on role. If the role needs a location code, the number prompt
     * opens and its OK button calls verifyLocationCode. Otherwise the code already in userInfo is
     * verified right away. The loading dialog stays up until a verification observer dismisses it.
     */
    private val getUserInfoSuccessObserver = Observer<UserInfo> { result ->
        this.userInfo = result

        if (needToShowLocationCodeDialog(result.role)) {
            showLocationCodeDialog()
        } else {
            verifyLocationCode(userInfo?.locationCode)
        }
    }
    /**
     * The failure text is discarded and a generic error dialog is shown instead.
     */
    private val getUserInfoFailureObserver = Observer<String> { result ->
        dismissDialog()
        showDefaultErrorDialog()
    }
    private val getUserInfoLoadingObserver = GetUserInfoLoadingObserver
    /**
     * Same branching as the online user info success observer, applied to the offline result.
     */
    private val getUserInfoPiOfflineSuccessObserver = Observer<UserInfo> { result ->
        this.userInfo = result

        if (needToShowLocationCodeDialog(result.role)) {
            showLocationCodeDialog()
        } else {
            verifyLocationCode(userInfo?.locationCode)
        }
    }
    private val getUserInfoPiOfflineFailureObserver = Observer<String> { result ->
        dismissDialog()
        showDefaultErrorDialog()
    }
    private val getUserInfoPiOfflineLoadingObserver = GetUserInfoPiOfflineLoadingObserver
    /**
     * On success, the verified code replaces userInfo.locationCode and is saved, and that save
     * result fires saveLocationCodeObserver, which moves on to the terms check. On a false
     * isSuccess, userInfo is left unchanged and the incorrect-code dialog opens.
     */
    private val verifyLocationCodeSuccessObserver =
        Observer<VerifyLocationCodeResult> { verifyLocationCodeResult ->
            dismissDialog()

            if (verifyLocationCodeResult.isSuccess) {
                userInfo?.locationCode = verifyLocationCodeResult.locationCode
                authViewModel.saveLocationCode(verifyLocationCodeResult.locationCode)
            } else {
                showLocationCodeIncorrectDialog()
            }
        }
    private val verifyLocationCodeFailureObserver = Observer<String> { result ->
        dismissDialog()
        showMessageDialog(result)
    }
    private val verifyLocationCodeLoadingObserver = VerifyLocationCodeLoadingObserver
    /**
     * Fires once the location code has been saved. It starts the terms check for the username
     * currently typed in the field.
     */
    private val saveLocationCodeObserver = Observer<Unit> {
        loginViewModel.checkTermCondition(easyapp_log_in_edit_text_username.text.toString())
    }
    /**
     * The result is the username, passed on to the terms screen. The launch uses
     * REQUEST_CHANGE_PASSCODE, so the answer from the terms screen is handled by the passcode
     * branch of onActivityResult.
     */
    private val needAcceptTermConditionObserver = Observer<String> { result ->
        val intent = Intent(this, TermConditionActivity::class.java)
        val bundle = Bundle()
        bundle.putString(
            "com.cylatra.easyapp.android.ui.termcondition.extra_username",
            result
        )
        intent.putExtras(bundle)
        startActivityForResult(intent, REQUEST_CHANGE_PASSCODE)
    }
    private val validUsernamePasswordObserver = ValidUsernamePasswordObserver(this)
    private val missingUsernamePasswordInputFieldObserver = Observer<Unit> {
        showMessageDialog(getString(R.string.easyapp_login_missing_input_field))
    }
    /**
     * Dismisses the loading dialog that has been open since login, then routes the user.
     */
    private val hasUserLoggedInBeforeObserver = Observer<Boolean> { result ->
        dismissDialog()
        onHasUserLoggedInChecked(result)
    }
    /**
     * The forgot password button opens the returned URL in WebViewActivity with the toolbar
     * hidden.
     */
    private val getForgotPasswordUrlObserver = Observer<String> { webUrl ->
        openWebViewScreen(webUrl)
    }
    private val saveLocationSuccessObserver = SaveLocationSuccessObserver
    private val saveLocationFailureObserver = SaveLocationFailureObserver
    private val saveLocationLoadingObserver = SaveLocationLoadingObserver
    /**
     * Built with this activity so it can reach members such as isPermanentDenied and
     * showSettingPermissionDialog.
     */
    private val isLocationPermissionPermanentDeniedObserver =
        LocationPermissionPermanentDeniedObserver(this)
    private val saveIsLocationPermissionPermanentDeniedObserver =
        SaveIsLocationPermissionPermanentDeniedObserver

    override fun bindView() {}

    override fun setupLayoutView() = R.layout.easyapp_activity_log_in

    /**
     * Reads the launch extras. restoreInstanceState uses the same keys, so saved values take over
     * after recreation.
     */
    override fun restoreArgument(bundle: Bundle) {
        needPasscodeLogIn = bundle.getBoolean(EXTRA_NEED_PASSCODE_SETTING, false)
        userInfo = bundle.getParcelable(EXTRA_USER_INFO)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        needPasscodeLogIn = savedInstanceState.getBoolean(EXTRA_NEED_PASSCODE_SETTING, false)
        userInfo = savedInstanceState.getParcelable(EXTRA_USER_INFO)
    }

    override fun restore() {}

    /**
     * Saves the two fields that the flow needs again after recreation; the login step reached so
     * far is not saved.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putBoolean(EXTRA_NEED_PASSCODE_SETTING, needPasscodeLogIn)
        outState.putParcelable(EXTRA_USER_INFO, userInfo)
    }

    /**
     * Every observer is bound to this activity's lifecycle, so callbacks are delivered only while
     * the screen is started and are removed on destroy. Registration comes before the
     * remembered-credential and offline-flag requests below, whose results are handled by these
     * observers.
     */
    override fun prepare() {
        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)
        authViewModel.getUserInfoPiOfflineSuccess.observe(this, getUserInfoPiOfflineSuccessObserver)
        authViewModel.getUserInfoPiOfflineFailure.observe(this, getUserInfoPiOfflineFailureObserver)
        authViewModel.getUserInfoPiOfflineLoading.observe(this, getUserInfoPiOfflineLoadingObserver)
        authViewModel.verifyLocationCodeSuccess.observe(this, verifyLocationCodeSuccessObserver)
        authViewModel.verifyLocationCodeFailure.observe(this, verifyLocationCodeFailureObserver)
        authViewModel.verifyLocationCodeLoading.observe(this, verifyLocationCodeLoadingObserver)
        authViewModel.saveLocationCode.observe(this, saveLocationCodeObserver)
        loginViewModel.logInSuccess.observe(this, logInSuccessObserver)
        loginViewModel.logInFailure.observe(this, logInFailureObserver)
        loginViewModel.logInPiOfflineSuccess.observe(this, logInPiOfflineSuccessObserver)
        loginViewModel.logInPiOfflineFailure.observe(this, logInPiOfflineFailureObserver)
        loginViewModel.getAccessTokenSuccess.observe(this, getAccessTokenSuccessObserver)
        loginViewModel.getAccessTokenFailure.observe(this, getAccessTokenFailureObserver)
        loginViewModel.checkTermConditionSuccess.observe(this, checkTermConditionSuccessObserver)
        loginViewModel.checkTermConditionFailure.observe(this, checkTermConditionFailureObserver)
        loginViewModel.hasRememberCredential.observe(this, hasRememberCredentialObserver)
        loginViewModel.updateRememberCredentialCheckBox.observe(
            this, updateRememberCredentialCheckBoxObserver
        )
        loginViewModel.loggedIn.observe(this, loggedInObserver)
        loginViewModel.needAcceptTermCondition.observe(this, needAcceptTermConditionObserver)
        loginViewModel.validUsernamePassword.observe(this, validUsernamePasswordObserver)
        loginViewModel.missingUsernamePasswordInputField.observe(
            this, missingUsernamePasswordInputFieldObserver
        )
        loginViewModel.hasUserLoggedInBefore.observe(this, hasUserLoggedInBeforeObserver)
        loginViewModel.getForgotPasswordUrl.observe(this, getForgotPasswordUrlObserver)
        loginViewModel.saveLocationSuccess.observe(this, saveLocationSuccessObserver)
        loginViewModel.saveLocationFailure.observe(this, saveLocationFailureObserver)
        loginViewModel.saveLocationLoading.observe(this, saveLocationLoadingObserver)
        loginViewModel.isLocationPermissionPermanentDenied.observe(
            this, isLocationPermissionPermanentDeniedObserver
        )
        loginViewModel.saveIsLocationPermissionPermanentDenied.observe(
            this, saveIsLocationPermissionPermanentDeniedObserver
        )
        loginViewModel.getPiOfflineCredential.observe(this, getPiOfflineCredentialObserver)

        // The version label is built by formatting the easyapp_version_name string with a fixed
        // literal.
        easyapp_log_in_text_view_version_name.text =
            String.format(getString(R.string.easyapp_version_name), "1.61")

        easyapp_log_in_button_log_in.setOnClickListener {
            validateUserNameAndPassword()
        }

        easyapp_log_in_button_forget_password.setOnClickListener {
            loginViewModel.getForgotPasswordUrl()
        }

        easyapp_log_in_button_contact.setOnClickListener {
            showContactDialog()
        }

        hideKeyboard(easyapp_log_in_layout_background)
        loginViewModel.getRememberCredential()
        // The result lands in getPiOfflineCredentialObserver. Until it arrives, isPiOffline stays
        // false.
        loginViewModel.getPiOfflineCredential()

        easyapp_login_frame_layout.setOnClickListener {
            keyboardUtil.hideKeyboard(this, it)
        }

        // Text changes in the location code prompt are ignored. Pressing OK shows the loading
        // dialog and verifies the entered code, which may be null.
        dialogViewModel.inputText.observe(this, object :
            InputTextDialogListener {
            override fun onTextChanged(message: String?, key: String?, data: Bundle?) {}

            override fun onClickButtonOkDialog(message: String?, key: String?, data: Bundle?) {
                showLoadingDialog(getString(R.string.easyapp_text_loading))
                verifyLocationCode(message)
            }
        })

        // Only the location_code_incorrect key reopens the code prompt, so a wrong code loops back
        // to entry. OK on any other alert does nothing here.
        dialogViewModel.alertMessage.observe(this, object : AlertMessageDialogListener {
            override fun onClickButtonOkDialog(key: String?, data: Bundle?) {
                when (key) {
                    "com.cylatra.easyapp.dialog.key_message.location_code_incorrect" -> {
                        showLocationCodeDialog()
                    }
                }
            }
        })

        dialogViewModel.alertConfirm.observe(this, LoginConfirmDialogListener(this))

        loginViewModel.getRememberCredential()

        tokenUploader.clearUpdate()
        easyapp_log_in_text_view_version_name.text =
            String.format(getString(R.string.easyapp_version_name), "1.61")

        easyapp_log_in_button_log_in.setOnClickListener {
            validateUserNameAndPassword()
        }

        easyapp_log_in_button_contact.setOnClickListener {
            showContactDialog()
        }

        hideKeyboard(easyapp_log_in_layout_background)

        easyapp_login_frame_layout.setOnClickListener {
            keyboardUtil.hideKeyboard(this, it)
        }
    }

    /**
     * Looks up the stored permanently-denied flag; the answer goes to
     * isLocationPermissionPermanentDeniedObserver.
     */
    override fun setup() {
        loginViewModel.getIsLocationPermissionPermanentDenied()

    }

    /**
     * If the user was sent to the permission settings and fine location is now granted, this asks
     * to turn on location services. The flag is cleared on every resume, so the check runs only on
     * the first return from settings.
     */
    override fun onResume() {
        super.onResume()
        if (isOpenLocationPermissionSetting &&
            isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            requestEnableLocationService(REQUEST_LOCATION_SERVICE_REQUEST_CODE)
        }
        isOpenLocationPermissionSetting = false
    }

    /**
     * Internal so that observers and listeners built with this activity can set these flags.
     */
    internal var isOpenLocationPermissionSetting: Boolean = false
    internal var isPermanentDenied: Boolean = false

    override fun initialize() {
        showKeyboard()
    }

    /**
     * For roles that need a code, the message carries the location_code_incorrect key, so OK
     * reopens the prompt. For other roles, the stored code itself failed, so a keyless mismatch
     * message is shown and nothing reopens.
     */
    private fun showLocationCodeIncorrectDialog() {
        if (needToShowLocationCodeDialog(userInfo?.role)) {
            showMessageDialog(
                message = getString(R.string.easyapp_enter_location_code_incorrect),
                key = "com.cylatra.easyapp.dialog.key_message.location_code_incorrect"
            )
        } else {
            showMessageDialog(getString(R.string.easyapp_enter_location_code_mismatch))
        }
    }

    /**
     * The username is trimmed but the password is not, so a password of " a1 " is sent with its
     * spaces.
     */
    private fun validateUserNameAndPassword() {
        val userName: String = easyapp_log_in_edit_text_username.text.toString().trim()
        val userPassWord: String = easyapp_log_in_edit_text_password.text.toString()
        loginViewModel.validateUsernamePassword(userName, userPassWord)
    }

    /**
     * Always verified with needFresh set; a null code, ASC code or role is passed through for
     * the view model to handle.
     */
    private fun verifyLocationCode(locationCode: String?) {
        authViewModel.verifyLocationCode(
            userInfo?.selectedAscAccount?.ascCode, locationCode, userInfo?.role,
            needFresh = true
        )
    }

    /**
     * Shows the loading dialog before the call; the failure observers or later steps dismiss it.
     * The offline or online login is chosen from isPiOffline at the moment of the call.
     */
    fun logInWithPassword(username: String, password: String) {
        showLoadingDialog(getString(R.string.easyapp_text_loading))
        if (isPiOffline) {
            loginViewModel.loginPiOfflineWithUsernameAndPassword(username, password)
        } else {
            loginViewModel.loginWithUsernameAndPassword(username, password)
        }
    }

    /**
     * Reached from the loggedIn result and from a RESULT_OK under REQUEST_CHANGE_PASSCODE. It
     * saves or clears the remembered username based on the checkbox, then asks whether this
     * username has logged in before; the answer goes to hasUserLoggedInBeforeObserver.
     */
    private fun onLoggedIn() {
        val username = easyapp_log_in_edit_text_username.text.toString().trim()
        if (easyapp_log_in_check_box_remember_credential.isChecked) {
            loginViewModel.saveRememberCredential(username)
        } else {
            loginViewModel.clearRememberCredential()
        }
        loginViewModel.hasUserLoggedInBefore(username)
    }

    /**
     * A known username records the location and opens the main screen. A new one is added to the
     * logged-in list first, then goes straight to MainActivity when offline, or to passcode setup
     * when online.
     */
    private fun onHasUserLoggedInChecked(hasUserLoggedInBefore: Boolean) {
        val username = easyapp_log_in_edit_text_username.text.toString().trim()

        if (hasUserLoggedInBefore) {
            saveLocation()
            openMainScreen()
        } else {
            loginViewModel.addUsernameToLoggedInList(username)
            if (isPiOffline) {
                startActivity(Intent(this, MainActivity::class.java))
                // finishAffinity closes this activity and the ones below it in the task with the
                // same affinity, so Back does not return to login.
                finishAffinity()
            } else {
                // The login screen is not finished here, so it stays below the passcode screen.
                openSetupPasscodeScreen()
            }
        }
    }

    /**
     * Delegates to the view model; this runs when the terms screen returns RESULT_CANCELED.
     */
    private fun logout() {
        loginViewModel.logout()
    }

    private fun openForgotPasswordScreen() {
        val bundle = Bundle()
        bundle.putString(
            "com.cylatra.easyapp.android.ui.forgotpassword.username",
            easyapp_log_in_edit_text_username.text.toString().trim()
        )
        val intent = Intent(this, ForgotPasswordActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Tags the Dynatrace session with the trimmed username. need_fresh_menu is always false here.
     * finish() removes login from the back stack.
     */
    private fun openMainScreen() {
        Dynatrace.identifyUser(easyapp_log_in_edit_text_username.text.toString().trim())
        val bundle = Bundle()
        bundle.putBoolean("com.cylatra.easyapp.android.ui.main.main.need_passcode_setting", needPasscodeLogIn)
        bundle.putBoolean("com.cylatra.easyapp.android.ui.main.main.need_fresh_menu", false)
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    private fun openSetupPasscodeScreen() {
        val intent = Intent(this, ChangePassCodeActivity::class.java)
        intent.putExtra(
            "com.cylatra.easyapp.android.ui.setting.passcode.change.passcode_state",
            1
        )
        // is_login_first_time marks this as the setup for a first-time login.
        intent.putExtra("com.cylatra.easyapp.android.ui.setting.passcode.change.is_login_first_time", true)
        startActivity(intent)
    }

    /**
     * Does nothing without fine location permission. With no last known location, the Kotlin
     * toString of a null Double gives the text "null" for both latitude and longitude. Code, role
     * and ASC code come from userInfo, and the event is labelled "Login".
     */
    private fun saveLocation() {
        if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            val lastKnownLocation = locationUtility.getLastKnownLocation()
            val latitude = lastKnownLocation?.latitude.toString()
            val longitude = lastKnownLocation?.longitude.toString()
            val locationCode = userInfo?.locationCode
            val role = userInfo?.role
            val ipAddress = networkUtility.getIpAddress()
            val ascCode = userInfo?.selectedAscAccount?.ascCode

            loginViewModel.saveLocation(
                locationCode,
                ascCode,
                role,
                ipAddress,
                latitude,
                longitude,
                "Login"
            )
        }
    }

    /**
     * Only an exact match with easyapp_login_fail_to_login_error_message is swapped for the
     * incorrect username/password text. Any other failure string is shown as it came.
     */
    private fun showLogInFailure(result: String) {
        val errorMessage = if (result == getString(R.string.easyapp_login_fail_to_login_error_message)) {
            getString(R.string.easyapp_login_incorrect_username_password)
        } else {
            result
        }
        dismissDialog()
        showMessageDialog(errorMessage)
    }

    private fun showLocationCodeDialog() {
        showInputTextDialog(
            message = getString(R.string.easyapp_enter_location_code_message),
            hint = getString(R.string.easyapp_enter_location_code_hint),
            layoutResId = R.layout.easyapp_dialog_input_number
        )
    }

    /**
     * The logo size comes from dimension resources converted to Int, which drops any fraction, so
     * 96.5 px becomes 96.
     */
    private fun showContactDialog() {
        val request = ImageRequest(
            resId = R.drawable.easyapp_icon_logo_ais,
            newWidth = resources.getDimension(R.dimen.easyapp_confirm_dialog_image_width_large)
                .toInt(),
            newHeight = resources.getDimension(R.dimen.easyapp_confirm_dialog_image_height_large)
                .toInt()
        )

        showConfirmDialog(
            message = getString(R.string.easyapp_contact_ais_description),
            imageRequest = request,
            key = KEY_DIALOG_CALL_CENTER
        )
    }

    /**
     * Wraps the permission request in three callbacks. On denial, the caller's denied() runs
     * first, then the permanently-denied flag is stored, with a null response counted as false.
     */
    fun requestLocationPermission(granted: () -> Unit, denied: () -> Unit) {
        this.requestPermission(
            Manifest.permission.ACCESS_FINE_LOCATION,
            LocationPermissionGrantedListener(granted),
            ContinuePermissionRequest,
            { response: PermissionDeniedResponse? ->
                denied()
                loginViewModel.saveLocationPermissionPermanentDenied(
                    response?.isPermanentlyDenied ?: false
                )
            }
        )
    }

    /**
     * Answers to this dialog come back with the location_permission key to
     * LoginConfirmDialogListener.
     */
    fun showSettingPermissionDialog() {
        showConfirmDialog(
            message = getString(R.string.easyapp_login_permission_location_request_second),
            buttonOkMessage = getString(R.string.easyapp_login_permission_location_grant_second),
            buttonCancelMessage = getString(R.string.easyapp_login_permission_location_deny_second),
            key = "com.cylatra.easyapp.dialog.location_permission"
        )
    }

    /**
     * body runs only through CallPermissionGrantedListener. A denial shows the
     * call-permission-denied message.
     */
    fun requestCallPermission(body: () -> Unit) {
        this.requestPermission(
            Manifest.permission.CALL_PHONE,
            CallPermissionGrantedListener(body),
            CallPermissionRequestListener,
            { onCallPermissionDenied() }
        )
    }

    /**
     * A null role is checked as an empty string.
     */
    private fun needToShowLocationCodeDialog(role: String?): Boolean {
        return roleUtil.isRoleNeedLocationCode(role ?: "")
    }

    /**
     * ACTION_CALL places the call directly, which Android allows only once CALL_PHONE is granted,
     * the permission requestCallPermission asks for. The number comes from a string resource
     * parsed as a URI.
     */
    fun callAisCallCenter() {
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse(getString(R.string.easyapp_call_center_number))
        startActivity(intent)
    }

    private fun onCallPermissionDenied() {
        showMessageDialog(getString(R.string.easyapp_call_permission_denied))
    }

    private fun openWebViewScreen(webUrl: String) {
        val bundle = Bundle()
        bundle.putString("com.cylatra.easyapp.android.ui.webview.web_url", webUrl)
        bundle.putBoolean("com.cylatra.easyapp.android.ui.webview.show_tool_bar", false)
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Opens the system details page for this app, located by a package URI built from packageName.
     */
    fun goToPermissionSetting() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    private fun goToLocationServiceSetting() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
    }

    /**
     * Under the passcode request code, only RESULT_OK and RESULT_CANCELED are acted on. For the
     * location service request, only RESULT_OK starts the location provider request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHANGE_PASSCODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    onLoggedIn()
                }
                Activity.RESULT_CANCELED -> {
                    logout()
                }
            }
        } else if (requestCode == REQUEST_LOCATION_SERVICE_REQUEST_CODE && resultCode == RESULT_OK) {
            locationUtility.requestLocationProvider()
        }
    }
}
