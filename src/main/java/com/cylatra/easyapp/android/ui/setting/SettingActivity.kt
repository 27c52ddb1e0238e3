/*
 * Shows a settings screen whose list is built after a chain of loads. setup requests user info,
 * its success observer asks the main view model for the main menu, and both the success and
 * failure observers of that request ask the setting view model to build the list, which is then
 * pushed into the adapter. Passcode entry points never navigate directly: they ask for the current
 * passcode setting, and its observer chooses between PIN verification and the passcode menu.
 * Web-link rows ask the main view model to resolve a URL, and each emitted URL opens a web view
 * titled with the stored location name.
 */
package com.cylatra.easyapp.android.ui.setting

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.helper.fingerprint.BiometricScanner
import com.cylatra.easyapp.android.helper.pns.TokenUploader
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.logout.LogoutNavigatorActivity
import com.cylatra.easyapp.android.ui.main.MainViewModel
import com.cylatra.easyapp.android.ui.passcode.VerifyPassCodeActivity
import com.cylatra.easyapp.android.ui.passcode.VerifyPassCodeViewModel
import com.cylatra.easyapp.android.ui.password.change.ChangePasswordActivity
import com.cylatra.easyapp.android.ui.setting.adapter.SettingAdapter
import com.cylatra.easyapp.android.ui.setting.adapter.holder.SettingItem
import com.cylatra.easyapp.android.ui.setting.passcode.PassCodeMenuActivity
import com.cylatra.easyapp.android.ui.webview.WebViewActivity
import com.cylatra.easyapp.android.vo.rest.menu.Menu
import com.cylatra.easyapp.android.vo.rest.menu.Redirect
import com.cylatra.easyapp.android.vo.ui.menu.HomeInfo
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.setting.PassCodeSetting
import com.cylatra.easyapp.android.widget.SettingItemView
import com.cylatra.easyapp.android.widget.TitlebarView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.android.ext.android.getKoin

class SettingActivity : EasyAppActivity() {

    companion object {
        /**
         * One key serves three uses: it is read from the launch extras, written to and read from
         * saved state, and forwarded to PassCodeMenuActivity.
         */
        const val EXTRA_NEED_PASSCODE_SETTING =
            "com.cylatra.easyapp.android.ui.setting.need_passcode_setting"
    }

    /**
     * Assigned in initBiometricScanner, which prepare calls. createSettingMenu reads it, so
     * building the menu before that would throw UninitializedPropertyAccessException.
     */
    private lateinit var bioMetricScanner: BiometricScanner
    private var needPasscodeLogIn = false
    /**
     * Stays null until user info loads successfully. createSettingMenu then uses empty strings for
     * role and position, and web-link rows pass the null through unchanged.
     */
    private var userInfo: UserInfo? = null
    private val settingAdapter = SettingAdapter()
    /**
     * Web view title. It stays empty until a main-menu success supplies a location name, and
     * becomes empty again if that name is null.
     */
    private var locationName = ""
    private val authViewModel by lazy { getViewModel<AuthViewModel>() }
    private val settingViewModel by lazy { getViewModel<SettingViewModel>() }
    private val mainViewModel by lazy { getViewModel<MainViewModel>() }
    private val verifyPassCodeViewModel by lazy { getViewModel<VerifyPassCodeViewModel>() }
    /**
     * Resolved from Koin's root scope rather than through a view model getter, and only on first
     * use, which is logout.
     */
    private val tokenUploader: TokenUploader by lazy {
        getKoin().rootScope.get<TokenUploader>()
    }

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_setting
    }

    /**
     * Every LiveData observer is registered here with this activity as lifecycle owner, so the
     * callbacks stop when the activity is destroyed.
     */
    override fun prepare() {
        observeSettingViewModel()
        observeVerifyPassCodeViewModel()
        observeMainViewModel()
        observeAuthViewModel()
        initBiometricScanner()
        findViewById<SettingItemView>(R.id.easyapp_setting_passcode_menu_item_pin_and_fingerprint).setOnClickListener {
            goToPasscodeSetting()
        }
        findViewById<TextView>(R.id.easyapp_setting_change_password_text_view).setOnClickListener {
            goToChangePassword()
        }
        findViewById<TitlebarView>(R.id.easyapp_setting_titlebar).setOnBackClick {
            finish()
        }
        findViewById<SettingItemView>(R.id.easyapp_setting_logout_setting_item).setOnClickListener {
            logout()
        }
        val settingRecyclerView = findViewById<RecyclerView>(R.id.easyapp_setting_recycler_view)
        settingRecyclerView.adapter = settingAdapter
        settingRecyclerView.layoutManager = LinearLayoutManager(this)
        // The when has no else branch, so a row whose action is not 1, 2 or 3 does nothing when
        // clicked.
        settingAdapter.onSettingClick = { data ->
            when (data.action) {
                // passcode setting
                1 -> goToPasscodeSetting()
                // log out
                2 -> logout()
                // web link
                3 -> getMenuUrl(userInfo, data.redirect)
            }
        }
    }

    override fun bindView() {
    }

    override fun restoreArgument(bundle: Bundle) {
        // getBoolean returns false when the key is absent, so a plain launch does not open
        // passcode setup.
        needPasscodeLogIn = bundle.getBoolean(EXTRA_NEED_PASSCODE_SETTING)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        needPasscodeLogIn = savedInstanceState.getBoolean(EXTRA_NEED_PASSCODE_SETTING)
    }

    override fun restore() {
    }

    override fun setup() {
        // This is the first step of the chain, user info, then main menu, then setting list.
        // Nothing is shown in the list until it completes or the menu request fails.
        authViewModel.getUserInfo(false)
    }

    override fun initialize() {
        // When the launching screen asked for passcode setup, the passcode flow opens at once,
        // alongside the normal menu loading.
        if (needPasscodeLogIn) {
            goToPasscodeSetting()
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        // The flag is saved so a recreated activity restores it through restoreInstanceState.
        outState.putBoolean(EXTRA_NEED_PASSCODE_SETTING, needPasscodeLogIn)
    }

    private fun observeMainViewModel() {
        with(mainViewModel) {
            getMainMenuSuccess.observe(this@SettingActivity, getMainMenuSuccessObserver)
            getMainMenuFailure.observe(this@SettingActivity, getMainMenuFailureObserver)
            getMainMenuLoading.observe(this@SettingActivity, getMainMenuLoadingObserver)
            getMenuUrl.observe(this@SettingActivity, getMenuUrlObserver)
        }
    }

    private fun observeAuthViewModel() {
        with(authViewModel) {
            getUserInfoSuccess.observe(this@SettingActivity, getUserInfoSuccessObserver)
            getUserInfoFailure.observe(this@SettingActivity, getUserInfoFailureObserver)
            getUserInfoLoading.observe(this@SettingActivity, getUserInfoLoadingObserver)
        }
    }

    private fun observeSettingViewModel() {
        with(settingViewModel) {
            getPassCodeSetting.observe(this@SettingActivity, getPassCodeSettingObserve)
            createSettingMenu.observe(this@SettingActivity, createSettingMenuObserve)
        }
    }

    private fun observeVerifyPassCodeViewModel() {
        with(verifyPassCodeViewModel) {
            setPassCodePinEnable.observe(this@SettingActivity, setPassCodePinEnableObserve)
            setPassCodeTouchIdEnable.observe(
                this@SettingActivity,
                setPassCodeTouchIdEnableObserve
            )
            clearPinCode.observe(this@SettingActivity, clearPinCodeObserve)
        }
    }

    /**
     * The target screen depends on whether a PIN is already enabled, and getPassCodeSettingObserve
     * decides that.
     */
    private fun goToPasscodeSetting() {
        settingViewModel.getPassCodeSetting()
    }

    private fun goToChangePassword() {
        startActivity(Intent(this, ChangePasswordActivity::class.java))
    }

    private fun initBiometricScanner() {
        val biometricBuilder = BiometricScanner.BiometricBuilder(this)
        bioMetricScanner = biometricBuilder.build()
    }

    /**
     * The security label depends on whether the scanner reports fingerprint as usable. The version
     * comes from the installed package info, and a null menu list becomes empty, so the failure
     * path still requests a list.
     */
    private fun createSettingMenu(settingMenuList: List<Menu>?) {
        settingViewModel.createSettingMenu(
            userInfo?.role ?: "",
            userInfo?.position ?: "",
            if (bioMetricScanner.isFingerprintUsable()) {
                resources.getString(R.string.easyapp_setting_pin_and_fingerprint_label)
            } else {
                resources.getString(R.string.easyapp_setting_pin_label)
            },
            resources.getString(R.string.easyapp_setting_app_version_label),
            packageManager.getPackageInfo(packageName, 0).versionName,
            resources.getString(R.string.easyapp_setting_logout_label),
            settingMenuList ?: emptyList()
        )
    }

    private fun getMenuUrl(userInfo: UserInfo?, redirect: Redirect?) {
        mainViewModel.getMenuUrl(userInfo, redirect)
    }

    private fun openWebViewScreen(webUrl: String) {
        val bundle = Bundle()
        // These extras use literal key strings rather than shared constants.
        bundle.putString("com.cylatra.easyapp.android.ui.webview.web_url", webUrl)
        bundle.putString("com.cylatra.easyapp.android.ui.webview.title", locationName)
        val i = Intent(this@SettingActivity, WebViewActivity::class.java)
        i.putExtras(bundle)
        startActivity(i)
    }

    private fun logout() {
        // Uploader state is cleared before leaving. finishAffinity then finishes this activity and
        // the ones below it in the task with the same affinity, leaving LogoutNavigatorActivity as
        // the next screen.
        tokenUploader.clearUpdate()
        startActivity(Intent(this, LogoutNavigatorActivity::class.java))
        finishAffinity()
    }

    private val getPassCodeSettingObserve = Observer<PassCodeSetting> {
        // With a PIN on, the user must first pass VerifyPassCodeActivity, which is told to show a
        // cancel button. With no PIN, the passcode menu opens directly and receives the current
        // flag.
        if (it.isPinEnable) {
            val bundle = Bundle()
            bundle.putString(
                "com.cylatra.easyapp.android.ui.passcode.target_activity",
                "com.cylatra.easyapp.android.ui.passcode.go_to.pass_code_screen"
            )
            bundle.putBoolean("com.cylatra.easyapp.android.ui.passcode.should_show_cancel_button", true)
            val i = Intent(this@SettingActivity, VerifyPassCodeActivity::class.java)
            i.putExtras(bundle)
            startActivity(i)
        } else {
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_NEED_PASSCODE_SETTING, needPasscodeLogIn)
            val i = Intent(this@SettingActivity, PassCodeMenuActivity::class.java)
            i.putExtras(bundle)
            startActivity(i)
        }
    }

    /**
     * Each emission replaces the adapter's whole item list rather than merging into it.
     */
    private val createSettingMenuObserve = Observer<ArrayList<SettingItem.Base>> {
        settingAdapter.itemList = it
    }

    private val setPassCodePinEnableObserve = Observer<PassCodeSetting> {
    }

    private val setPassCodeTouchIdEnableObserve = Observer<PassCodeSetting> {
    }

    private val clearPinCodeObserve = Observer<Boolean> {
    }

    private val getMainMenuSuccessObserver = Observer<HomeInfo> {
        // Stores the title before building the menu, so later web-link taps use this location
        // name.
        locationName = it.locationName ?: ""
        createSettingMenu(it.settingMenu)
    }

    private val getMainMenuFailureObserver = Observer<String> {
        // A failed menu load still produces a setting list, just without server-provided rows.
        createSettingMenu(null)
    }

    private val getMainMenuLoadingObserver = Observer<Unit> {
    }

    /**
     * Each URL emission starts a new WebViewActivity. Repeated emissions open repeated screens.
     */
    private val getMenuUrlObserver = Observer<String> { webUrl ->
        openWebViewScreen(webUrl)
    }

    private val getUserInfoSuccessObserver = Observer<UserInfo> {
        // userInfo is stored before the menu request, so createSettingMenu, which runs from that
        // request's observers, sees this role and position. A user with no selected account sends
        // a null account code.
        userInfo = it
        mainViewModel.getMainMenuList(
            it.selectedAscAccount?.ascCode,
            it.locationCode,
            it.role,
            false
        )
    }

    private val getUserInfoFailureObserver = Observer<String> {
    }

    private val getUserInfoLoadingObserver = Observer<Unit> { }
}
