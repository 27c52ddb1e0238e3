/*
 * Runs a bypass sign-in flow for the UI, along with session-token deletion and location reporting.
 * Each of four use cases exposes a result LiveData, and init wires each one through convert into
 * separate success, failure and loading LiveData that the screen observes. The public methods only
 * build a request from their arguments, TokenManager and device info, then call execute, so
 * results come back later through those streams. Login and access-token success store credentials
 * in TokenManager before posting. Two server result codes are routed to their own streams instead
 * of the generic failure ones.
 */
package com.cylatra.easyapp.android.ui.auth

import android.os.Build

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.jaredrummler.android.device.DeviceName
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.auth.BypassLogInUseCase
import com.cylatra.easyapp.android.domain.auth.GetBypassAccessTokenUseCase
import com.cylatra.easyapp.android.domain.location.SaveLocationUseCase
import com.cylatra.easyapp.android.domain.logindevice.DeleteSessionTokenUseCase
import com.cylatra.easyapp.android.extension.lowerCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.ui.webview.device.DeviceInfoManager
import com.cylatra.easyapp.android.vo.rest.auth.BypassAccessTokenRequest
import com.cylatra.easyapp.android.vo.rest.auth.BypassLogInRequest
import com.cylatra.easyapp.android.vo.rest.auth.DeleteSessionTokenData
import com.cylatra.easyapp.android.vo.rest.auth.DeleteSessionTokenRequest
import com.cylatra.easyapp.android.vo.rest.location.SaveLatLngRequest
import com.cylatra.easyapp.android.vo.ui.auth.AccessToken
import com.cylatra.easyapp.android.vo.ui.auth.BypassLogInResult
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class ByPassLoginViewModel constructor(
    private val bypassLogInUseCase: BypassLogInUseCase,
    private val getBypassAccessTokenUseCase: GetBypassAccessTokenUseCase,
    private val deleteSessionTokenUseCase: DeleteSessionTokenUseCase,
    private var saveLocationUseCase: SaveLocationUseCase,
    private val tokenManager: TokenManager,
    private val deviceInfoManager: DeviceInfoManager
) : ViewModel() {

    //Bypass Log In
    private val _bypassLogInResult: MediatorLiveData<Result<BypassLogInResult>> =
        bypassLogInUseCase.observe()

    /**
     * Posted by the login success handler only after the token and private id have been handed to
     * TokenManager.
     */
    private val _bypassLogInSuccess: MediatorLiveData<BypassLogInResult> =
        MediatorLiveData()

    val bypassLogInSuccess = _bypassLogInSuccess

    private val _bypassLogInFailure: MediatorLiveData<String> = MediatorLiveData()

    val bypassLogInFailure = _bypassLogInFailure


    /**
     * Carries only Unit, so it signals that the loading handler ran and nothing more; the other
     * loading streams work the same way.
     */
    private val _bypassLogInLoading: MediatorLiveData<Unit> = MediatorLiveData()
    val bypassLogInLoading = _bypassLogInLoading

    /**
     * Receives the parsed developerMessage instead of bypassLogInFailure when the error's
     * resultCode is "40113"; it can post null if that field is absent.
     */
    private val _tokenLimitExceeded: MediatorLiveData<String> = MediatorLiveData()
    val tokenLimitExceeded = _tokenLimitExceeded

    //Bypass Access Token
    private val _getBypassAccessTokenResult: MediatorLiveData<Result<AccessToken>> =
        getBypassAccessTokenUseCase.observe()

    private val _getBypassAccessTokenSuccess: MediatorLiveData<AccessToken> =
        MediatorLiveData()

    val getBypassAccessTokenSuccess = _getBypassAccessTokenSuccess

    private val _getBypassAccessTokenFailure: MediatorLiveData<String> = MediatorLiveData()
    val getBypassAccessTokenFailure = _getBypassAccessTokenFailure

    private val _getBypassAccessTokenLoading: MediatorLiveData<Unit> = MediatorLiveData()
    val getBypassAccessTokenLoading = _getBypassAccessTokenLoading

    /**
     * Same routing as tokenLimitExceeded, but for access-token errors whose resultCode is "40101".
     */
    private val _getBypassAccessTokenAccessDenied: MediatorLiveData<String> = MediatorLiveData()
    val getBypassAccessTokenAccessDenied = _getBypassAccessTokenAccessDenied

    //Delete Session Token
    private val _deleteSessionTokenResult: MediatorLiveData<Result<DeleteSessionTokenData>> =
        deleteSessionTokenUseCase.observe()

    private val _deleteSessionTokenSuccess: MediatorLiveData<DeleteSessionTokenData> =
        MediatorLiveData()

    val deleteSessionTokenSuccess = _deleteSessionTokenSuccess

    private val _deleteSessionTokenFailure: MediatorLiveData<String> = MediatorLiveData()
    val deleteSessionTokenFailure = _deleteSessionTokenFailure

    private val _deleteSessionTokenLoading: MediatorLiveData<Unit> = MediatorLiveData()
    val deleteSessionTokenLoading = _deleteSessionTokenLoading

    //Save Location
    private val _saveLocationResult: MediatorLiveData<Result<Boolean>> =
        saveLocationUseCase.observe()

    private val _saveLocationSuccess: MediatorLiveData<Boolean> = MediatorLiveData()

    val saveLocationSuccess = _saveLocationSuccess

    private val _saveLocationFailure: MediatorLiveData<String> = MediatorLiveData()
    val saveLocationFailure = _saveLocationFailure

    private val _saveLocationLoading: MediatorLiveData<Unit> = MediatorLiveData()
    val saveLocationLoading = _saveLocationLoading

    /**
     * Wiring runs once per ViewModel. Each convert call gets its target LiveData and three
     * handlers, whose bodies treat their argument as the data, the error and the loading signal,
     * in that order.
     */
    init {
        //Bypass Log In
        _bypassLogInResult.convert(_bypassLogInSuccess, {
            //Token
            tokenManager.saveBypassToken(it?.token ?: "", it?.privateId ?: "")
            _bypassLogInSuccess.postValue(it)
        }, {
            // If the message is null or does not parse, errorResult is null, the code check is
            // false, and the raw message goes to the generic failure stream.
            val errorResult = it.message?.toErrorResult()
            if (errorResult?.resultCode == "40113") {
                _tokenLimitExceeded.postValue(errorResult?.developerMessage)
            } else {
                _bypassLogInFailure.postValue(it.message)
            }
        }, {
            _bypassLogInLoading.postValue(Unit)
        })

        //Bypass Access Token
        _getBypassAccessTokenResult.convert(_getBypassAccessTokenSuccess, {
            //Token
            tokenManager.save(
                it?.username ?: "", it?.accessToken ?: "",
                it?.refreshToken ?: ""
            )
            // Posted after username, access token and refresh token are saved, with each null
            // replaced by an empty string.
            _getBypassAccessTokenSuccess.postValue(it)
        }, {
            val errorResult = it.message?.toErrorResult()
            // Only this code goes to the access-denied stream; any other code, or an unparseable
            // message, goes to getBypassAccessTokenFailure.
            if (errorResult?.resultCode == "40101") {
                _getBypassAccessTokenAccessDenied.postValue(errorResult?.developerMessage)
            } else {
                _getBypassAccessTokenFailure.postValue(it.message)
            }
        }, {
            _getBypassAccessTokenLoading.postValue(Unit)
        })

        //Delete SessionToken
        _deleteSessionTokenResult.convert(_deleteSessionTokenSuccess, {
            // Deleting has no TokenManager side effect here; the data is forwarded as is.
            _deleteSessionTokenSuccess.postValue(it)
        }, {
            _deleteSessionTokenFailure.postValue(it.message)
        }, {
            _deleteSessionTokenLoading.postValue(Unit)
        })

        //Save Location
        _saveLocationResult.convert(_saveLocationSuccess, {
            // Unlike the other handlers, this sets value directly, which LiveData allows only on
            // the main thread, so observers are notified synchronously.
            _saveLocationSuccess.value = (it)
        }, {
            val errorResult = it.message?.toErrorResult()
            // Only developerMessage is forwarded, or an empty string when the message is null or
            // lacks it, so this stream never carries the raw message.
            _saveLocationFailure.postValue(errorResult?.developerMessage ?: "")
        }, {
            _saveLocationLoading.postValue(Unit)
        })
    }


    /**
     * Returns as soon as the use case starts; the outcome arrives on the bypassLogIn and
     * tokenLimitExceeded LiveData.
     */
    fun bypassLogin(
        deviceName: String?,
        ascCode: String,
        role: String,
        locationCode: String,
        userLevel: String
    ) {

        // The email is the stored user name in lower case plus a fixed domain. A null user name is
        // written by the template as the text null before the domain.
        val email = "${tokenManager.getUserName()?.lowerCase()}@corp.example"
        // udid holds the device model name from the DeviceName library, the same value the other
        // requests send as the device name.
        val udid = DeviceName.getDeviceName()
        // A caller-supplied name wins; only a null argument falls back to the prefixed device
        // version.
        val tmpDeviceName = deviceName ?: deviceInfoManager.getDeviceVersionWithPrefix()
        val deviceId = deviceInfoManager.getDeviceId()

        val request =
            BypassLogInRequest(
                email,
                deviceId,
                tmpDeviceName,
                udid,
                userLevel,
                ascCode,
                role,
                locationCode
            )
        bypassLogInUseCase.execute(Request(request, true))
    }

    /**
     * Takes no arguments: the private id and session token are read from TokenManager, so this
     * relies on TokenManager already holding them.
     */
    fun getBypassAccessToken() {
        val privateId = tokenManager.getPrivateId()
        val deviceId = deviceInfoManager.getDeviceId()
        val deviceName = DeviceName.getDeviceName()
        val sessionToken = tokenManager.getSessionToken()
        val request = BypassAccessTokenRequest(privateId, sessionToken, deviceId, deviceName)
        getBypassAccessTokenUseCase.execute(Request(request, true))
    }

    /**
     * Uses the same TokenManager values as getBypassAccessToken plus a fixed app name; the outcome
     * arrives on the deleteSessionToken LiveData.
     */
    fun deleteSessionToken() {
        val request = DeleteSessionTokenRequest(
            appName = "EasyApp",
            privateId = tokenManager.getPrivateId(),
            sessionToken = tokenManager.getSessionToken(),
        )
        deleteSessionTokenUseCase.execute(Request(request, true))
    }

    //Save Location
    fun saveLocation(
        locationCode: String?,
        ascCode: String?,
        role: String?,
        ipAddress: String?,
        latitude: String?,
        longitude: String?,
        orderName: String?
    ) {
        // Every argument is nullable and passed through unchecked. The request adds the stored
        // user name, a fixed source tag and version string, the device id and name, and an OS
        // label, so a Build.VERSION.RELEASE of "13" becomes "Android 13".
        var request: SaveLatLngRequest?

        request = SaveLatLngRequest(
            tokenManager.getUserName(),
            locationCode,
            ascCode,
            role,
            latitude,
            longitude,
            orderName,
            "newEasyApp",
            ipAddress,
            deviceInfoManager.getDeviceId(),
            DeviceName.getDeviceName(),
            "Android ${Build.VERSION.RELEASE}",
            "1.61"
        )
        // The outcome reaches saveLocationSuccess or saveLocationFailure through the handlers set
        // up in init.
        saveLocationUseCase.execute(Request(request, true))
    }
}
