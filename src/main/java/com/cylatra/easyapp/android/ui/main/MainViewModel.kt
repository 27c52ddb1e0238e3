/*
 * Exposes the main screen's menu, summary-payment, link and fibre-app state to the UI as LiveData
 * built from use cases. Main menu and summary payment run through `execute()`, which feeds the
 * LiveData from `observe()`, and each is split into separate success, failure and loading streams.
 * The other actions call `invoke(params, target)`, which writes a `Result` into a private
 * MutableLiveData. `init` subscribes a MediatorLiveData to each of these so only unwrapped success
 * values reach the public getters. `init` runs before any public method can be called, so every
 * source is already wired when a use case first reports.
 */
package com.cylatra.easyapp.android.ui.main

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.api.EndpointManager
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.main.BottomNavigationMenuItem
import com.cylatra.easyapp.android.domain.main.ConvertBottomNavigationBarListUseCase
import com.cylatra.easyapp.android.domain.main.ConvertMainMenuListUseCase
import com.cylatra.easyapp.android.domain.main.MainMenuItem
import com.cylatra.easyapp.android.domain.menu.GetArsMenuUrlUseCase
import com.cylatra.easyapp.android.domain.menu.GetFibreDeepLinkUseCase
import com.cylatra.easyapp.android.domain.menu.GetMainMenuUseCase
import com.cylatra.easyapp.android.domain.menu.GetMenuUrlUseCase
import com.cylatra.easyapp.android.domain.menu.GetSalesReportUrlUseCase
import com.cylatra.easyapp.android.domain.mygoal.GetSummaryPaymentUseCase
import com.cylatra.easyapp.android.domain.pioffline.GetPiOfflineCredentialUseCase
import com.cylatra.easyapp.android.domain.profile.GetUserInfoForForwardUrlUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.ui.menu.adapter.BottomNavigationItem
import com.cylatra.easyapp.android.ui.menu.adapter.MenuItem
import com.cylatra.easyapp.android.util.PackageManagerUtility
import com.cylatra.easyapp.android.vo.rest.menu.Menu
import com.cylatra.easyapp.android.vo.rest.menu.MenuRequest
import com.cylatra.easyapp.android.vo.rest.menu.Redirect
import com.cylatra.easyapp.android.vo.rest.mygoal.GetSummaryPaymentRequest
import com.cylatra.easyapp.android.vo.ui.fibre.GetFibreDeepLinkRequest
import com.cylatra.easyapp.android.vo.ui.menu.ForwardUrl
import com.cylatra.easyapp.android.vo.ui.menu.HomeInfo
import com.cylatra.easyapp.android.vo.ui.mygoal.MyGoalSummaryResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.webview.GetMenuUrlRequest
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class MainViewModel(private val getMainMenuUseCase: GetMainMenuUseCase,
                    private val convertMainMenuListUseCase: ConvertMainMenuListUseCase,
                    private val convertBottomNavigationBarListUseCase: ConvertBottomNavigationBarListUseCase,
                    private val getMenuUrlUseCase: GetMenuUrlUseCase,
                    private val getArsMenuUrlUseCase: GetArsMenuUrlUseCase,
                    private val getSalesReportUrlUseCase: GetSalesReportUrlUseCase,
                    private val getUserInfoForForwardUrlUseCase: GetUserInfoForForwardUrlUseCase,
                    private val getSummaryPaymentUseCase: GetSummaryPaymentUseCase,
                    private val getFibreDeepLinkUseCase: GetFibreDeepLinkUseCase,
                    private var getPiOfflineCredentialUseCase: GetPiOfflineCredentialUseCase,
                    private val endpointManager: EndpointManager,
                    private val packageManagerUtility: PackageManagerUtility,
                    private val tokenManager: TokenManager,
                    private val context: Context)
    : ViewModel() {

    /**
     * Holds the LiveData that `getMainMenuUseCase.execute` reports into. It is taken once at
     * construction, so every later `getMainMenuList` call feeds this same stream.
     */
    private val _getMainMenuResult = getMainMenuUseCase.observe()
    /**
     * The main menu gets three outputs so the UI can react to data, an error message and a loading
     * signal independently.
     */
    private val _getMainMenuSuccess = MediatorLiveData<HomeInfo>()
    private val _getMainMenuFailure = MediatorLiveData<String>()
    private val _getMainMenuLoading = MediatorLiveData<Unit>()

    private val _getSummaryPaymentResult = getSummaryPaymentUseCase.observe()
    private val _getSummaryPaymentSuccess = MediatorLiveData<MyGoalSummaryResult>()
    private val _getSummaryPaymentFailure = MediatorLiveData<String>()
    private val _getSummaryPaymentLoading = MediatorLiveData<Unit>()

    /**
     * From here on, each `...Result` field is the target a use case writes a `Result` into. The
     * paired mediator below it carries only the unwrapped success value.
     */
    private val _getFibreDeepLinkResult = MutableLiveData<Result<Uri>>()
    private val _getFibreDeepLink = MediatorLiveData<Uri>()

    /**
     * `openPlayStore` and `openFibreApp` are posted directly by `checkFibreAppInDevice` and have
     * no `Result` source.
     */
    private val _openPlayStoreResult = MediatorLiveData<String>()
    private val _openFibreAppResult = MediatorLiveData<Unit>()

    private val _updateMainMenuListResult = MutableLiveData<Result<ArrayList<MenuItem.Base>>>()
    private val _updateMainMenuList = MediatorLiveData<ArrayList<MenuItem.Base>>()

    private val _updateNavigationBarListResult = MutableLiveData<Result<ArrayList<BottomNavigationItem>>>()
    private val _updateNavigationBarList = MediatorLiveData<ArrayList<BottomNavigationItem>>()

    /**
     * Both `getMenuUrl` and `getArsMenuUrl` write here, so an observer of `getMenuUrl` receives
     * URLs from either path and cannot tell which produced them.
     */
    private val _getMenuUrlResult = MutableLiveData<Result<String>>()
    private val _getMenuUrl = MediatorLiveData<String>()

    private val _getSalesReportUrlResult = MutableLiveData<Result<String>>()
    private val _getSalesReportUrl = MediatorLiveData<String>()

    private val _getForwardUrlResult = MutableLiveData<Result<ForwardUrl>>()
    private val _getForwardUrl = MediatorLiveData<ForwardUrl>()

    private val _getPiOfflineCredentialResult = MutableLiveData<Result<Boolean>>()
    private val _getPiOfflineCredential = MediatorLiveData<Boolean>()

    /**
     * `postValue` may be called off the main thread, and LiveData delivers the value on the main
     * thread. Several posts made before delivery collapse into the last one, so observers see only
     * the latest value.
     */
    init {
        // getMainmenu
        _getMainMenuResult.convert(_getMainMenuSuccess,
            onSuccess = { _getMainMenuSuccess.postValue(it) },
            onError = { _getMainMenuFailure.postValue(
                it.message?.toErrorResult(context.getString(R.string.easyapp_error_load_menu))?.developerMessage
                    ?: "") },
            onLoading = { _getMainMenuLoading.postValue(Unit) }
        )
        // getSummaryPayment
        _getSummaryPaymentResult.convert(_getSummaryPaymentSuccess,
            onSuccess = { _getSummaryPaymentSuccess.postValue(it) },
            onError = { _getSummaryPaymentFailure.postValue(
                it.message?.toErrorResult(context.getString(R.string.default_error_msg))?.developerMessage
                    ?: "") },
            onLoading = { _getSummaryPaymentLoading.postValue(Unit) }
        )

        // getFibreDeepLink
        _getFibreDeepLinkResult.convert(_getFibreDeepLink,
            onSuccess = { _getFibreDeepLink.postValue(it) })

        _updateMainMenuListResult.convert(_updateMainMenuList,
            onSuccess = { _updateMainMenuList.postValue(it) })

        _updateNavigationBarListResult.convert(_updateNavigationBarList,
            onSuccess = { _updateNavigationBarList.postValue(it) })

        _getMenuUrlResult.convert(_getMenuUrl,
            onSuccess = { _getMenuUrl.postValue(it) })

        _getSalesReportUrlResult.convert(_getSalesReportUrl,
            onSuccess = { _getSalesReportUrl.postValue(it) })

        _getForwardUrlResult.convert(_getForwardUrl,
            onSuccess = { _getForwardUrl.postValue(it) })

        _getPiOfflineCredentialResult.convert(_getPiOfflineCredential,
            onSuccess = { _getPiOfflineCredential.postValue(it) })
    }

    /**
     * These getters return the mediators typed as read-only LiveData, so the UI can observe them
     * but not post to them.
     */
    val getMainMenuSuccess: LiveData<HomeInfo> get() = _getMainMenuSuccess
    val getMainMenuFailure: LiveData<String> get() = _getMainMenuFailure
    val getMainMenuLoading: LiveData<Unit> get() = _getMainMenuLoading

    val getSummaryPaymentSuccess: LiveData<MyGoalSummaryResult> get() = _getSummaryPaymentSuccess
    val getSummaryPaymentFailure: LiveData<String> get() = _getSummaryPaymentFailure
    val getSummaryPaymentLoading: LiveData<Unit> get() = _getSummaryPaymentLoading

    val getFibreDeepLink: LiveData<Uri> get() = _getFibreDeepLink
    val openPlayStore: LiveData<String> get() = _openPlayStoreResult
    val openFibreApp: LiveData<Unit> get() = _openFibreAppResult

    val updateMainMenuList: LiveData<ArrayList<MenuItem.Base>> get() = _updateMainMenuList
    val updateNavigationBarList: LiveData<ArrayList<BottomNavigationItem>> get() = _updateNavigationBarList

    val getMenuUrl: LiveData<String> get() = _getMenuUrl
    val getSalesReportUrl: LiveData<String> get() = _getSalesReportUrl
    val forwardUrl: LiveData<ForwardUrl> get() = _getForwardUrl
    /**
     * This one is exposed as `MediatorLiveData` rather than LiveData.
     */
    val getPiOfflineCredential: MediatorLiveData<Boolean> get() = _getPiOfflineCredential

    /**
     * `needFresh` defaults to true and goes into the `Request` alongside the menu request. Results
     * arrive through `getMainMenuSuccess`, `getMainMenuFailure` and `getMainMenuLoading`.
     */
    fun getMainMenuList(ascCode: String?,
                        locationCode: String?,
                        role: String?,
                        needFresh: Boolean = true) {
        // Language and OS are fixed, so only the account codes and role vary between calls.
        getMainMenuUseCase.execute(
            Request(MenuRequest(language = "th",
            os = "android",
            ascCode = ascCode,
            locationCode = locationCode,
            role =  role), needFresh))
    }

    /**
     * A null list is passed through unchanged inside `MainMenuItem`. The converted list is emitted
     * by `updateMainMenuList`.
     */
    fun convertToMenuItemList(menuList: ArrayList<Menu>?) {
        convertMainMenuListUseCase.invoke(
            MainMenuItem(menuList = menuList),
            _updateMainMenuListResult)
    }

    /**
     * The badge count travels with the menu list, so the bottom bar is rebuilt by calling this
     * again with a new count. The result is emitted by `updateNavigationBarList`.
     */
    fun convertToNavigationItemList(menuList: ArrayList<Menu>?, newsBadgeCount: Int) {
        convertBottomNavigationBarListUseCase.invoke(
            BottomNavigationMenuItem(newsBadgeCount = newsBadgeCount, menuList = menuList),
            _updateNavigationBarListResult)
    }

    /**
     * A null `userInfo`, `redirect` or missing field becomes an empty string rather than null.
     * `username` is always null on this path.
     */
    fun getMenuUrl(userInfo: UserInfo?, redirect: Redirect?) {
        getMenuUrlUseCase.invoke(
            GetMenuUrlRequest(username = null,
                urlLogin = redirect?.urlLogin ?: "",
                url = redirect?.url ?: "",
                locationCode = userInfo?.locationCode ?: "",
                asc = userInfo?.selectedAscAccount?.ascCode ?: ""),
            _getMenuUrlResult)
    }

    /**
     * Both URLs come from the main endpoint. For example, an endpoint of "base/api/" gives a login
     * URL of "base/api/auth/login" and a report URL of "base/easy-app/report". `replace` removes
     * every "api/" in the string, not only the trailing one. If the endpoint is null, both results
     * start with the text "null", because Kotlin string concatenation renders null that way.
     */
    fun getSalesReportUrl(userInfo: UserInfo?) {
        getSalesReportUrlUseCase.invoke(
            GetMenuUrlRequest(username = null,
                urlLogin = endpointManager.getMainEndpoint() + "auth/login",
                url = (endpointManager.getMainEndpoint()?.replace("api/","") + "easy-app/report"),
                locationCode = userInfo?.locationCode ?: "",
                asc = userInfo?.selectedAscAccount?.ascCode ?: ""),
            _getSalesReportUrlResult)
    }

    /**
     * The use case receives the whole `redirect`, and its `ForwardUrl` result reaches the UI
     * through `forwardUrl`.
     */
    fun forwardUrl(redirect: Redirect) = getUserInfoForForwardUrlUseCase.invoke(redirect, _getForwardUrlResult)

    /**
     * `reportRole` fills both `criteriaType` and `roleArea`. Output arrives on the three
     * `getSummaryPayment...` streams.
     */
    fun getSummaryPayment(reportRole: String, identify: String?, monthDate: String, needFresh: Boolean) {
        getSummaryPaymentUseCase.execute(
            Request(GetSummaryPaymentRequest(
                identify = identify,
                monthDate = monthDate,
                criteriaType = reportRole, roleArea = reportRole),
            needFresh))
    }

    /**
     * Emits a deep-link `Uri` on `getFibreDeepLink` when the use case succeeds. The two codes may
     * be null and are passed through as given.
     */
    fun getFibreTokenId(locationCode: String?, ascCode: String?) = getFibreDeepLinkUseCase.invoke(GetFibreDeepLinkRequest(locationCode, ascCode), _getFibreDeepLinkResult)

    /**
     * Produces exactly one event per call. If the package is installed, `openFibreApp` fires.
     * Otherwise `openPlayStore` receives the package id so the UI can open its store listing.
     */
    fun checkFibreAppInDevice() {
        if (packageManagerUtility.isAppInstalled("com.ais.mimo.aisfibre")) {
            _openFibreAppResult.postValue(Unit)
        } else {
            _openPlayStoreResult.postValue("com.ais.mimo.aisfibre")
        }
    }

    /**
     * Builds the same request as `getMenuUrl`, except the username is read from `TokenManager`.
     * The result goes to the same `_getMenuUrlResult` stream.
     */
    fun getArsMenuUrl(userInfo: UserInfo?, redirect: Redirect?) {
        getArsMenuUrlUseCase.invoke(
            GetMenuUrlRequest(username = tokenManager.getUserName(),
                urlLogin = redirect?.urlLogin ?: "",
                url = redirect?.url ?: "",
                locationCode = userInfo?.locationCode ?: "",
                asc = userInfo?.selectedAscAccount?.ascCode ?: ""),
            _getMenuUrlResult)
    }

    /**
     * Matching is exact and case-sensitive. A null `redirect`, a null `channelLink` or any other
     * value triggers no use case and emits nothing.
     */
    fun checkChannelLink(userInfo: UserInfo?, redirect: Redirect?) {
        when (redirect?.channelLink) {
            "ARSonline" -> getArsMenuUrl(userInfo, redirect)
            "EasyApp" -> getMenuUrl(userInfo, redirect)
        }
    }

    /**
     * Returns a fixed, locally built menu entry that needs no server response. The third
     * `Redirect` argument names the native activity to open, and `urlScheme` identifies the entry.
     */
    fun getDataPiOffline(): Menu {
        return Menu(name = "เปิดเบอร์ใหม่เติมเงิน",
            priority = "1",
            icon = "http://203.0.113.10/mychannel/sit/content/easyappv2/icon/pi_icon.png",
            type = "Native",
            redirect = Redirect(null, null, "PrepaidIdentificationActivity", null),
            menuList = arrayListOf(),
            isNew = "N",
            isMainMenu = "N",
            urlScheme = "PrepaidIdent")
    }

    /**
     * Returns a fixed group entry whose own `Redirect` is all null. Its only child is an entry
     * pointing at `SettingActivity`, and the parent and child share the `Setting` `urlScheme`.
     */
    fun getDataMenuSettingPiOffline(): Menu {
        return Menu(name = "อื่นๆ",
            priority = "2",
            icon = "",
            type = "Native",
            redirect = Redirect(null, null, null, null),
            menuList = arrayListOf(Menu(name = "การตั้งค่า",
                priority = "2",
                icon = "http://203.0.113.10/mychannel/sit/content/easyappv2/icon/setting_icon.png",
                type = "Native",
                redirect = Redirect(null, null, "SettingActivity", null),
                menuList = arrayListOf(),
                isNew = "N", isMainMenu = "N", urlScheme = "Setting")),
            isNew = "N",
            isMainMenu = "N",
            urlScheme = "Setting")
    }

    /**
     * Wraps the entry from `getDataPiOffline` as the sole child of a parent with the same name and
     * `urlScheme`. The parent has an empty icon and an empty activity name, so only the child
     * carries a real target.
     */
    fun getAllDataPiOffline(): Menu {

        return Menu(name = "เปิดเบอร์ใหม่เติมเงิน",
            priority = "1",
            icon = "",
            type = "Native",
            redirect = Redirect(null, null, "", null),
            menuList = arrayListOf(getDataPiOffline()),
            isNew = "N", isMainMenu = "N", urlScheme = "PrepaidIdent")
    }

    /**
     * The use case takes no input. Its Boolean result is emitted by `getPiOfflineCredential`.
     */
    fun getPiOfflineCredential() {
        getPiOfflineCredentialUseCase.invoke(Unit, _getPiOfflineCredentialResult)
    }
}
