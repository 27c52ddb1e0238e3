/*
 * Deletes a session token by passing the request to the login-device repository and relaying each
 * state the repository emits into this use case's mediator result, which observers watch.
 */
package com.cylatra.easyapp.android.domain.logindevice

import com.cylatra.easyapp.android.repo.ManageLoginDeviceRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.auth.DeleteSessionTokenData
import com.cylatra.easyapp.android.vo.rest.auth.DeleteSessionTokenRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class DeleteSessionTokenUseCase(
    private val manageLoginDeviceRepository: ManageLoginDeviceRepository
) : MediatorUseCase<Request<DeleteSessionTokenRequest>, DeleteSessionTokenData>() {
    override fun execute(
        parameters: Request<DeleteSessionTokenRequest>
    ) {
        // Each Success, Error or Loading value from the repository source is reposted as a new
        // Result of the same kind. Because postValue hands the value to the main thread, quick
        // successive emissions may be merged so that only the latest reaches observers.
        result.addSource(manageLoginDeviceRepository.deleteSessionToken(parameters)) { result ->
            when (result) {
                is Result.Success -> this.result.postValue(Result.Success(result.data))
                is Result.Error -> this.result.postValue(Result.Error(result.exception))
                is Result.Loading -> this.result.postValue(Result.Loading)
            }
        }
    }
}
