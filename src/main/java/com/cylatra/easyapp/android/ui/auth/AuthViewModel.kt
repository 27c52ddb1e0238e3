/*
 * Turns the outcomes of several profile and location use cases into separate LiveData streams that
 * the auth screens observe. Each fetch or verify use case supplies its own result stream through
 * observe(), and init routes every stream through convert into success, failure and loading
 * outputs. The public methods only start work, and their results arrive later on those outputs.
 * The two save operations write into a MutableLiveData held here and expose a single Unit stream
 * each. A successful location-code verification also rewrites the stored access token before
 * observers are notified.
 */
package com.cylatra.easyapp.android.ui.auth

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.pioffline.GetUserInfoPiOfflineUseCase
import com.cylatra.easyapp.android.domain.profile.GetUserInfoUseCase
import com.cylatra.easyapp.android.domain.profile.SaveLocationCodeUseCase
import com.cylatra.easyapp.android.domain.profile.SaveSelectedAscCodeUseCase
import com.cylatra.easyapp.android.domain.profile.VerifyLocationCodeUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.util.jwt.JwtUtility
import com.cylatra.easyapp.android.vo.rest.menu.MenuRequest
import com.cylatra.easyapp.android.vo.ui.menu.AscAccount
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import com.cylatra.easyapp.android.vo.ui.profile.VerifyLocationCodeResult
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class AuthViewModel(
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val getUserInfoPiOfflineUseCase: GetUserInfoPiOfflineUseCase,
    private val saveLocationCodeUseCase: SaveLocationCodeUseCase,
    private val saveSelectedAscCodeUseCase: SaveSelectedAscCodeUseCase,
    private val verifyLocationCodeUseCase: VerifyLocationCodeUseCase,
    private val tokenManager: TokenManager,
    private val jwtUtility: JwtUtility,
    private val context: Context
) : ViewModel() {
    /**
     * Comes from the use case itself, so each execute call in getUserInfo ends up here and is then
     * split in init.
     */
    private val _getUserInfoResult: MediatorLiveData<Result<UserInfo>> =
            getUserInfoUseCase.observe()
    private val _getUserInfoSuccess = MediatorLiveData<UserInfo>()
    val getUserInfoSuccess: MediatorLiveData<UserInfo>
        get() = _getUserInfoSuccess
    /**
     * Carries the error's developerMessage, or an empty string when no message could be derived.
     */
    private val _getUserInfoFailure = MediatorLiveData<String>()
    val getUserInfoFailure: MediatorLiveData<String>
        get() = _getUserInfoFailure
    /**
     * Posted with Unit only to signal that a request is in progress; it has no payload.
     */
    private val _getUserInfoLoading = MediatorLiveData<Unit>()
    val getUserInfoLoading: MediatorLiveData<Unit>
        get() = _getUserInfoLoading


    /**
     * Follows the same pattern as the user-info streams above, fed by the offline use case.
     */
    private val _getUserInfoPiOfflineResult: MediatorLiveData<Result<UserInfo>> =
        getUserInfoPiOfflineUseCase.observe()
    private val _getUserInfoPiOfflineSuccess = MediatorLiveData<UserInfo>()
    val getUserInfoPiOfflineSuccess: MediatorLiveData<UserInfo>
        get() = _getUserInfoPiOfflineSuccess
    private val _getUserInfoPiOfflineFailure = MediatorLiveData<String>()
    val getUserInfoPiOfflineFailure: MediatorLiveData<String>
        get() = _getUserInfoPiOfflineFailure
    private val _getUserInfoPiOfflineLoading = MediatorLiveData<Unit>()
    val getUserInfoPiOfflineLoading: MediatorLiveData<Unit>
        get() = _getUserInfoPiOfflineLoading


    /**
     * Result stream of the verify use case; its success branch in init can also change the access
     * token.
     */
    private val _verifyLocationCodeResult: MediatorLiveData<Result<VerifyLocationCodeResult>> =
            verifyLocationCodeUseCase.observe()
    private val _verifyLocationCodeSuccess = MediatorLiveData<VerifyLocationCodeResult>()
    val verifyLocationCodeSuccess: MediatorLiveData<VerifyLocationCodeResult>
        get() = _verifyLocationCodeSuccess
    private val _verifyLocationCodeFailure = MediatorLiveData<String>()
    val verifyLocationCodeFailure: MediatorLiveData<String>
        get() = _verifyLocationCodeFailure
    private val _verifyLocationCodeLoading = MediatorLiveData<Unit>()
    val verifyLocationCodeLoading: MediatorLiveData<Unit>
        get() = _verifyLocationCodeLoading

    /**
     * Owned here and handed to the save use case on each saveLocationCode call, which writes its
     * outcome into it.
     */
    private val _saveLocationCodeResult = MutableLiveData<Result<Unit>>()
    /**
     * Only a success handler is wired for this stream in init, so save failures and loading states
     * reach no output here.
     */
    private val _saveLocationCode = MediatorLiveData<Unit>()
    val saveLocationCode: MediatorLiveData<Unit>
        get() = _saveLocationCode

    private val _saveSelectedAscCodeResult = MutableLiveData<Result<Unit>>()
    private val _saveSelectedAscCode = MediatorLiveData<Unit>()
    val saveSelectedAscCode: MediatorLiveData<Unit>
        get() = _saveSelectedAscCode

    init {
        // region: GetUserInfoUseCase
        _getUserInfoResult.convert(_getUserInfoSuccess,
            { userInfo -> _getUserInfoSuccess.postValue(userInfo) },
            { errorResult ->
                val errorResultVO = errorResult.message?.toErrorResult(context.getString(R.string.easyapp_default_error))
                // When the error has no message, the safe call yields null and an empty string is
                // posted. The default error text is passed to toErrorResult as its fallback.
                _getUserInfoFailure.postValue(errorResultVO?.developerMessage ?: "")
            },
            { _getUserInfoLoading.postValue(Unit) })
        // endregion

        // region: GetUserInfoPiOfflineUseCase
        _getUserInfoPiOfflineResult.convert(_getUserInfoPiOfflineSuccess,
            { userInfo -> _getUserInfoPiOfflineSuccess.postValue(userInfo) },
            { errorResult ->
                val errorResultVO = errorResult.message?.toErrorResult(context.getString(R.string.easyapp_default_error))
                _getUserInfoPiOfflineFailure.postValue(errorResultVO?.developerMessage ?: "")
            },
            { _getUserInfoPiOfflineLoading.postValue(Unit) })
        // endregion

        // region: SaveLocationCodeUseCase
        _saveLocationCodeResult.convert(_saveLocationCode, { _saveLocationCode.postValue(it) })
        // endregion

        // region: VerifyLocationCodeUseCase
        _verifyLocationCodeResult.convert(_verifyLocationCodeSuccess,
                {
                    // The token is only touched when verification succeeded and returned a
                    // location code. Any other result skips the update.
                    if (it != null && it.locationCode != null && it.isSuccess) {
                        // update token
                        val accessToken = tokenManager.getAccessToken()
                        // Rewrites the location-code claim inside the current access token.
                        val updatedToken = jwtUtility.updateLocationCode(accessToken, it.locationCode!!)
                        // Runs before the success post, so observers reacting to it already see
                        // the updated token.
                        tokenManager.updateAccessToken(updatedToken)
                    }

                    // Posted even when isSuccess is false or locationCode is null, so observers
                    // must check isSuccess themselves.
                    _verifyLocationCodeSuccess.postValue(it)
                },
                {
                    // Falls back to the menu-load error text, unlike the user-info handlers, which
                    // use the default error text.
                    val errorResultVO = it.message?.toErrorResult(context.getString(R.string.easyapp_error_load_menu))
                    _verifyLocationCodeFailure.postValue(errorResultVO?.developerMessage ?: "")
                },
                { _verifyLocationCodeLoading.postValue(Unit) })
        // endregion

        // region: SaveSelectedAscCodeUseCase
        _saveSelectedAscCodeResult.convert(_saveSelectedAscCode, { _saveSelectedAscCode.postValue(it) })
        // endregion
    }

    /**
     * A missing user name becomes an empty string. needFresh defaults to true and is passed
     * through in the Request.
     */
    fun getUserInfo(needFresh: Boolean = true) {
        getUserInfoUseCase.execute(Request(tokenManager.getUserName().orEmpty(), needFresh))
    }

    fun getUserInfoPiOffline(needFresh: Boolean = true) {
        // Builds the same request as getUserInfo, but results arrive on the offline streams.
        getUserInfoPiOfflineUseCase.execute(Request(tokenManager.getUserName().orEmpty(), needFresh))
    }

    fun saveLocationCode(locationCode: String?) {
        // A null code is saved as an empty string. The outcome is posted through
        // _saveLocationCodeResult to saveLocationCode.
        saveLocationCodeUseCase(locationCode ?: "", _saveLocationCodeResult)
    }

    fun verifyLocationCode(ascCode: String?, locationCode: String?, role: String?, needFresh:Boolean = true) {
        // The first two MenuRequest fields are fixed literals. ascCode, locationCode and role pass
        // through unchanged and may be null.
        verifyLocationCodeUseCase.execute(
            Request(
                MenuRequest("th", "android", ascCode, locationCode, role),
                needFresh
            )
        )
    }

    fun saveSelectedAscCode(ascCode: AscAccount) {
        // The outcome reaches observers only through the saveSelectedAscCode stream wired in init.
        saveSelectedAscCodeUseCase(ascCode, _saveSelectedAscCodeResult)
    }
}
