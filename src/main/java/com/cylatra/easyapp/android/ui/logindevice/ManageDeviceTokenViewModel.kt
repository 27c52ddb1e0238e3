/*
 * Exposes session-token deletion, device-token retrieval and a self-device check to the UI as
 * LiveData. Each public method hands a request to its use case, and init wires each use case's
 * result stream through convert into separate streams for the UI. For the two token operations,
 * convert gets handlers that post the data to a success stream, the exception message to a failure
 * stream and Unit to a loading stream. The self-device check works the same way but gets only a
 * success handler. The UI observes these streams and then calls the matching method.
 */
package com.cylatra.easyapp.android.ui.logindevice

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.logindevice.DeleteSessionTokenUseCase
import com.cylatra.easyapp.android.domain.logindevice.GetDeviceTokenUseCase
import com.cylatra.easyapp.android.domain.logindevice.IsSelfDeviceIdUseCase
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.auth.DeleteSessionTokenData
import com.cylatra.easyapp.android.vo.rest.auth.DeleteSessionTokenRequest
import com.cylatra.easyapp.android.vo.rest.logindevice.GetDeviceTokenData
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class ManageDeviceTokenViewModel(
    private val deleteSessionTokenUseCase: DeleteSessionTokenUseCase,
    private val getDeviceTokenUseCase: GetDeviceTokenUseCase,
    private val isSelfDeviceIdUseCase: IsSelfDeviceIdUseCase,
    private val tokenManager: TokenManager
) : ViewModel() {
    /**
     * Taken from the use case's observe(), this is the source that init splits into the three
     * public streams below.
     */
    private val _deleteSessionTokenResult : MediatorLiveData<Result<DeleteSessionTokenData>> = deleteSessionTokenUseCase.observe()
    val deleteSessionTokenSuccess = MediatorLiveData<DeleteSessionTokenData>()
    val deleteSessionTokenFailure = MediatorLiveData<String>()
    val deleteSessionTokenLoading = MediatorLiveData<Unit>()

    private val _getDeviceTokenResult : MediatorLiveData<Result<GetDeviceTokenData>> = getDeviceTokenUseCase.observe()
    val getDeviceTokenSuccess = MediatorLiveData<GetDeviceTokenData>()
    val getDeviceTokenFailure = MediatorLiveData<String>()
    val getDeviceTokenLoading = MediatorLiveData<Unit>()

    /**
     * Unlike the other two results, this one is created here and passed to the use case on each
     * isSelfDeviceId call as its output target.
     */
    private val _isSelfDeviceIdResult = MutableLiveData<Result<Boolean>>()
    private val _isSelfDeviceId = MediatorLiveData<Boolean>()
    /**
     * This overload returns the stream, while the one-argument overload starts the check.
     */
    fun isSelfDeviceId() = _isSelfDeviceId

    init {
        _deleteSessionTokenResult.convert(deleteSessionTokenSuccess,
            { data ->
                deleteSessionTokenSuccess.postValue(data)
            },
            { exception ->
                deleteSessionTokenFailure.postValue(exception.message)
            },
            {
                // Loading carries no payload, so observers react only to the Unit emission itself.
                deleteSessionTokenLoading.postValue(Unit)
            })

        _getDeviceTokenResult.convert(getDeviceTokenSuccess,
            { data ->
                getDeviceTokenSuccess.postValue(data)
            },
            { exception ->
                getDeviceTokenFailure.postValue(exception.message)
            },
            {
                getDeviceTokenLoading.postValue(Unit)
            })

        // Only onSuccess is supplied, so _isSelfDeviceId carries just the Boolean, with no failure
        // or loading stream.
        _isSelfDeviceIdResult.convert(_isSelfDeviceId,
            onSuccess = { data ->
                _isSelfDeviceId.postValue(data)
            })
    }

    fun deleteSessionToken(privateId: String?, sessionToken: String?) {
        // Both ids go through as given, even when null, and appName is fixed for every call.
        val params = DeleteSessionTokenRequest(
            privateId = privateId,
            sessionToken = sessionToken,
            appName = "EasyApp")
        // needFresh = true is passed on every call, so each one sends a fresh request.
        deleteSessionTokenUseCase.execute(Request(value = params, needFresh = true))
    }

    fun getDeviceToken() {
        // A missing username becomes an empty string, so the request is still sent rather than
        // skipped.
        getDeviceTokenUseCase.execute(Request(value = tokenManager.getUserName() ?: "", needFresh = true))
    }

    fun isSelfDeviceId(deviceId: String?) {
        // The use case gets _isSelfDeviceIdResult, and init forwards its success value to
        // _isSelfDeviceId.
        isSelfDeviceIdUseCase.invoke(deviceId, _isSelfDeviceIdResult)
    }
}
