/*
 * Saves the images of a new registration through SaveNewRegistrationImageUseCase and exposes the
 * outcome as three LiveData streams for the screen. saveNewRegistrationImage packs its arguments,
 * the user name from TokenManager and two fixed strings into a request and starts the use case. In
 * init, the use case's result stream is routed to the success, failure or loading LiveData.
 */
package com.cylatra.easyapp.android.ui.newregister.image

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.newregister.SaveNewRegistrationImageUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.newregister.image.SaveNewRegistrationImageRequest
import com.cylatra.easyapp.android.vo.rest.newregister.image.SaveNewRegistrationImageResponse
import com.cylatra.library.boilerx.domain.core.convert

class NewRegisterSaveImageViewModel (
    private val saveNewRegistrationImageUseCase: SaveNewRegistrationImageUseCase,
    private val tokenManager: TokenManager
): ViewModel() {
    /**
     * Obtained during construction, so init can wire it before any save call is made.
     */
    private val _saveNewRegistrationImageResult = saveNewRegistrationImageUseCase.observe()
    val saveNewRegistrationImageSuccess = MediatorLiveData<SaveNewRegistrationImageResponse>()
    val saveNewRegistrationImageFailure = MediatorLiveData<String>()
    /**
     * Carries no data; each posted Unit only signals that the use case reported loading.
     */
    val saveNewRegistrationImageLoading = MediatorLiveData<Unit>()

    init {
        _saveNewRegistrationImageResult.convert(
            target = saveNewRegistrationImageSuccess,
            onSuccess = {
                saveNewRegistrationImageSuccess.postValue(it)
            },onError = {
                saveNewRegistrationImageFailure.postValue(it.message?.toErrorResult()?.developerMessage ?: "")
            }, onLoading = {
                saveNewRegistrationImageLoading.postValue(Unit)
            }
        )
    }

    fun saveNewRegistrationImage(
        locationCode : String?,
        cardImage : String?,
        faceImage : String?,
        cardId : String?,
        channel : String?,
        mobileNumber : String?
    ){
        saveNewRegistrationImageUseCase.execute(
            Request(
                SaveNewRegistrationImageRequest(
                    tokenManager.getUserName(),
                    locationCode,
                    "Thai National ID",
                    cardId,
                    mobileNumber,
                    cardImage,
                    faceImage,
                    channel,
                    "EasyApp"

                ),
                true
            )
        )
    }
}
