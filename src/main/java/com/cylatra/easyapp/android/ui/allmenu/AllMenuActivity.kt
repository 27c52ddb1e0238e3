/*
 * Shows the signed-in user's full menu as a grid, grouped by section, with a profile header that
 * can switch the selected account. After the layout is set up, the screen asks MainViewModel
 * whether the session is offline. Offline, the user info and menu groups come from local data;
 * online, it loads the user info, then the menu list, a news count and a payment summary, and it
 * also loads a permission list used to rebuild the adapter. Each result arrives through a LiveData
 * observer registered in prepare, and these observers share the menu list, userInfo and the stored
 * news count. Clicking a menu button opens a native screen, a web view or another app, depending
 * on the button's target type.
 */
package com.cylatra.easyapp.android.ui.allmenu

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogViewModel
import com.cylatra.easyapp.android.dialog.alert.AlertMessageDialogListener
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.extension.trimMenuRestrictWord
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.login.LoginActivity
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.main.MainViewModel
import com.cylatra.easyapp.android.ui.menu.adapter.MenuAdapter
import com.cylatra.easyapp.android.ui.menu.adapter.MenuItem
import com.cylatra.easyapp.android.ui.menu.adapter.MenuLayoutManager
import com.cylatra.easyapp.android.ui.news.CommunicationNewsViewModel
import com.cylatra.easyapp.android.ui.webview.WebViewActivity
import com.cylatra.easyapp.android.util.ActivityPageNavigator
import com.cylatra.easyapp.android.util.DateUtility
import com.cylatra.easyapp.android.util.FibreUtility
import com.cylatra.easyapp.android.util.PlayStoreUtility
import com.cylatra.easyapp.android.vo.rest.menu.Menu
import com.cylatra.easyapp.android.vo.rest.menu.Redirect
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsCount
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCPermissionResponseConfigItemData
import com.cylatra.easyapp.android.vo.ui.dialog.ImageRequest
import com.cylatra.easyapp.android.vo.ui.menu.AscAccount
import com.cylatra.easyapp.android.vo.ui.menu.HomeInfo
import com.cylatra.easyapp.android.vo.ui.mygoal.MyGoalSummaryResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.widget.WhiteThemeMainProfileView
import kotlinx.android.synthetic.main.easyapp_activity_all_menu.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AllMenuActivity : EasyAppActivity() {

    companion object {
        /**
         * Key for the raw menu groups in saved state.
         */
        const val EXTRA_ALL_MENU = "com.cylatra.easyapp.android.ui.allmenu.all_menu"
        const val EXTRA_USER_INFO = "com.cylatra.easyapp.android.ui.allmenu.user_info"
        /**
         * This key is read from both the launch arguments and the saved instance state.
         */
        const val EXTRA_IS_PI_OFFLINE = "com.cylatra.easyapp.android.ui.main.main.is_pi_offline"
        /**
         * Number of grid columns, passed to MenuLayoutManager.
         */
        const val MENU_COLUMN_COUNT = 4
    }

    private val activityPageNavigator by inject<ActivityPageNavigator>()
    private val dateUtility by inject<DateUtility>()
    private val playStoreUtility: PlayStoreUtility by inject()
    private val fibreUtility: FibreUtility by inject()


    private val allMainMenuViewModel by viewModel<AllMainMenuViewModel>()
    private val authViewModel by viewModel<AuthViewModel>()
    private val dialogViewModel by viewModel<DialogViewModel>()
    private val communicationNewsViewModel by viewModel<CommunicationNewsViewModel>()
    private val mainViewModel by viewModel<MainViewModel>()

    /**
     * Raw menu groups as received or restored; convertToMenuItemList flattens them into adapter
     * items, so every rebuild of the list starts from this field.
     */
    private var allMenuList: ArrayList<Menu> = ArrayList()
    private var isPiOffline: Boolean = false

    private var locationName: String? = null
    private var userInfo: UserInfo? = null
    private lateinit var menuAdapter: MenuAdapter
    /**
     * Last news count, kept so a later menu reload can show the badge again without asking for the
     * count a second time.
     */
    private var communicationNewsCount: Int = 0
    /**
     * Kept so that getUserInfoSuccessObserver can rebuild the adapter with the permission list if
     * that list arrived before the user info.
     */
    private var mcPermissionList: List<ConfigMCPermissionResponseConfigItemData>? = null

    override fun setupLayoutView(): Int = R.layout.easyapp_activity_all_menu

    /**
     * Every observer is registered before setup starts the first request, so no result can arrive
     * before its observer is in place.
     */
    override fun prepare() {

        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)
        authViewModel.getUserInfoPiOfflineSuccess.observe(this, getUserInfoPiOfflineSuccessObserver)
        authViewModel.getUserInfoPiOfflineFailure.observe(this, getUserInfoPiOfflineFailureObserver)
        authViewModel.getUserInfoPiOfflineLoading.observe(this, getUserInfoPiOfflineLoadingObserver)
        authViewModel.saveSelectedAscCode.observe(this, saveSelectedAscCodeObserver)

        allMainMenuViewModel.getAllMainMenuLiveDataSuccess.observe(this, getAllMainMenuObserveSuccess)
        allMainMenuViewModel.getAllMainMenuLiveDataError.observe(this, getAllMainMenuObserveError)
        allMainMenuViewModel.getAllMainMenuLiveDataLoading.observe(this, getAllMainMenuObserveLoading)
        allMainMenuViewModel.getMenuUrl.observe(this, getMenuUrlObserver)
        allMainMenuViewModel.getSummaryPaymentSuccess.observe(this, getSummaryPaymentSuccessObserver)
        allMainMenuViewModel.getSummaryPaymentFailure.observe(this, getSummaryPaymentFailureObserver)
        allMainMenuViewModel.getSummaryPaymentLoading.observe(this, getSummaryPaymentLoadingObserver)
        allMainMenuViewModel.getFibreDeepLink.observe(this, getFibreDeepLinkObserver)
        allMainMenuViewModel.openFibreApp.observe(this, openFibreAppObserver)
        allMainMenuViewModel.openPlayStore.observe(this, openPlayStoreObserver)

        communicationNewsViewModel.getCommunicationNewsCountSuccess.observe(this, getCommunicationNewsCountSuccessObserver)
        communicationNewsViewModel.getCommunicationNewsCountFailure.observe(this, getCommunicationNewsCountFailureObserver)
        communicationNewsViewModel.getCommunicationNewsCountLoading.observe(this, getCommunicationNewsCountLoadingObserver)
        communicationNewsViewModel.getCommunicationNewsNotificationCount.observe(this, getCommunicationNewsNotificationCountObserver)

        mainViewModel.getPiOfflineCredential.observe(this, getPiOfflineCredentialObserver)

        allMainMenuViewModel.getConfigMCPermissionSuccess.observe(this, getConfigMCPermissionSuccessObserver)
        allMainMenuViewModel.getConfigMCPermissionFailure.observe(this, getConfigMCPermissionFailureObserver)
        allMainMenuViewModel.getConfigMCPermissionLoading.observe(this, getConfigMCPermissionLoadingObserver)

        easyapp_all_menu_toolbar.setOnHomeButtonClick {
            onBackPressed()
        }

        // This first adapter is built with whatever userInfo holds at this point and with no
        // permission list. It is replaced when the permission list loads.
        menuAdapter = MenuAdapter(supportFragmentManager, userInfo,null).apply {
            setOnMenuClick {
                onMenuClick(it as MenuItem.AllMenuButton)
            }
        }
        easyapp_all_main_menu_recycler_view_menu.apply {
            // The layout manager decides when the floating scroll-to-top button is shown or
            // hidden, and the button then scrolls the grid back to position 0.
            layoutManager = MenuLayoutManager(this@AllMenuActivity,menuAdapter, MENU_COLUMN_COUNT).apply {
                setOnShowScrollToTopButton {
                    easyapp_all_menu_button_scroll_to_top.show()
                }
                setOnHideScrollToTopButton {
                    easyapp_all_menu_button_scroll_to_top.hide()
                }
            }
            adapter = menuAdapter
        }

        easyapp_all_menu_button_scroll_to_top.setOnScrollToTop {
            easyapp_all_main_menu_recycler_view_menu.smoothScrollToPosition(0)
        }

        // Both dialog keys are set elsewhere in this screen or passed to its dialogs. The download
        // key opens the store page, the message key goes back to login, and any other key does
        // nothing.
        dialogViewModel.alertMessage.observe(this, object : AlertMessageDialogListener {
            override fun onClickButtonOkDialog(key: String?, data: Bundle?) {
                when (key) {
                    "com.cylatra.easyapp.dialog.download_fibre" -> {
                        playStoreUtility.openPlayStoreWith("com.ais.mimo.aisfibre")
                    }
                    "com.cylatra.easyapp.dialog.key_message" -> {
                        backToLogin()
                    }
                    else -> {}
                }
            }
        })

        easyapp_all_menu_profile.setListener(object : WhiteThemeMainProfileView.Listener {
            override fun onSwitchAccountWindowShow() {
                easyapp_all_menu_shadow_view_switch_account.show()
            }

            override fun onSwitchAccountWindowDismiss() {
                easyapp_all_menu_shadow_view_switch_account.hide()
            }

            // Saves the chosen account and also reloads the menu with needFresh set to true. The
            // save result is handled by saveSelectedAscCodeObserver, which restarts MainActivity.
            override fun onAscAccountSelected(account: AscAccount, isNewAccount: Boolean) {
                authViewModel.saveSelectedAscCode(account)
                allMainMenuViewModel.getMainMenuList(
                    ascCode = account.ascCode,
                    locationCode = userInfo?.locationCode,
                    role = userInfo?.role,
                    needFresh = true
                )
            }
        })
    }

    override fun bindView() {

    }

    override fun setup() {
        // The loading dialog stays up until a menu or summary result calls dismissDialog.
        // getPiOfflineCredentialObserver then picks the offline or online path.
        showLoadingDialog(getString(R.string.easyapp_text_loading))
        mainViewModel.getPiOfflineCredential()
    }

    override fun initialize() {

    }

    override fun restoreArgument(bundle: Bundle) {
        isPiOffline = bundle.getBoolean(EXTRA_IS_PI_OFFLINE)
    }

    override fun restore() {

    }

    /**
     * Restores the same four values that saveInstanceState writes, then rebuilds the items right
     * away with no corner text.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        allMenuList = savedInstanceState.getParcelableArrayList<Menu>(EXTRA_ALL_MENU) as ArrayList<Menu>
        userInfo = savedInstanceState.getParcelable(EXTRA_USER_INFO)
        locationName = savedInstanceState.getString("com.cylatra.easyapp.android.ui.main.main.location_name")
        isPiOffline = savedInstanceState.getBoolean(EXTRA_IS_PI_OFFLINE)

        setView()
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(EXTRA_ALL_MENU, allMenuList)
        outState.putParcelable(EXTRA_USER_INFO, userInfo)
        outState.putString("com.cylatra.easyapp.android.ui.main.main.location_name", locationName)
        outState.putBoolean(EXTRA_IS_PI_OFFLINE, isPiOffline)
    }

    /**
     * With no condition, every button gets a cornerText of -1.
     */
    private fun setView(cornerTextCondition: ((Menu) -> Int?)? = null) {
        convertToMenuItemList(allMenuList, cornerTextCondition).let {
            menuAdapter.itemList = it
        }
    }

    /**
     * Builds one MenuTitle for each group that has sub-menus and is not named "MainMenu" or
     * "BottomNavBar", followed by one AllMenuButton for each of its sub-menus. Two Blank items
     * always end the list, even when no group qualifies. For example, one group with three
     * sub-menus gives 1 + 3 + 2 = 6 items.
     */
    private fun convertToMenuItemList(menuItemList: ArrayList<Menu>, cornerTextCondition: ((Menu) -> Int?)? = null): ArrayList<MenuItem.Base> {
        return ArrayList<MenuItem.Base>().apply {

            menuItemList.forEach { menuItem ->
                if (!menuItem.menuList.isNullOrEmpty()
                    && menuItem.name != "MainMenu"
                    && menuItem.name != "BottomNavBar"
                ) {
                    add(MenuItem.MenuTitle(menuItem.name))
                    menuItem.menuList?.forEach { subMenu ->

                        // The point redemption menu is only shown to roles/positions allowed to use it
                        if (subMenu.name == "แลกคะแนน"){
                            // When userInfo is null, both values fall back to an empty string
                            // before the view model checks them.
                            var role = userInfo?.role ?: ""
                            var pos = userInfo?.position ?: ""
                            if (allMainMenuViewModel.isPointRedemptionMenu(role, pos)) {
                                add(
                                    MenuItem.AllMenuButton(
                                        name = subMenu.name,
                                        isNew = subMenu.isNew == "Y",
                                        icon = subMenu.icon,
                                        targetType = subMenu.type,
                                        redirect = subMenu.redirect,
                                        cornerText = cornerTextCondition?.invoke(subMenu) ?: -1
                                    )
                                )
                            }
                        } else
                            add(
                                MenuItem.AllMenuButton(
                                    name = subMenu.name,
                                    isNew = subMenu.isNew == "Y",
                                    icon = subMenu.icon,
                                    targetType = subMenu.type,
                                    redirect = subMenu.redirect,
                                    cornerText = cornerTextCondition?.invoke(subMenu) ?: -1
                                )
                            )
                    }
                }
            }

            add(MenuItem.Blank())
            add(MenuItem.Blank())
        }
    }

    /**
     * A button whose redirect fails isUrlAvailable, or whose targetType is not one of the three
     * handled values, does nothing when clicked.
     */
    private fun onMenuClick(menu: MenuItem.AllMenuButton) {
        if (isUrlAvailable(menu.redirect)) {
            when (menu.targetType) {
                "Native" -> {
                    openActivityByType(menu.redirect?.activityPage)
                }
                "WebView" -> {
                    // The view model handles WebView targets, and its result may come back through
                    // getMenuUrl, getFibreDeepLink or another observer.
                    allMainMenuViewModel.checkChannelLink(userInfo, menu.redirect)
                }
                "myGoal" -> {
                    allMainMenuViewModel.getMenuUrl(userInfo, menu.redirect)
                }
            }
        }
    }

    private fun openActivityByType(activityPage: String?) {
        // The "FibreMenuActivity" page first checks whether the external app is installed, and the
        // view model then emits openFibreApp or openPlayStore. Every other page name goes to
        // ActivityPageNavigator.
        if (activityPage == "FibreMenuActivity") {
            allMainMenuViewModel.checkFibreAppInDevice()
        } else {
            activityPageNavigator.openActivityByType(this, activityPage)
        }
    }

    /**
     * Returns true in any of three cases: an "EasyApp" channel with both url and urlLogin set; any
     * other channel (including null) with url set; or a non-blank activityPage. For example,
     * channel "EasyApp" with a url but a blank urlLogin and no activityPage returns false. A null
     * redirect also returns false, because every check then finds a blank or null value.
     */
    private fun isUrlAvailable(redirect: Redirect?): Boolean {
        return ((!redirect?.url.isNullOrBlank() && !redirect?.urlLogin.isNullOrBlank() && redirect?.channelLink == "EasyApp")
                || (!redirect?.url.isNullOrBlank() && redirect?.channelLink != "EasyApp")
                || !redirect?.activityPage.isNullOrBlank())
    }

    /**
     * Rebuilds every item so that only the sub-menu whose name matches the literal below shows the
     * count. For example, a count of 3 gives that button a cornerText of 3, while a count of 0
     * gives every button -1. notifyDataSetChanged then forces a full rebind.
     */
    private fun updateCommunicationNewsNotificationCount(count: Int) {
        communicationNewsCount = count
        setView { subMenu ->
            if (subMenu.name == "ข่าวสาร" && count > 0) count
            else -1
        }
        menuAdapter.notifyDataSetChanged()
    }

    private val getUserInfoSuccessObserver = Observer<UserInfo> {
        this.userInfo = it
        // The adapter is rebuilt here with the new userInfo if the permission list came first. If
        // the list comes later, its own observer does the rebuild, so both arrival orders end with
        // an adapter that has both values.
        mcPermissionList?.let { list -> getConfigMCPermissionSuccessObserver.onChanged(list) }

        easyapp_all_menu_profile.setTextLocation(it.locationCode)
        easyapp_all_menu_profile.setTextASC(it.selectedAscAccount?.ascCode)

        easyapp_all_menu_profile.setAscAccountList(
            it.ascCodeList ?: emptyList(), it.selectedAscAccount?.ascCode ?: ""
        )

        // needFresh is false here, unlike the account switch, which asks for fresh data.
        allMainMenuViewModel.getMainMenuList(
            ascCode = it.selectedAscAccount?.ascCode,
            locationCode = it.locationCode,
            role = it.role,
            needFresh = false
        )

        communicationNewsViewModel.getCommunicationNewsCount(it.locationCode, it.role)

        // The payment summary is requested only for users with a reportRole. Otherwise the summary
        // area is hidden and stays hidden.
        if (it.reportRole.isNotNullOrEmpty()) {
            allMainMenuViewModel.getSummaryPayment(it.reportRole ?: "", getIdentify(it), getDateToQueryHomeIncentive(), true)

        } else {
            easyapp_all_menu_profile.hideLayoutHomeSummary()
        }

    }

    private val getUserInfoFailureObserver = Observer<String> {
        showMessageDialog(it)
    }

    private val getUserInfoLoadingObserver = Observer<Unit> {
    }

    /**
     * The offline path loads no summary and does no remote menu request. The menu is made from
     * exactly two local groups, and the loading dialog is dismissed here because no menu result
     * observer will run.
     */
    private val getUserInfoPiOfflineSuccessObserver = Observer<UserInfo> {
        this.userInfo = it

        easyapp_all_menu_profile.setTextLocation(it.locationCode)
        easyapp_all_menu_profile.setTextASC(it.selectedAscAccount?.ascCode)

        easyapp_all_menu_profile.setAscAccountList(
            it.ascCodeList ?: emptyList(), it.selectedAscAccount?.ascCode ?: ""
        )

        easyapp_all_menu_toolbar.setTitle("AIS Easy App")

        communicationNewsViewModel.getCommunicationNewsCount(it.locationCode, it.role)

        easyapp_all_menu_profile.hideLayoutHomeSummary()

        allMenuList = ArrayList()
        allMenuList.add(mainViewModel.getAllDataPiOffline())
        allMenuList.add(mainViewModel.getDataMenuSettingPiOffline())
        setView()
        dismissDialog()
    }

    private val getUserInfoPiOfflineFailureObserver = Observer<String> {
        showMessageDialog(it)
    }

    private val getUserInfoPiOfflineLoadingObserver = Observer<Unit> {
    }

    private val getPiOfflineCredentialObserver = Observer<Boolean> {
        // Stored so that saveInstanceState keeps the mode. The permission list is loaded only on
        // the online path, so offline the adapter keeps a null permission list.
        isPiOffline = it
        if (isPiOffline) {
            authViewModel.getUserInfoPiOffline(false)
        } else {
            authViewModel.getUserInfo(false)
            allMainMenuViewModel.getConfigMCPermissionPackage()
        }
    }

    private val getSummaryPaymentSuccessObserver = Observer<MyGoalSummaryResult> {
        dismissDialog()
        easyapp_all_menu_profile.showLayoutHomeSummary()

        // Only the first payment entry is shown. When the list is null or empty, "-" is shown and
        // a null date goes to getDateRange.
        easyapp_all_menu_profile.setTextProfit(it.paymentList?.getOrNull(0)?.total ?: "-")
        easyapp_all_menu_profile.setTextDate(
            dateUtility.getDateRange(it.paymentList?.getOrNull(0)?.totalDate, true)
        )
    }

    private val getSummaryPaymentFailureObserver = Observer<String> {
        easyapp_all_menu_profile.hideLayoutHomeSummary()
    }

    private val getSummaryPaymentLoadingObserver = Observer<Unit> {
    }

    private val getFibreDeepLinkObserver = Observer<Uri> {
        // setPackage limits the view intent to the external app, so the link does not open in
        // another handler.
        startActivity(Intent(Intent.ACTION_VIEW, it).apply {
            setPackage("com.ais.mimo.aisfibre")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    private val openFibreAppObserver = Observer<Unit> {
        // Sends the current location and account code to get a token. The deep link comes back
        // through getFibreDeepLinkObserver.
        allMainMenuViewModel.getFibreTokenId(userInfo?.locationCode, userInfo?.selectedAscAccount?.ascCode)
    }

    private val openPlayStoreObserver = Observer<String> {
        showAlertMessageDialog(
            getString(R.string.easyapp_fibre_open_store_message),
            null,
            null,
            getString(R.string.easyapp_fibre_download_app_message),
            null,
            ImageRequest(R.drawable.easyapp_icon_fibre_app),
            "com.cylatra.easyapp.dialog.download_fibre"
        )
    }

    private val getCommunicationNewsCountSuccessObserver = Observer<CommunicationNewsCount> {
        it?.let {
            // The count object goes back to the view model, which reports the number to show
            // through getCommunicationNewsNotificationCount.
            communicationNewsViewModel.getCommunicationNewsNofiticationCount(it)
        }
    }

    private val getCommunicationNewsCountFailureObserver = Observer<String?> {
        // On failure the count is set to zero, which removes the badge from every button.
        updateCommunicationNewsNotificationCount(0)
    }

    private val getCommunicationNewsCountLoadingObserver = Observer<Unit> {}

    private val getCommunicationNewsNotificationCountObserver = Observer<Int> {
        updateCommunicationNewsNotificationCount(it)
    }

    /**
     * Picks the identifier the payment summary is queried with: the selected account code for
     * "ASC", the location code for "LOCATION", and an empty string for any other role.
     */
    private fun getIdentify(userInfo: UserInfo): String? =
        when (userInfo.reportRole) {
            "ASC" -> {
                userInfo.selectedAscAccount?.ascCode
            }
            "LOCATION" -> {
                userInfo.locationCode
            }
            else -> {
                ""
            }
        }

    // On the first day of the month the previous month is queried
    private fun getDateToQueryHomeIncentive(): String {
        // When the day value is 1, the offset is -1 and the query uses the previous month; on any
        // other day it uses offset 0.
        return if (dateUtility.getCurrentDate().date == 1) {
            dateUtility.getYearMonthString(-1)
        } else {
            dateUtility.getYearMonthString(0)
        }
    }

    private val getMenuUrlObserver = Observer<String> {
        // Logs each resolved menu URL at warning level before opening it.
        Timber.w("TEST_URL: $it")
        openWebView(it)
    }

    private fun openWebView(webUrl: String) {
        Bundle().apply {
            putString("com.cylatra.easyapp.android.ui.webview.web_url", webUrl)
            // The location name from the last menu result is used as the web page title, and it is
            // null until a menu result or restored state sets it.
            putString("com.cylatra.easyapp.android.ui.webview.title", locationName)
        }.let { bundle ->
            Intent(this, WebViewActivity::class.java).apply {
                putExtras(bundle)
                startActivity(this)
            }
        }
    }

    fun backToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing this activity keeps it from staying in the back stack behind the login screen.
        finish()
    }

    private val getAllMainMenuObserveSuccess = Observer<HomeInfo> {
        // Replaces the raw groups, then reapplies the stored news count so the badge survives the
        // reload. That call also rebuilds the items.
        allMenuList = it.menuList as ArrayList<Menu>
        // A missing name is stored as an empty string, so the web view title is not null after
        // this.
        locationName = it.locationName ?: ""
        easyapp_all_menu_toolbar.setTitle(locationName?.trimMenuRestrictWord() ?: "")
        updateCommunicationNewsNotificationCount(communicationNewsCount)
        dismissDialog()
    }

    private val getAllMainMenuObserveError = Observer<String> {
        showMessageDialog(it)
    }

    private val getAllMainMenuObserveLoading = Observer<Unit> {
    }

    private val getConfigMCPermissionSuccessObserver = Observer<List<ConfigMCPermissionResponseConfigItemData>> {

        // The adapter is rebuilt with the permission list and swapped into the recycler view. The
        // click handler must be set again on the new adapter, and the items already shown are
        // carried over; later setView calls fill this new instance.
        mcPermissionList = it
        menuAdapter = MenuAdapter(supportFragmentManager, userInfo,it).apply {
            setOnMenuClick { item ->
                onMenuClick(item as MenuItem.AllMenuButton)
            }
            // Reads the previous adapter's items, because inside apply menuAdapter still refers to
            // the old instance until the assignment finishes.
            itemList = menuAdapter.itemList
        }

        easyapp_all_main_menu_recycler_view_menu.apply {
            adapter = menuAdapter
        }

    }

    private val getConfigMCPermissionFailureObserver = Observer<String> {

    }

    private val getConfigMCPermissionLoadingObserver = Observer<Unit> {
    }

    private val saveSelectedAscCodeObserver = Observer<Unit> {
        // finishAffinity closes this activity and the ones below it in the task, so MainActivity
        // starts again with the newly saved account.
        startActivity(Intent(this@AllMenuActivity, MainActivity::class.java))
        finishAffinity()
    }
}
