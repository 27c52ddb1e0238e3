/*
 * Forwards the seller check from NewRegisterRepository to the inherited result, re-wrapping each
 * emitted state without changing its payload or its exception.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.NewRegisterRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerRequest
import com.cylatra.easyapp.android.vo.ui.newregister.validate.seller.CheckSellerResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class CheckSellerUseCase(
    private var newRegisterRepository: NewRegisterRepository,
): MediatorUseCase<Request<CheckSellerRequest>, CheckSellerResult>() {
    override fun execute(parameters: Request<CheckSellerRequest>) {
        // Unlike CreateNewRegistrationUseCase, no field of CheckSellerResult is checked here, so
        // whatever the repository reports as Success reaches observers as Success.
        result.addSource(newRegisterRepository.checkSeller(parameters)) {
            when (it) {
                is Result.Loading -> result.postValue(Result.Loading)
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
            }
        }
    }
}
