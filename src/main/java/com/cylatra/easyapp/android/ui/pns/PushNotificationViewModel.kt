/*
 * Sends a push-notification subscriber registration through a use case and republishes its outcome
 * as separate success, failure and loading streams. The init block wires the use case's observed
 * result to those streams before any request can run. registerSubscriber only builds and executes
 * the request, so each call's outcome arrives later through the streams rather than as a return
 * value.
 */
package com.cylatra.easyapp.android.ui.pns

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.domain.pns.RegisterSubscriberUseCase
import com.cylatra.easyapp.android.vo.rest.pns.RegisterSubscriberRequest
import com.cylatra.easyapp.android.vo.rest.pns.RegisterSubscriberResponse
import com.cylatra.library.boilerx.domain.core.convert

class PushNotificationViewModel (
    private val registerSubscriberUseCase: RegisterSubscriberUseCase
) : ViewModel() {

    private val _registerSubscriberResult = registerSubscriberUseCase.observe()
    private val _registerSubscriberSuccess = MediatorLiveData<RegisterSubscriberResponse>()
    private val _registerSubscriberFailure = MediatorLiveData<String>()
    private val _registerSubscriberLoading = MediatorLiveData<Unit>()

    val registerSubscriberSuccess: MediatorLiveData<RegisterSubscriberResponse> get() = _registerSubscriberSuccess
    val registerSubscriberFailure: MediatorLiveData<String> get() = _registerSubscriberFailure
    val registerSubscriberLoading: MediatorLiveData<Unit> get() = _registerSubscriberLoading

    init {
        // postValue lets results be reported from any thread. A null error message becomes an
        // empty string, so failure observers always receive non-null text.
        _registerSubscriberResult.convert(
            _registerSubscriberSuccess,
            onSuccess = { data ->
                _registerSubscriberSuccess.postValue(data)
            },
            onError = {
                _registerSubscriberFailure.postValue(it.message ?: "")
            },
            onLoading = {
                _registerSubscriberLoading.postValue(Unit)
            }
        )
    }

    fun registerSubscriber(
        userName: String?,
        deviceModel: String?,
        deviceToken: String?,
        appVersion: String?,
        osVersion: String?,
        role: String?,
        locationCode: String?,
        channelGroup: String?,
        subRegion: String?,
        province: String?
    ) {
        // Null location and role inputs become empty strings here. They map in order: channel
        // group, sub region, province, location code and role go to custom1 through custom5.
        val customParam = RegisterSubscriberRequest.CustomParam(
            custom1 = channelGroup.orEmpty(),
            custom2 = subRegion.orEmpty(),
            custom3 = province.orEmpty(),
            custom4 = locationCode.orEmpty(),
            custom5 = role.orEmpty()
        )
        // Top-level fields pass nulls through unchanged, and role doubles as the event name. App
        // id, app name, platform and sender are fixed values.
        val requestBody = RegisterSubscriberRequest(
            userId = userName,
            deviceModel = deviceModel,
            deviceToken = deviceToken,
            appId = "454400030018001",
            appName = "EasyApp",
            appVersion = appVersion,
            platform = "Android",
            platformVersion = osVersion,
            eventName = role,
            sender = "EasyApp",
            customParams = customParam
        )
        registerSubscriberUseCase.execute(requestBody)
    }
}
