/*
 * Runs the app's startup checks and sends the user to verification, login or the main screen.
 * setup() starts a service status check; either result leads to a camera and storage permission
 * request, and only full grant loads the config. The config result either shows an update dialog
 * or reads the passcode setting. An enabled PIN opens VerifyPassCodeActivity; otherwise a token
 * check, user info and main menu fetch lead to MainActivity. Each failure after the token check
 * wipes stored credentials and opens LoginActivity. Observers are registered in prepare().
 */
package com.cylatra.easyapp.android.ui.splashScreen

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.AlertMessageDialogListener
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.auth.ByPassLoginViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.login.LoginActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.main.MainViewModel
import com.cylatra.easyapp.android.ui.passcode.VerifyPassCodeActivity
import com.cylatra.easyapp.android.ui.passcode.VerifyPassCodeViewModel
import com.cylatra.easyapp.android.vo.ui.menu.HomeInfo
import com.cylatra.easyapp.android.vo.ui.pi.offline.CheckServiceStatusResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.setting.PassCodeSetting
import com.cylatra.library.android.kotlin.extension.requestPermissionList
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashScreenActivity : EasyAppActivity() {


    /**
     * Tags passed as dialog keys; onClickButtonOkDialog matches the tag of the clicked dialog
     * against them to choose the action.
     */
    companion object {
        private const val DIALOG_ROOT_DETECTION = "com.cylatra.easyapp.android.ui.splashscreen.dialog_root_detection"
        private const val DIALOG_UPDATE_APP = "com.cylatra.easyapp.android.ui.splashscreen.dialog_update_app"
        private const val DIALOG_PERMISSION_DENIED = "com.cylatra.easyapp.android.ui.splashscreen.dialog_permission_denied"

    }

    private val splashScreenViewModel: SplashScreenViewModel by viewModel()
    private val mainViewModel: MainViewModel by viewModel()
    private val dialogViewModel: DialogViewModel by viewModel()
    private val verifyPassCodeViewModel: VerifyPassCodeViewModel by viewModel()
    private val bypassLoginViewModel: ByPassLoginViewModel by viewModel()
    private val authViewModel: AuthViewModel by viewModel()

    /**
     * A true config result means the installed version must be updated, so the update dialog is
     * shown and the passcode check waits. False goes straight on to the passcode setting.
     */
    private val getConfigSuccessObserver: Observer<Boolean> = Observer {
        if (it) {
            showNeedUpdateDialog()
        } else {
            checkPasscodeSetting()
        }
    }

    /**
     * A config load failure does not block startup; the flow carries on as if no update were
     * needed.
     */
    private val getConfigFailureObserver: Observer<String> = Observer {
        checkPasscodeSetting()
    }

    /**
     * With PIN enabled, verification replaces the splash screen: the target key routes
     * VerifyPassCodeActivity to the main screen afterwards, and the cancel button is hidden.
     * Calling finish() keeps the splash out of the back stack. Without PIN, the view model checks
     * the stored token next.
     */
    private val getPassCodeSettingObserver: Observer<PassCodeSetting> = Observer {
        if (it.isPinEnable) {

            val goToVerifyPinIntent = Bundle()
            goToVerifyPinIntent.putString("com.cylatra.easyapp.android.ui.passcode.target_activity", "com.cylatra.easyapp.android.ui.passcode.go_to.main_screen")
            goToVerifyPinIntent.putBoolean("com.cylatra.easyapp.android.ui.passcode.should_show_cancel_button", false)
            goToVerifyPinIntent.putBoolean("com.cylatra.easyapp.android.ui.passcode.should_show_bottom_button", true)

            val intentWithData = Intent(this, VerifyPassCodeActivity::class.java)
            intentWithData.putExtras(goToVerifyPinIntent)

            startActivity(intentWithData)
            finish()
        } else {
            splashScreenViewModel.bypassWhenTokenIsAvailable()
        }
    }

    /**
     * Only an unexpired token leads on to fetching user info; an expired or missing one goes
     * straight to login without clearing data.
     */
    private val getAccessTokenNotExpireObserver: Observer<Boolean> = Observer {
        if (it) {
            authViewModel.getUserInfo(false)
        } else {
            goToLoginActivity()
        }

    }

    private val getUserInfoSuccessObserver: Observer<UserInfo> = Observer {
        // The ASC code is null when the user has no selected account, and it is passed on as null.
        mainViewModel.getMainMenuList(it.selectedAscAccount?.ascCode, it.locationCode, it.role, true)
    }

    /**
     * Clearing before login means the next launch finds PIN disabled and no token, so it goes to
     * login again until the user signs in.
     */
    private val getUserInfoFailureObserver : Observer<String> = Observer {
        clearUserData()
        goToLoginActivity()
    }

    private val getUserInfoLoadingObserver: Observer<Unit> = Observer {

    }

    /**
     * MainActivity receives the need_fresh_menu flag set to true.
     */
    private val getMainMenuSuccessObserver: Observer<HomeInfo> = Observer {
        val goToMainIntent = Bundle()
        goToMainIntent.putBoolean("com.cylatra.easyapp.android.ui.main.main.need_fresh_menu", true)

        val intentWithData = Intent(this, MainActivity::class.java)
        intentWithData.putExtras(goToMainIntent)
        startActivity(intentWithData)
        finish()
    }

    private val getMainMenuFailureObserver : Observer<String> = Observer {
        clearUserData()
        goToLoginActivity()
    }

    private val getMainMenuLoadingObserver: Observer<Unit> = Observer {

    }

    /**
     * The offline flag is the inverse of isOnline: a result with isOnline false stores and posts
     * true. postValue is used, so observers of isPiOffline see it asynchronously.
     */
    private val checkServiceStatusSuccessObserver : Observer<CheckServiceStatusResult> = Observer {
        splashScreenViewModel.savePiOfflineCredential(!it.isOnline)
        splashScreenViewModel.isPiOffline().postValue(!it.isOnline)
        checkRuntimePermission()
    }

    /**
     * A failed status check skips saving the offline flag but still continues to the permission
     * request.
     */
    private val checkServiceStatusFailureObserver : Observer<String> = Observer {
        checkRuntimePermission()
    }

    private val checkServiceStatusLoadingObserver: Observer<Unit> = Observer {
    }

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_splash_screen
    }

    override fun bindView() {

    }

    override fun initialize() {

    }

    override fun restore() {

    }

    override fun restoreArgument(bundle: Bundle) {

    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun saveInstanceState(outState: Bundle) {

    }

    override fun prepare() {
        // OK on the root detection or permission denied dialog ends the activity; OK on the update
        // dialog opens the store page.
        dialogViewModel.alertMessage.observe(this, object : AlertMessageDialogListener {

            override fun onClickButtonOkDialog(tag: String?, bundle: Bundle?) {
                when (tag) {
                    DIALOG_ROOT_DETECTION -> finish()
                    DIALOG_UPDATE_APP -> confirmToUpdate()
                    DIALOG_PERMISSION_DENIED -> finish()
                }
            }

        })

        splashScreenViewModel.getConfigSuccess.observe(this, getConfigSuccessObserver)
        splashScreenViewModel.getConfigFailure.observe(this, getConfigFailureObserver)
        splashScreenViewModel.getPassCodeSetting.observe(this, getPassCodeSettingObserver)
        splashScreenViewModel.getAccessTokenNotExpire.observe(this, getAccessTokenNotExpireObserver)

        mainViewModel.getMainMenuSuccess.observe(this, getMainMenuSuccessObserver)
        mainViewModel.getMainMenuFailure.observe(this, getMainMenuFailureObserver)
        mainViewModel.getMainMenuLoading.observe(this, getMainMenuLoadingObserver)

        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)

        splashScreenViewModel.checkServiceStatusSuccess.observe(this, checkServiceStatusSuccessObserver)
        splashScreenViewModel.checkServiceStatusFailure.observe(this, checkServiceStatusFailureObserver)
        splashScreenViewModel.checkServiceStatusLoading.observe(this, checkServiceStatusLoadingObserver)
    }

    /**
     * The whole startup chain starts here; every later step is started by an observer reacting to
     * the previous step's result.
     */
    override fun setup() {
        checkServiceStatus()
    }

    private fun confirmToUpdate() {
        // The market scheme opens this app's own store listing by package name; the splash then
        // finishes, so returning does not resume the flow.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${packageName}")))
        finish()
    }

    private fun cancelUpdate() {
        splashScreenViewModel.getPassCodeSetting()
    }

    private fun showNeedUpdateDialog() {
        showMessageDialog(
                message = this.getString(R.string.easyapp_text_update_version),
                key = DIALOG_UPDATE_APP
        )
    }

    private fun checkPasscodeSetting() {
        splashScreenViewModel.getPassCodeSetting()
    }

    private fun checkServiceStatus(){
        splashScreenViewModel.checkServiceStatus()
    }

    /**
     * The login screen replaces the splash, so Back from login does not return here.
     */
    private fun goToLoginActivity() {
        val intentWithData = Intent(this, LoginActivity::class.java)
        startActivity(intentWithData)
        finish()
        finish()
    }

    private fun checkRuntimePermission() {
        // A null report counts as not granted because of the == true comparison. When a rationale
        // would be shown, the request simply continues without explaining anything to the user.
        requestPermissionList(listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), { report ->
            if (report?.areAllPermissionsGranted() == true) {
                splashScreenViewModel.loadConfig()

            } else {
                showMessageDialog(
                        message = this.getString(R.string.easyapp_general_permission_denied),
                        key = DIALOG_PERMISSION_DENIED
                )
            }
        }, { _, token ->
            token?.continuePermissionRequest()
        })
    }

    /**
     * Removes the session token, PIN code, bypass token and login method, and turns off PIN and
     * touch ID, so no stored credential survives a failed user info or menu fetch.
     */
    private fun clearUserData(){
        this.bypassLoginViewModel.deleteSessionToken()
        this.verifyPassCodeViewModel.clearPinCode()
        this.verifyPassCodeViewModel.setPinEnable(false)
        this.verifyPassCodeViewModel.setTouchIdEnable(false)
        this.verifyPassCodeViewModel.clearBypassToken()
        this.verifyPassCodeViewModel.clearLogInMethod()
    }
}
