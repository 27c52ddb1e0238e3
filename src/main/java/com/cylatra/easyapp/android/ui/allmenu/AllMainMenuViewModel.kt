/*
 * Backs the all-menu screen: calls from the UI become requests to the menu, user-info,
 * payment-summary, fibre-deep-link, menu-URL and permission-config use cases, and their outcomes
 * come back as separate success, failure and loading LiveData streams. Most use cases publish
 * their own observable, which init wires once to callbacks that post into the matching mediator.
 * The fibre deep link and menu URL use cases instead write into result holders owned here. The UI
 * observes the public streams and then calls the trigger methods, and results arrive
 * asynchronously through postValue. Both menu URL paths, chosen by checkChannelLink, feed the same
 * getMenuUrl stream.
 */
package com.cylatra.easyapp.android.ui.allmenu

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.menu.GetAllMenuUseCase
import com.cylatra.easyapp.android.domain.menu.GetArsMenuUrlUseCase
import com.cylatra.easyapp.android.domain.menu.GetConfigMCPermissionUseCase
import com.cylatra.easyapp.android.domain.menu.GetFibreDeepLinkUseCase
import com.cylatra.easyapp.android.domain.menu.GetMenuUrlUseCase
import com.cylatra.easyapp.android.domain.mygoal.GetSummaryPaymentUseCase
import com.cylatra.easyapp.android.domain.profile.GetUserInfoUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.util.PackageManagerUtility
import com.cylatra.easyapp.android.vo.rest.menu.MenuRequest
import com.cylatra.easyapp.android.vo.rest.menu.Redirect
import com.cylatra.easyapp.android.vo.rest.mygoal.GetSummaryPaymentRequest
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCPermissionResponseConfigItemData
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCRequest
import com.cylatra.easyapp.android.vo.ui.fibre.GetFibreDeepLinkRequest
import com.cylatra.easyapp.android.vo.ui.menu.HomeInfo
import com.cylatra.easyapp.android.vo.ui.mygoal.MyGoalSummaryResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.webview.GetMenuUrlRequest
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result
import timber.log.Timber

/**
 * The Context is used only to read error-message string resources, and tokenManager supplies the
 * stored user name for the user-info and ARS URL requests.
 */
class AllMainMenuViewModel(
    private var getAllMenuUseCase: GetAllMenuUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val getSummaryPaymentUseCase: GetSummaryPaymentUseCase,
    private val getFibreDeepLinkUseCase: GetFibreDeepLinkUseCase,
    private val getConfigMCPermissionUseCase: GetConfigMCPermissionUseCase,
    private val packageManagerUtility: PackageManagerUtility,
    private val getMenuUrlUseCase: GetMenuUrlUseCase,
    private val getArsMenuUrlUseCase: GetArsMenuUrlUseCase,
    private val tokenManager: TokenManager,
    private val context: Context
) : ViewModel() {

    /**
     * Observable owned by the user-info use case; init splits its outcomes into the three
     * mediators below, and every later execute call on that use case lands here.
     */
    private val _getUserInfoResult = getUserInfoUseCase.observe()
    private val _getUserInfoSuccess = MediatorLiveData<UserInfo>()
    private val _getUserInfoFailure = MediatorLiveData<String>()
    private val _getUserInfoLoading = MediatorLiveData<Unit>()

    private val _getAllMainMenuLiveData = getAllMenuUseCase.observe()
    private val _getAllMainMenuLiveDataSuccess = MediatorLiveData<HomeInfo>()
    private val _getAllMainMenuLiveDataError = MediatorLiveData<String>()
    private val _getAllMainMenuLiveDataLoading = MediatorLiveData<Unit>()

    private val _getConfigMCPermissionResult = getConfigMCPermissionUseCase.observe()
    private val _getConfigMCPermissionSuccess =
        MediatorLiveData<List<ConfigMCPermissionResponseConfigItemData>>()
    private val _getConfigMCPermissionFailure = MediatorLiveData<String>()
    private val _getConfigMCPermissionLoading = MediatorLiveData<Unit>()

    private val _getSummaryPaymentResult = getSummaryPaymentUseCase.observe()
    private val _getSummaryPaymentSuccess = MediatorLiveData<MyGoalSummaryResult>()
    private val _getSummaryPaymentFailure = MediatorLiveData<String>()
    private val _getSummaryPaymentLoading = MediatorLiveData<Unit>()

    /**
     * Unlike the use-case observables above, this result holder is created here and handed to the
     * fibre use case on each call, so every call's outcome flows through the one converted stream.
     */
    private val _getFibreDeepLinkResult = MutableLiveData<Result<Uri>>()
    private val _getFibreDeepLink = MediatorLiveData<Uri>()

    private val _openPlayStoreResult = MediatorLiveData<String>()
    private val _openFibreAppResult = MediatorLiveData<Unit>()

    /**
     * Shared by getMenuUrl and getArsMenuUrl, so an observer of getMenuUrl cannot tell which path
     * produced a URL.
     */
    private val _getMenuUrlResult = MutableLiveData<Result<String>>()
    private val _getMenuUrl = MediatorLiveData<String>()

    /**
     * These getters have no declared type, so they expose the mediators themselves, while the ones
     * typed LiveData below expose only the read-only LiveData type.
     */
    val getUserInfoSuccess get() = _getUserInfoSuccess
    val getUserInfoFailure get() = _getUserInfoFailure
    val getUserInfoLoading get() = _getUserInfoLoading
    val getAllMainMenuLiveDataSuccess get() = _getAllMainMenuLiveDataSuccess
    val getAllMainMenuLiveDataError get() = _getAllMainMenuLiveDataError
    val getAllMainMenuLiveDataLoading get() = _getAllMainMenuLiveDataLoading
    val getConfigMCPermissionSuccess get() = _getConfigMCPermissionSuccess
    val getConfigMCPermissionFailure get() = _getConfigMCPermissionFailure
    val getConfigMCPermissionLoading get() = _getConfigMCPermissionLoading
    val getSummaryPaymentSuccess: LiveData<MyGoalSummaryResult> get() = _getSummaryPaymentSuccess
    val getSummaryPaymentFailure: LiveData<String> get() = _getSummaryPaymentFailure
    val getSummaryPaymentLoading: LiveData<Unit> get() = _getSummaryPaymentLoading
    val getFibreDeepLink: LiveData<Uri> get() = _getFibreDeepLink
    val openPlayStore: LiveData<String> get() = _openPlayStoreResult
    val openFibreApp: LiveData<Unit> get() = _openFibreAppResult
    val getMenuUrl get() = _getMenuUrl

    init {
        // Each convert here gets a success callback that posts the data, an error callback that
        // maps the raw message through toErrorResult with a screen-specific default string, and a
        // loading callback that posts Unit as a bare signal.
        _getUserInfoResult.convert(_getUserInfoSuccess, {
            _getUserInfoSuccess.postValue(it)
        }, {
            val result = it.message?.toErrorResult(context.getString(R.string.easyapp_error_load_menu))
            // With no message, result is null and the failure stream receives an empty string
            // rather than null.
            _getUserInfoFailure.postValue(result?.developerMessage ?: "")
        }, {
            _getUserInfoLoading.postValue(Unit)
        })
        _getAllMainMenuLiveData.convert(_getAllMainMenuLiveDataSuccess, {
            _getAllMainMenuLiveDataSuccess.postValue(it)
        }, {
            val result = it.message?.toErrorResult(context.getString(R.string.easyapp_error_load_menu))
            // There is no empty-string fallback here, so observers of the menu error stream can
            // receive null.
            _getAllMainMenuLiveDataError.postValue(result?.developerMessage)
        }, {
            _getAllMainMenuLiveDataLoading.postValue(Unit)
        })
        _getSummaryPaymentResult.convert(_getSummaryPaymentSuccess, {
            _getSummaryPaymentSuccess.postValue(it)
        }, {
            val result = it.message?.toErrorResult(context.getString(R.string.default_error_msg))
            _getSummaryPaymentFailure.postValue(result?.developerMessage ?: "")
        }, {
            _getSummaryPaymentLoading.postValue(Unit)
        })
        // Only a success callback is given for the fibre link and the menu URL, so this class has
        // no failure or loading streams for either of them.
        _getFibreDeepLinkResult.convert(_getFibreDeepLink, {
            _getFibreDeepLink.postValue(it)
        })
        _getMenuUrlResult.convert(_getMenuUrl, {
            _getMenuUrl.postValue(it)
        })
        _getConfigMCPermissionResult.convert(_getConfigMCPermissionSuccess, {
            _getConfigMCPermissionSuccess.postValue(it)
        }, {
            // Unlike the other error paths, this one reads resultDescription and passes no default
            // message to toErrorResult.
            _getConfigMCPermissionFailure.postValue(it.message?.toErrorResult()?.resultDescription ?: "")
        }, {
            _getConfigMCPermissionLoading.postValue(Unit)
        })
    }

    /**
     * Language and OS are fixed, and needFresh travels in the Request beside the body; the answer
     * comes back through getAllMainMenuLiveDataSuccess or its error and loading streams.
     */
    fun getMainMenuList(ascCode: String?, locationCode: String?, role: String?, needFresh: Boolean) {
        val request = MenuRequest(
            language = "th",
            os = "android",
            ascCode = ascCode,
            locationCode = locationCode,
            role = role
        )
        getAllMenuUseCase.execute(Request(request, needFresh))
    }

    fun isPointRedemptionMenu(role:String,position:String): Boolean {
        // && binds tighter than ||, so the ARS role qualifies at any position, while the other
        // role literal qualifies only with position Owner; for example, (ARS, Staff) gives true
        // but that other role with Staff gives false.
        return role == "ARS" || role == "AIS Buddy" && position == "Owner"
    }

    fun getUserInfo() {
        // A missing stored user name is sent as an empty string, and needFresh is always true for
        // this request.
        getUserInfoUseCase.execute(Request(tokenManager.getUserName() ?: "", true))
    }

    /**
     * A null user info or redirect turns each missing field into an empty string; the request's
     * first argument is null here, whereas getArsMenuUrl fills it with the stored user name.
     */
    fun getMenuUrl(userInfo: UserInfo?, redirect: Redirect?) {
        val urlLogin = redirect?.urlLogin ?: ""
        val url = redirect?.url ?: ""
        val ascCode = userInfo?.selectedAscAccount?.ascCode ?: ""
        val locationCode = userInfo?.locationCode ?: ""
        val request = GetMenuUrlRequest(null, urlLogin, url, locationCode, ascCode)
        getMenuUrlUseCase(request, _getMenuUrlResult)
    }

    /**
     * Unlike the other fields, identify may stay null and is passed through unchanged, and
     * reportRole fills two positions of the request.
     */
    fun getSummaryPayment(reportRole: String, identify: String?, monthDate: String, needFresh: Boolean) {
        val request = GetSummaryPaymentRequest(
            identify,
            monthDate,
            reportRole,
            reportRole
        )
        getSummaryPaymentUseCase.execute(Request(request, needFresh))
    }

    /**
     * The deep link arrives on getFibreDeepLink through the converted result holder, and only on
     * success.
     */
    fun getFibreTokenId(locationCode: String?, ascCode: String?) {
        val request = GetFibreDeepLinkRequest(
            locationCode = locationCode, ascCode = ascCode
        )
        getFibreDeepLinkUseCase(request, _getFibreDeepLinkResult)
    }

    /**
     * Emits exactly one of two signals: openFibreApp when the package is installed, or
     * openPlayStore carrying the package name when it is not.
     */
    fun checkFibreAppInDevice() {
        val packageName = "com.ais.mimo.aisfibre"
        if (packageManagerUtility.isAppInstalled(packageName)) {
            _openFibreAppResult.postValue(Unit)
        } else {
            _openPlayStoreResult.postValue(packageName)
        }
    }

    /**
     * Uses the same null-to-empty mapping as getMenuUrl, but calls the ARS use case with the
     * stored user name, which may itself be null, and posts into the shared menu URL holder.
     */
    fun getArsMenuUrl(userInfo: UserInfo?, redirect: Redirect?) {
        Timber.e("TEST_URL: ars menu")
        val urlLogin = redirect?.urlLogin ?: ""
        val url = redirect?.url ?: ""
        val ascCode = userInfo?.selectedAscAccount?.ascCode ?: ""
        val locationCode = userInfo?.locationCode ?: ""
        val request =
            GetMenuUrlRequest(tokenManager.getUserName(), urlLogin, url, locationCode, ascCode)
        getArsMenuUrlUseCase(request, _getMenuUrlResult)
    }

    /**
     * Only the two exact channelLink values start a request; any other value, or a null redirect,
     * does nothing and no stream emits.
     */
    fun checkChannelLink(userInfo: UserInfo?, redirect: Redirect?) {
        Timber.e("TEST_URL: ch_link ${redirect?.channelLink}")
        when (redirect?.channelLink) {
            "ARSonline" -> getArsMenuUrl(userInfo, redirect)
            "EasyApp" -> getMenuUrl(userInfo, redirect)
        }
    }

    /**
     * Always requests a fresh query of the fixed permission config name, and the results surface
     * on the three getConfigMCPermission streams.
     */
    fun getConfigMCPermissionPackage() {
        getConfigMCPermissionUseCase.execute(
            Request(
                ConfigMCRequest(
                    operation = "query",
                    nameconfig = "permissionNDID"
                ),
                true
            )
        )
    }

}
