/*
 * Fetches the device token for a string request from the login-device repository and mirrors the
 * loading, success and error states into the mediator result.
 */
package com.cylatra.easyapp.android.domain.logindevice

import com.cylatra.easyapp.android.repo.ManageLoginDeviceRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.logindevice.GetDeviceTokenData
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetDeviceTokenUseCase(
    private val manageLoginDeviceRepository: ManageLoginDeviceRepository
) : MediatorUseCase<Request<String>, GetDeviceTokenData>() {
    override fun execute(parameters: Request<String>) {
        // The lambda parameter shadows the outer result, so this.result is needed to reach the
        // mediator that observers watch.
        result.addSource(manageLoginDeviceRepository.getDeviceToken(parameters)) { result ->
            when (result) {
                is Result.Success -> this.result.postValue(Result.Success(result.data))
                is Result.Error -> this.result.postValue(Result.Error(result.exception))
                is Result.Loading -> this.result.postValue(Result.Loading)
            }
        }
    }
}
