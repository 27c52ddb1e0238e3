/*
 * Runs the splash screen's startup checks: whether the app needs an update, the passcode setting,
 * the offline service status and whether the access token is still valid. Each check's use case
 * delivers a Result stream, and this class splits each one into separate success, failure or
 * loading LiveData for the screen to observe. The version and service-status streams come from
 * each use case's observe(), and execute() fills them. The passcode result goes into LiveData that
 * this class hands to invoke(). The init block sets up these conversions before the screen calls
 * any of the trigger methods.
 */
package com.cylatra.easyapp.android.ui.splashScreen

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.config.CheckNeedUpdateUseCase
import com.cylatra.easyapp.android.domain.pioffline.CheckServiceStatusUseCase
import com.cylatra.easyapp.android.domain.pioffline.SavePiOfflineCredentialUseCase
import com.cylatra.easyapp.android.domain.setting.GetPassCodeSettingUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.offline.CheckServiceStatusRequest
import com.cylatra.easyapp.android.vo.rest.versionconfig.VersionConfigRequest
import com.cylatra.easyapp.android.vo.ui.pi.offline.CheckServiceStatusResult
import com.cylatra.easyapp.android.vo.ui.setting.PassCodeSetting
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class SplashScreenViewModel(
    private val checkNeedUpdateUseCase: CheckNeedUpdateUseCase,
    private val getPassCodeSettingUseCase: GetPassCodeSettingUseCase,
    private val checkServiceStatusUseCase: CheckServiceStatusUseCase,
    private val savePiOfflineCredentialUseCase: SavePiOfflineCredentialUseCase,
    private val tokenManager: TokenManager,
    private val context: Context
) : ViewModel() {

    /**
     * Taken from the use case itself, so it only gets a value after loadConfig calls execute.
     */
    private val _getConfigResult: MediatorLiveData<Result<Boolean>> =
        checkNeedUpdateUseCase.observe()

    private val _getConfigSuccess = MediatorLiveData<Boolean>()
    val getConfigSuccess: MediatorLiveData<Boolean> get() = _getConfigSuccess
    private val _getConfigFailure = MediatorLiveData<String>()
    val getConfigFailure: MediatorLiveData<String> get() = _getConfigFailure

    /**
     * Only a success is converted below, so a failed passcode lookup reaches no public LiveData.
     */
    private val _getPassCodeSettingResult =
        MutableLiveData<Result<PassCodeSetting>>()
    private val _getPassCodeSetting = MediatorLiveData<PassCodeSetting>()
    val getPassCodeSetting: MediatorLiveData<PassCodeSetting> get() = _getPassCodeSetting

    private val _getAccessTokenNotExpire = MediatorLiveData<Boolean>()
    val getAccessTokenNotExpire: MediatorLiveData<Boolean> get() = _getAccessTokenNotExpire

    private val _checkServiceStatusResult: MediatorLiveData<Result<CheckServiceStatusResult>> =
        checkServiceStatusUseCase.observe()

    private val _checkServiceStatusSuccess = MediatorLiveData<CheckServiceStatusResult>()
    val checkServiceStatusSuccess: MediatorLiveData<CheckServiceStatusResult> get() = _checkServiceStatusSuccess
    private val _checkServiceStatusFailure = MediatorLiveData<String>()
    val checkServiceStatusFailure: MediatorLiveData<String> get() = _checkServiceStatusFailure
    private val _checkServiceStatusLoading = MediatorLiveData<Unit>()
    val checkServiceStatusLoading: MediatorLiveData<Unit> get() = _checkServiceStatusLoading


    private val _savePiOfflineCredentialResult = MutableLiveData<Result<Unit>>()

    /**
     * Starts as false, and the getter returns this mutable instance itself, so callers set its
     * value directly.
     */
    private val isPiOffline: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    fun isPiOffline(): MutableLiveData<Boolean> {
        return isPiOffline
    }

    fun checkServiceStatus(){
        // Asks for no fresh load, unlike loadConfig, and reports the platform as
        // "android".
        checkServiceStatusUseCase.execute(Request(CheckServiceStatusRequest("android"), needFresh = false))
    }

    /**
     * The use case writes its outcome into _savePiOfflineCredentialResult.
     */
    fun savePiOfflineCredential(isPiOffline:Boolean){
        savePiOfflineCredentialUseCase.invoke(
            isPiOffline,
            _savePiOfflineCredentialResult
        )
    }

    init {
        // The success value is set with value, so a success must arrive on the main thread.
        // Failure and loading use postValue, which may be called from any thread. The error text
        // is parsed with the default login error string as a fallback, and its developerMessage is
        // posted, or an empty string when the parse or the message is null.
        _checkServiceStatusResult.convert(
            target = _checkServiceStatusSuccess,
            onSuccess = {
                _checkServiceStatusSuccess.value = it
            },
            onError = {
                val errorResponse = it.message?.toErrorResult(context.getString(R.string.easyapp_login_default_error))
                _checkServiceStatusFailure.postValue(errorResponse?.developerMessage?: "")
            },
            onLoading = {
                _checkServiceStatusLoading.postValue(Unit)
            }
        )

        // The raw error message is posted as it is, so observers may receive null.
        _getConfigResult.convert(
            target = _getConfigSuccess,
            onSuccess = {
                _getConfigSuccess.postValue(it)
            },
            onError = {
                _getConfigFailure.postValue(it.message)
            }
        )

        _getPassCodeSettingResult.convert(
            target = _getPassCodeSetting,
            onSuccess = {
                _getPassCodeSetting.postValue(it)
            }
        )
    }

    fun loadConfig() {
        // Uses a fixed "select" query for the "androideasyapp" key, and needFresh = true, so the
        // version check is not answered from an earlier result.
        val versionConfigRequest = VersionConfigRequest(queryType = "select", key = "androideasyapp")
        this.checkNeedUpdateUseCase.execute(Request(versionConfigRequest, needFresh = true))
    }

    fun getPassCodeSetting() {
        getPassCodeSettingUseCase.invoke(
            Unit,
            _getPassCodeSettingResult
        )
    }

    fun bypassWhenTokenIsAvailable(){
        // Posts the inverse of the expiry check: an expired token posts false, and a valid one
        // posts true so the screen can skip ahead.
        _getAccessTokenNotExpire.postValue(!tokenManager.isAccessTokenExpired())
    }
}
