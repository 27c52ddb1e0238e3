/*
 * Runs the home screen: it loads the user's profile, then the menu for the selected account, and
 * shows a grid of menu buttons and a bottom navigation bar. Control moves through LiveData
 * observers: setup asks MainViewModel whether offline mode applies, that observer picks the online
 * or offline user-info request, the user-info observer requests the menu, payment summary and news
 * count, and the menu observer stores the lists and has the view model convert them for the
 * adapter. Menu clicks, URL schemes and forwarded redirects all lead to onMenuClick or getMenuUrl,
 * which open a native screen, an external app or the web view. Menu lists, user info and flags are
 * kept in fields and written to the saved instance state.
 */
package com.cylatra.easyapp.android.ui.main

import android.content.Intent
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.AlertMessageDialogListener
import com.cylatra.easyapp.android.dialog.alert.confirm.ConfirmDialogListener
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.extension.trimMenuRestrictWord
import com.cylatra.easyapp.android.helper.pns.TokenUploader
import com.cylatra.easyapp.android.ui.allmenu.AllMenuActivity
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.login.LoginActivity
import com.cylatra.easyapp.android.ui.menu.adapter.BottomNavigationItem
import com.cylatra.easyapp.android.ui.menu.adapter.MenuAdapter
import com.cylatra.easyapp.android.ui.menu.adapter.MenuItem
import com.cylatra.easyapp.android.ui.menu.adapter.MenuLayoutManager
import com.cylatra.easyapp.android.ui.news.CommunicationNewsActivity
import com.cylatra.easyapp.android.ui.news.CommunicationNewsViewModel
import com.cylatra.easyapp.android.ui.news.content.NewsImageContentActivity
import com.cylatra.easyapp.android.ui.news.content.NewsPdfContentActivity
import com.cylatra.easyapp.android.ui.news.content.NewsVideoContentActivity
import com.cylatra.easyapp.android.ui.setting.SettingActivity
import com.cylatra.easyapp.android.ui.urlscheme.UrlSchemeViewModel
import com.cylatra.easyapp.android.ui.webview.WebViewActivity
import com.cylatra.easyapp.android.util.ActivityPageNavigator
import com.cylatra.easyapp.android.util.DateUtility
import com.cylatra.easyapp.android.util.FibreUtility
import com.cylatra.easyapp.android.util.PlayStoreUtility
import com.cylatra.easyapp.android.vo.rest.menu.Menu
import com.cylatra.easyapp.android.vo.rest.menu.Redirect
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsCount
import com.cylatra.easyapp.android.vo.ui.dialog.ImageRequest
import com.cylatra.easyapp.android.vo.ui.menu.AscAccount
import com.cylatra.easyapp.android.vo.ui.menu.ForwardUrl
import com.cylatra.easyapp.android.vo.ui.menu.HomeInfo
import com.cylatra.easyapp.android.vo.ui.mygoal.MyGoalSummaryResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.widget.WhiteThemeMainProfileView
import kotlinx.android.synthetic.main.easyapp_activity_main.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : EasyAppActivity() {

    companion object {

        /**
         * Dialog keys route button clicks back to the listeners below. The listeners switch on the
         * key alone, so each key must differ from every other dialog key this screen uses.
         */
        const val KEY_EXIT_CONFIRMATION =
                "com.cylatra.easyapp.android.ui.main.main.key_exit_confirmation"
        const val KEY_OPEN_LINK_NEWS =
            "com.cylatra.easyapp.android.ui.main.main.key_open_link_news"
        const val KEY_OPEN_NEW_NUMBER =
            "com.cylatra.easyapp.android.ui.main.main.key_open_new_number"

        /**
         * Bundle keys used by saveInstanceState and restoreInstanceState. restoreArgument also
         * reads the passcode, fresh-menu, offline and forward-URL keys. Renaming a key means state
         * saved under the old name is no longer restored.
         */
        const val EXTRA_MENU_LIST =
                "com.cylatra.easyapp.android.ui.main.main.menu_list"
        const val EXTRA_NAVIGATION_BAR_LIST =
                "com.cylatra.easyapp.android.ui.main.main.navigation_bar_list"
        const val EXTRA_CONVERTED_MENU_LIST =
                "com.cylatra.easyapp.android.ui.main.main.converted_menu_list"
        const val EXTRA_USER_INFO =
                "com.cylatra.easyapp.android.ui.main.main.user_info"
        const val EXTRA_NEED_PASSCODE_SETTING =
                "com.cylatra.easyapp.android.ui.main.main.need_passcode_setting"
        const val EXTRA_LOCATION_NAME =
                "com.cylatra.easyapp.android.ui.main.main.location_name"
        const val EXTRA_NEED_FRESH_MENU =
                "com.cylatra.easyapp.android.ui.main.main.need_fresh_menu"
        const val EXTRA_IS_PI_OFFLINE =
                "com.cylatra.easyapp.android.ui.main.main.is_pi_offline"
        const val EXTRA_FORWARD_WEB_URL =
                "com.cylatra.easyapp.android.ui.main.main.forward_web_url"
        const val EXTRA_BANNER_LIST =
                "com.cylatra.easyapp.android.ui.main.main.banner_list"

        /**
         * Column count of the menu grid, passed to MenuLayoutManager in prepare.
         */
        const val MENU_COLUMN_COUNT = 3
        /**
         * External page opened by the OK button of the KEY_OPEN_LINK_NEWS dialog.
         */
        const val WEB_AIS_PARTNER = "https://www.facebook.com/aispartner/"

    }

    /**
     * Helpers are resolved lazily through Koin, so each one is created on first access.
     */
    private val activityPageNavigator: ActivityPageNavigator by inject()
    private val dateUtility: DateUtility by inject()
    private val tokenUploader: TokenUploader by inject()
    private val playStoreUtility: PlayStoreUtility by inject()
    private val fibreUtility: FibreUtility by inject()

    /**
     * View models scoped to this activity by Koin. Requests go in through their methods, and
     * results come back through the LiveData observed in prepare.
     */
    private val mainViewModel: MainViewModel by viewModel()
    private val authViewModel: AuthViewModel by viewModel()
    private val dialogViewModel: DialogViewModel by viewModel()
    private val communicationNewsViewModel: CommunicationNewsViewModel by viewModel()
    private val urlSchemeViewModel: UrlSchemeViewModel by viewModel()

    /**
     * Menu shown in the grid. It is null until the menu request returns, or after restoring state
     * that held none. In offline mode updateMainMenuList replaces it with a single offline entry.
     */
    private var menuList: ArrayList<Menu>? = null
    /**
     * Full menu that menuUrlSchemeObserver searches to match a URL scheme. It is not saved in the
     * instance state, so after recreation it stays null until the menu loads again or offline mode
     * refills it.
     */
    private var allMenuList: ArrayList<Menu>? = null
    /**
     * Assigned in prepare; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var menuAdapter: MenuAdapter
    /**
     * Adapter-ready items last produced by the view model. Here they are only saved into and
     * restored from the instance state.
     */
    private var convertedMenuList: ArrayList<MenuItem.Base>? = arrayListOf()
    /**
     * Raw menus for the bottom bar. The field is internal, so code in the same module outside this
     * class can reach it.
     */
    internal var navigationBarList: ArrayList<Menu>? = arrayListOf()
    private var userInfo: UserInfo? = null
    private var locationName: String? = null
    /**
     * Taken from the arguments or the saved state. When true, initialize opens the passcode
     * setting screen and setup skips the loading dialog.
     */
    private var needPasscodeLogIn = false
    /**
     * Set from the offline credential check. It switches user info to the offline request, skips
     * the menu request when the account changes, and makes updateMainMenuList use the single
     * offline menu.
     */
    private var isPiOffline = false
    /**
     * Last unread-news count from the view model. Every bar rebuild reuses it, so the badge is not
     * reset when the menu arrives after the count.
     */
    private var newsBadgeCount = 0

    private var needFreshMenu = true

    /**
     * Layout inflated for this screen; the synthetic view properties used below come from it.
     */
    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_main
    }

    override fun bindView() {}

    /**
     * Registers the view model observers, then builds the menu adapter and recycler view, the
     * dialog listeners and the profile view callbacks.
     */
    override fun prepare() {
        // observe view model data
        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)
        authViewModel.getUserInfoPiOfflineSuccess.observe(this, getUserInfoPiOfflineSuccessObserver)
        authViewModel.getUserInfoPiOfflineFailure.observe(this, getUserInfoPiOfflineFailureObserver)
        authViewModel.getUserInfoPiOfflineLoading.observe(this, getUserInfoPiOfflineLoadingObserver)
        authViewModel.saveSelectedAscCode.observe(this, saveSelectedAscCodeObserver)
        mainViewModel.getMainMenuSuccess.observe(this, getMainMenuSuccessObserver)
        mainViewModel.getMainMenuFailure.observe(this, getMainMenuFailureObserver)
        mainViewModel.getMainMenuLoading.observe(this, getMainMenuLoadingObserver)
        mainViewModel.getSummaryPaymentSuccess.observe(this, getSummaryPaymentSuccessObserver)
        mainViewModel.getSummaryPaymentFailure.observe(this, getSummaryPaymentFailureObserver)
        mainViewModel.getSummaryPaymentLoading.observe(this, getSummaryPaymentLoadingObserver)
        mainViewModel.getFibreDeepLink.observe(this, getFibreDeepLinkObserver)
        mainViewModel.updateMainMenuList.observe(this, updateMainMenuListObserver)
        mainViewModel.updateNavigationBarList.observe(this, updateNavigationBarListObserver)
        mainViewModel.forwardUrl.observe(this, forwardUrlObserver)
        mainViewModel.getMenuUrl.observe(this, getMenuUrlObserver)
        mainViewModel.getSalesReportUrl.observe(this, getSalesReportUrlObserver)
        mainViewModel.openFibreApp.observe(this, openFibreAppObserver)
        mainViewModel.openPlayStore.observe(this, openPlayStoreObserver)
        communicationNewsViewModel.getCommunicationNewsCountSuccess.observe(this, getCommunicationNewsCountSuccessObserver)
        communicationNewsViewModel.getCommunicationNewsCountFailure.observe(this, getCommunicationNewsCountFailureObserver)
        communicationNewsViewModel.getCommunicationNewsCountLoading.observe(this, getCommunicationNewsCountLoadingObserver)
        communicationNewsViewModel.getCommunicationNewsByIdSuccess.observe(this, getCommunicationNewsByIdSuccessObserver)
        communicationNewsViewModel.getCommunicationNewsByIdFailure.observe(this, getCommunicationNewsByIdFailureObserver)
        communicationNewsViewModel.getCommunicationNewsByIdLoading.observe(this, getCommunicationNewsByIdLoadingObserver)
        communicationNewsViewModel.getCommunicationNewsNotificationCount.observe(this, getCommunicationNewsNotificationCountObserver)
        urlSchemeViewModel.communicationNewsUrlScheme.observe(this, communicationNewsUrlSchemeObserver)
        urlSchemeViewModel.menuUrlScheme.observe(this, menuUrlSchemeObserver)
        urlSchemeViewModel.homeUrlScheme.observe(this, homeUrlSchemeObserver)
        // The offline credential result starts the load chain; see getPiOfflineCredentialObserver.
        mainViewModel.getPiOfflineCredential.observe(this, getPiOfflineCredentialObserver)
        // prepare menu adapter
        menuAdapter = MenuAdapter(supportFragmentManager, userInfo, null)
        // Only MenuButton items may trigger this callback, because the cast throws for any other
        // item type. A null targetType becomes "", which matches no branch in onMenuClick.
        menuAdapter.setOnMenuClick { menu ->
            (menu as MenuItem.MenuButton).apply {
                onMenuClick(targetType ?: "", redirect)
            }
        }
        // prepare menu recycler view
        easyapp_main_recycler_view_menu.layoutManager = MenuLayoutManager(
            this,
            menuAdapter,
            MENU_COLUMN_COUNT
        )
        easyapp_main_recycler_view_menu.adapter = menuAdapter
        // prepare dialog
        dialogViewModel.alertMessage.observe(this, alertMessageDialogListener)
        dialogViewModel.alertConfirm.observe(this, confirmDialogListener)
        // set event
        easyapp_main_shadow_view_switch_account.setOnClickListener { }
        // The profile view reports account switches and whether the account popup is showing. The
        // shadow is shown and hidden along with the popup.
        easyapp_main_profile_view_content.setListener(object : WhiteThemeMainProfileView.Listener {
            override fun onAscAccountSelected(account: AscAccount, isNewAccount: Boolean) {
                onAscCodeChanged(account)
            }

            override fun onSwitchAccountWindowDismiss() {
                easyapp_main_shadow_view_switch_account.hide()
            }

            override fun onSwitchAccountWindowShow() {
                easyapp_main_shadow_view_switch_account.show()
            }
        })
    }

    /**
     * Converts an empty list so the grid clears at once, saves the choice, then reloads the menu
     * for the new account with the last flag true. In offline mode no request is sent, because
     * updateMainMenuList has already put the offline entry back into the cleared list.
     */
    private fun onAscCodeChanged(account: AscAccount) {
        menuList = arrayListOf()
        updateMainMenuList()
        authViewModel.saveSelectedAscCode(account)
        if (!isPiOffline) {
            mainViewModel.getMainMenuList(
                account.ascCode, userInfo?.locationCode, userInfo?.role, true)
        }
        easyapp_main_profile_view_content.setTextASC(account.ascCode)
    }

    /**
     * Missing booleans read as false, so needFreshMenu's initial true becomes false when its key
     * is absent. A forwarded redirect goes to mainViewModel.forwardUrl and comes back through
     * forwardUrlObserver.
     */
    override fun restoreArgument(bundle: Bundle) {
        needPasscodeLogIn = bundle.getBoolean(EXTRA_NEED_PASSCODE_SETTING)
        needFreshMenu = bundle.getBoolean(EXTRA_NEED_FRESH_MENU)
        isPiOffline = bundle.getBoolean(EXTRA_IS_PI_OFFLINE)
        bundle.getParcelable<Redirect>(EXTRA_FORWARD_WEB_URL)?.let {
            mainViewModel.forwardUrl(it)
        }
    }

    /**
     * Opens the passcode setup, when required, before pending URL schemes are handled.
     */
    override fun initialize() {
        checkPasscodeLogIn()
        checkUrlScheme()
    }

    private fun checkPasscodeLogIn() {
        if (needPasscodeLogIn) {
            goToPasscodeSettingScreen()
        }
    }

    private fun checkUrlScheme() {
        urlSchemeViewModel.handleUrlScheme(false)
    }

    /**
     * Called after each menu conversion, so a menu URL scheme is matched only once the lists it
     * searches have been set.
     */
    private fun checkMenuUrlScheme() {
        urlSchemeViewModel.handleMenuUrlScheme(true)
    }

    /**
     * Mirrors saveInstanceState key by key. A list that was saved as null comes back as null.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        menuList = savedInstanceState.getParcelableArrayList(EXTRA_MENU_LIST)
        navigationBarList = savedInstanceState.getParcelableArrayList(EXTRA_NAVIGATION_BAR_LIST)
        userInfo = savedInstanceState.getParcelable(EXTRA_USER_INFO)
        needPasscodeLogIn = savedInstanceState.getBoolean(EXTRA_NEED_PASSCODE_SETTING)
        locationName = savedInstanceState.getString(EXTRA_LOCATION_NAME)
        convertedMenuList = savedInstanceState.getParcelableArrayList(EXTRA_CONVERTED_MENU_LIST)
        needFreshMenu = savedInstanceState.getBoolean(EXTRA_NEED_FRESH_MENU)
        isPiOffline = savedInstanceState.getBoolean(EXTRA_IS_PI_OFFLINE)
    }

    /**
     * Rebuilds the grid from the restored menuList, not from convertedMenuList.
     */
    override fun restore() {
        updateMainMenuList()
    }

    /**
     * Starts the load chain. The loading dialog, which is skipped while the passcode screen is
     * due, closes when the offline user info, the menu or the summary succeeds, since each of
     * those observers dismisses it.
     */
    override fun setup() {
        if (!needPasscodeLogIn) showLoadingDialog(getString(R.string.easyapp_text_loading))
        mainViewModel.getPiOfflineCredential()
    }

    /**
     * Routes OK clicks by dialog key; a key that is not listed does nothing.
     */
    private val alertMessageDialogListener = object : AlertMessageDialogListener {
        override fun onClickButtonOkDialog(key: String?, data: Bundle?) {
            // The first key returns to login, which also finishes this screen. The fibre download
            // key opens the store page of the companion app.
            when (key) {
                "com.cylatra.easyapp.dialog.key_message" -> goToLogInScreen()
                KEY_OPEN_NEW_NUMBER -> dismissDialog()
                "com.cylatra.easyapp.dialog.download_fibre" -> playStoreUtility.openPlayStoreWith("com.ais.mimo.aisfibre")
                KEY_OPEN_LINK_NEWS -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(
                    WEB_AIS_PARTNER)))
            }
        }
    }

    /**
     * Only the exit confirmation is handled. Confirming moves the whole task to the background
     * rather than finishing the activity.
     */
    private val confirmDialogListener = object : ConfirmDialogListener {
        override fun onConfirmButtonClick(key: String?, data: Bundle?) {
            when (key) {
                KEY_EXIT_CONFIRMATION -> moveTaskToBack(true)
            }
        }

        override fun onCancelButtonClick(key: String?, data: Bundle?) {
            // do nothing
        }
    }

    /**
     * Online user info: stores it and fills the profile header. It then requests the menu for the
     * selected account with the last flag false, unlike account switches. It requests the payment
     * summary only when a report role exists, and finally asks for the news count.
     */
    private val getUserInfoSuccessObserver = Observer<UserInfo> { info ->
        userInfo = info
        easyapp_main_profile_view_content.setTextLocation(info.locationCode)
        easyapp_main_profile_view_content.setTextASC(info.selectedAscAccount?.ascCode)
        easyapp_main_profile_view_content.setAscAccountList(info.ascCodeList ?: emptyList(),
            info.selectedAscAccount?.ascCode ?: "")
        mainViewModel.getMainMenuList(info.selectedAscAccount?.ascCode, info.locationCode,
            info.role, false)
        // getIdentify picks the summary id from the report role. For example, "ASC" queries by the
        // selected account code and "LOCATION" by the location code.
        if (info.reportRole.isNotNullOrEmpty()) {
            mainViewModel.getSummaryPayment(info.reportRole ?: "",
                getIdentify(info), getDateToQueryHomeIncentive(), true)
        }
        else easyapp_main_profile_view_content.hideLayoutHomeSummary()
        updateCommunicationNewsCount()
    }

    private val getUserInfoFailureObserver = Observer<String?> {
        showMessageDialog(it)
    }

    private val getUserInfoLoadingObserver = Observer<Unit> { }

    /**
     * Offline user info fills the same header but sends no menu request. It sets a fixed title,
     * hides the summary, puts the offline entry in the grid, closes the loading dialog and uploads
     * the push token. It then shows a dialog keyed KEY_OPEN_NEW_NUMBER, whose OK button only
     * dismisses it.
     */
    private val getUserInfoPiOfflineSuccessObserver = Observer<UserInfo> { info ->
        userInfo = info
        easyapp_main_profile_view_content.setTextLocation(info.locationCode)
        easyapp_main_profile_view_content.setTextASC(info.selectedAscAccount?.ascCode)
        easyapp_main_profile_view_content.setAscAccountList(info.ascCodeList ?: emptyList(),
                info.selectedAscAccount?.ascCode ?: "")
        easyapp_main_toolbar.setTitle("AIS Easy App")
        easyapp_main_profile_view_content.hideLayoutHomeSummary()
        updateCommunicationNewsCount()
        updateMainMenuList()
        dismissDialog()
        updateBottomNavigationBarList(newsBadgeCount)
        tokenUploader.updateToken()
        showAlertMessageDialog(message = getString(R.string.easyapp_pi_offline_alert_open_new_number),
            buttonOkMessage = getString(R.string.easyapp_new_register_result_info_confirm_button),
            layoutResId = R.layout.easyapp_dialog_message,
            key = KEY_OPEN_NEW_NUMBER)
    }

    private val getUserInfoPiOfflineFailureObserver = Observer<String?> {
        showMessageDialog(it)
    }

    private val getUserInfoPiOfflineLoadingObserver = Observer<Unit> { }

    /**
     * isPiOffline is set before the request so that later steps see the right mode.
     */
    private val getPiOfflineCredentialObserver = Observer<Boolean> { _isPiOffline ->
        isPiOffline = _isPiOffline
        if (_isPiOffline) authViewModel.getUserInfoPiOffline(false)
        else authViewModel.getUserInfo(false)
    }

    /**
     * Stores the lists from the response. A null locationName becomes "", so the toolbar title and
     * the web view title are never null after this.
     */
    private val getMainMenuSuccessObserver = Observer<HomeInfo> { info ->
        locationName = info.locationName ?: ""
        // menuList, allMenuList and navigationBarList may each be null.
        menuList = info.menuList as ArrayList<Menu>?
        allMenuList = info.allMenuList as ArrayList<Menu>?
        navigationBarList = info.bottomNavigationBarMenu as ArrayList<Menu>?
        easyapp_main_toolbar.setTitle(locationName?.trimMenuRestrictWord() ?: "")
        // Passing newsBadgeCount keeps a badge from a news count that arrived before the menu.
        updateBottomNavigationBarList(newsBadgeCount)
        updateMainMenuList()
        dismissDialog()
        tokenUploader.updateToken()
    }

    private val getMainMenuFailureObserver = Observer<String?> {
        showMessageDialog(it)
    }

    private val getMainMenuLoadingObserver = Observer<Unit> { }

    /**
     * Shows the first payment entry. With no entries, the profit reads "-" and the date range is
     * built from null.
     */
    private val getSummaryPaymentSuccessObserver = Observer<MyGoalSummaryResult> {
        dismissDialog()
        easyapp_main_profile_view_content.showLayoutHomeSummary()
        easyapp_main_profile_view_content.setTextProfit(it.paymentList?.getOrNull(0)?.total ?: "-")
        easyapp_main_profile_view_content.setTextDate(dateUtility.getDateRange(
            it.paymentList?.getOrNull(0)?.totalDate, true))
    }

    /**
     * On failure the summary is only hidden; no message dialog is shown.
     */
    private val getSummaryPaymentFailureObserver = Observer<String?> {
        easyapp_main_profile_view_content.hideLayoutHomeSummary()
    }

    private val getSummaryPaymentLoadingObserver = Observer<Unit> { }

    /**
     * Restricts the deep link to the companion app's package. NEW_TASK starts it in its own task.
     */
    private val getFibreDeepLinkObserver = Observer<Uri?> {
        startActivity(Intent(Intent.ACTION_VIEW, it).apply {
            setPackage("com.ais.mimo.aisfibre")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    private val getFibreTokenIdFailureObserver = Observer<String?> {
        showDefaultErrorDialog()
    }

    private val getFibreTokenIdLoadingObserver = Observer<Unit> { }

    /**
     * Requests a fibre token for the current location and selected account. If user info is null,
     * both arguments are null.
     */
    private val openFibreAppObserver = Observer<Unit> {
        mainViewModel.getFibreTokenId(userInfo?.locationCode, userInfo?.selectedAscAccount?.ascCode)
    }

    /**
     * The emitted string is not used. alertMessageDialogListener routes this dialog's OK button to
     * the store by its key.
     */
    private val openPlayStoreObserver = Observer<String> {
        showAlertMessageDialog(
            message = getString(R.string.easyapp_fibre_open_store_message),
            buttonOkMessage = getString(R.string.easyapp_fibre_download_app_message),
            imageRequest = ImageRequest(R.drawable.easyapp_icon_fibre_app),
            key = "com.cylatra.easyapp.dialog.download_fibre"
        )
    }

    /**
     * A null count is ignored. Otherwise the view model derives the badge number, which arrives in
     * getCommunicationNewsNotificationCountObserver.
     */
    private val getCommunicationNewsCountSuccessObserver = Observer<CommunicationNewsCount?> {
        it?.also { communicationNewsCount ->
            communicationNewsViewModel.getCommunicationNewsNofiticationCount(communicationNewsCount)
        }
    }

    /**
     * The bar is rebuilt with badge 0, but newsBadgeCount is left as it was, so the next rebuild
     * shows the old badge again.
     */
    private val getCommunicationNewsCountFailureObserver = Observer<String?> {
        updateBottomNavigationBarList(0)
    }

    private val getCommunicationNewsCountLoadingObserver = Observer<Unit> { }

    /**
     * News fetched by id from a URL scheme opens its content screen.
     */
    private val getCommunicationNewsByIdSuccessObserver = Observer<CommunicationNews?> { news ->
        news?.also { goToCommunicationNewsContent(it) }
    }

    private val getCommunicationNewsByIdFailureObserver = Observer<String?> { }

    private val getCommunicationNewsByIdLoadingObserver = Observer<Unit> { }

    /**
     * Stores the count so that later rebuilds reuse it, then refreshes the bar.
     */
    private val getCommunicationNewsNotificationCountObserver = Observer<Int> {
        newsBadgeCount = it
        updateBottomNavigationBarList(newsBadgeCount)
    }

    /**
     * Hands the converted items to the adapter, then resolves any pending menu URL scheme now that
     * the menus are set.
     */
    private val updateMainMenuListObserver = Observer<ArrayList<MenuItem.Base>> {
        convertedMenuList = it
        menuAdapter.itemList = it
        checkMenuUrlScheme()
    }

    /**
     * For each emitted list, a new helper is built around this activity and given the items.
     */
    private val updateNavigationBarListObserver = Observer<ArrayList<BottomNavigationItem>> { itemList ->
        MainActivityUpdateNavigationBarListObserver(this).onChanged(itemList)
    }

    /**
     * A resolved menu URL opens in the in-app web view, titled with the location name.
     */
    private val getMenuUrlObserver = Observer<String> { result ->
        openWebViewScreen(result)
    }

    /**
     * Resolves a forwarded redirect with the user info it carries, not the userInfo field.
     */
    private val forwardUrlObserver = Observer<ForwardUrl?> {
        getMenuUrl(it?.userInfo, it?.redirect)
    }

    private val getSalesReportUrlObserver = Observer<String> { result ->
        openWebViewScreen(result)
    }

    private val saveSelectedAscCodeObserver = Observer<Unit> { }

    /**
     * Only the "id" parameter is used. With no id or a null value, nothing is requested. For
     * example, parameters id=42 and x=1 fetch news 42.
     */
    private val communicationNewsUrlSchemeObserver = Observer<List<UrlQuerySanitizer.ParameterValuePair>?> {
        it?.find { it.mParameter == "id" }?.also {
            it.mValue?.also {
                communicationNewsViewModel.getCommunicationById(it)
            }
        }
    }

    /**
     * Acts as a click on the first menu in allMenuList whose non-empty urlScheme equals the given
     * one. If allMenuList is null or nothing matches, nothing happens.
     */
    private val menuUrlSchemeObserver = Observer<String> { urlScheme ->
        allMenuList?.find { it.urlScheme.isNotNullOrEmpty() && it.urlScheme == urlScheme }?.also {
            onMenuClick(it.type ?: "", it.redirect)
        }
    }

    private val homeUrlSchemeObserver = Observer<String> { }

    /**
     * Counterpart of restoreInstanceState; allMenuList and newsBadgeCount are not saved.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.apply {
            putParcelableArrayList(EXTRA_MENU_LIST, menuList)
            putParcelableArrayList(EXTRA_NAVIGATION_BAR_LIST, navigationBarList)
            putParcelable(EXTRA_USER_INFO, userInfo)
            putBoolean(EXTRA_NEED_PASSCODE_SETTING, needPasscodeLogIn)
            putString(EXTRA_LOCATION_NAME, locationName)
            putParcelableArrayList(EXTRA_CONVERTED_MENU_LIST, convertedMenuList)
            putBoolean(EXTRA_NEED_FRESH_MENU, needFreshMenu)
            putBoolean(EXTRA_IS_PI_OFFLINE, isPiOffline)
        }
    }

    /**
     * Refreshes the news count each time the screen starts. Until user info exists, only the bar
     * rebuild runs.
     */
    override fun onStart() {
        super.onStart()
        updateCommunicationNewsCount()
        updateBottomNavigationBarList(newsBadgeCount)
    }

    /**
     * The parameter shadows the field of the same name. The converted list arrives in
     * updateNavigationBarListObserver.
     */
    private fun updateBottomNavigationBarList(newsBadgeCount: Int) {
        mainViewModel.convertToNavigationItemList(navigationBarList, newsBadgeCount)
    }

    /**
     * In offline mode, both lists are replaced with one offline menu each, taken from two separate
     * getDataPiOffline calls. menuList is then converted, and the result arrives in
     * updateMainMenuListObserver.
     */
    private fun updateMainMenuList() {
        if (isPiOffline) {
            this.menuList = arrayListOf()
            this.allMenuList = arrayListOf()
            this.menuList?.add(mainViewModel.getDataPiOffline())
            this.allMenuList?.add(mainViewModel.getDataPiOffline())
        }
        mainViewModel.convertToMenuItemList(this.menuList)
    }

    /**
     * Nothing happens unless isUrlAvailable accepts the redirect; then the type picks the route.
     * Any other type, including "", is ignored.
     */
    internal fun onMenuClick(type: String, redirect: Redirect?) {
        if (isUrlAvailable(redirect)) {
            when (type) {
                "Native" -> openActivityByType(redirect?.activityPage)
                "WebView" -> mainViewModel.checkChannelLink(userInfo, redirect)
                "myGoal" -> getMenuUrl(userInfo, redirect)
            }
        }
    }

    /**
     * One page name triggers the companion-app check; every other name goes to the navigator.
     */
    private fun openActivityByType(activityPage: String?) {
        if (activityPage == "FibreMenuActivity") mainViewModel.checkFibreAppInDevice()
        else activityPageNavigator.openActivityByType(this, activityPage)
    }

    private fun getMenuUrl(userInfo: UserInfo?, redirect: Redirect?) {
        mainViewModel.getMenuUrl(userInfo, redirect)
    }

    /**
     * Examples: a url with channelLink "Other" returns true at the second check. A url with
     * channel "EasyApp" but a blank urlLogin fails both checks, so it passes only with an
     * activityPage. A null redirect returns false.
     */
    private fun isUrlAvailable(redirect: Redirect?): Boolean {
        val url = redirect?.url
        // web menu of the EasyApp channel needs both the url and the login url
        if (!url.isNullOrBlank() && !redirect?.urlLogin.isNullOrBlank() &&
            redirect?.channelLink == "EasyApp") return true
        // other channels only need the url
        if (!url.isNullOrBlank() && redirect?.channelLink != "EasyApp") return true
        // otherwise a native screen needs an activity page
        return !redirect?.activityPage.isNullOrBlank()
    }

    private fun showComingSoonDialog() {
        showMessageDialog(
                message = getString(R.string.easyapp_coming_soon),
                layoutResId = R.layout.easyapp_dialog_message_long_button,
                imageRequest = ImageRequest(
                        resId = R.drawable.easyapp_icon_logo_ais,
                        newWidth = resources.getDimension(
                                R.dimen.easyapp_confirm_dialog_image_width_large).toInt(),
                        newHeight = resources.getDimension(
                                R.dimen.easyapp_confirm_dialog_image_height_large).toInt()
                ),
                key = null
        )
    }

    private fun showNewsDialog() {
        showMessageDialog(message = getString(R.string.easyapp_join_event_with_easy_app),
            buttonOkMessage = getString(R.string.easyapp_click),
            layoutResId = R.layout.easyapp_dialog_message_long_button,
            imageRequest = ImageRequest(
                resId = R.drawable.easyapp_icon_logo_ais,
                newWidth = resources.getDimension(
                    R.dimen.easyapp_confirm_dialog_image_width_large).toInt(),
                newHeight = resources.getDimension(
                    R.dimen.easyapp_confirm_dialog_image_height_large).toInt()
            ),
            key = KEY_OPEN_LINK_NEWS
        )
    }

    /**
     * Skipped until user info is known, which matters because onStart can call it before the first
     * load finishes.
     */
    private fun updateCommunicationNewsCount() {
        userInfo?.also {
            communicationNewsViewModel.getCommunicationNewsCount(it.locationCode, it.role)
        }
    }

    /**
     * Maps the report role to the id used by the summary query. Any other role gives "", and "ASC"
     * with no selected account gives null.
     */
    private fun getIdentify(userInfo: UserInfo): String? {
        val identify: String? = when (userInfo.reportRole) {
            "ASC" -> userInfo.selectedAscAccount?.ascCode
            "LOCATION" -> userInfo.locationCode
            else -> ""
        }
        return identify
    }

    // on the first day of the month the previous month is queried
    private fun getDateToQueryHomeIncentive(): String {
        // Example: on the 1st of a month getYearMonthString(-1) is queried, and on the 2nd
        // getYearMonthString(0).
        return if (dateUtility.getCurrentDate().date == 1) {
            dateUtility.getYearMonthString(-1)
        } else {
            dateUtility.getYearMonthString(0)
        }
    }

    /**
     * The title extra is locationName, which is still null if the menu has not arrived yet.
     */
    private fun openWebViewScreen(webUrl: String) {
        startActivity(Intent(this, WebViewActivity::class.java).apply {
            putExtras(bundleOf(
                "com.cylatra.easyapp.android.ui.webview.web_url" to webUrl,
                "com.cylatra.easyapp.android.ui.webview.title" to locationName
            ))
        })
    }

    private fun goToAllMenuScreen() {
        startActivity(Intent(this, AllMenuActivity::class.java))
    }

    /**
     * Finishing this screen stops Back from returning to it from login.
     */
    private fun goToLogInScreen() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /**
     * Passes the flag under the setting screen's key; this screen stays underneath it.
     */
    private fun goToPasscodeSettingScreen() {
        val bundle = Bundle().apply {
            putBoolean("com.cylatra.easyapp.android.ui.setting.need_passcode_setting", needPasscodeLogIn)
        }
        startActivity(Intent(this, SettingActivity::class.java).apply {
            putExtras(bundle)
        })
    }

    private fun goToCommunicationNewsScreen() {
        startActivity(Intent(this, CommunicationNewsActivity::class.java))
    }

    /**
     * infoType picks the viewer: 1 is PDF, 2 is the web view with info as its URL, 3 is an image
     * and 4 is a video. Any other value does nothing.
     */
    private fun goToCommunicationNewsContent(item: CommunicationNews) {
        val bundle = bundleOf(
            "com.cylatra.easyapp.android.ui.news.extra_news_content" to item
        )
        when(item.infoType) {
            1 -> startActivity(Intent(this, NewsPdfContentActivity::class.java).apply {
                putExtras(bundle)
            })
            2 -> openWebViewScreen(item.info ?: "")
            3 -> startActivity(Intent(this, NewsImageContentActivity::class.java).apply {
                putExtras(bundle)
            })
            4 -> startActivity(Intent(this, NewsVideoContentActivity::class.java).apply {
                putExtras(bundle)
            })
        }
    }

    /**
     * Back never finishes the screen directly. It asks for confirmation, and confirmDialogListener
     * then moves the task to the background.
     */
    override fun onBackPressed() {
        showConfirmDialog(
            message = getString(R.string.easyapp_main_exit_confirmation),
            key = KEY_EXIT_CONFIRMATION
        )
    }
    
}
