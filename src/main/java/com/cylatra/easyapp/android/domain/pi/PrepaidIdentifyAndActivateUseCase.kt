/*
 * Sends the prepaid identify-and-activate request through PiRepository and reduces a successful
 * response to one flag, which is true only when resultCode is "20000".
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentifyactivation.PrepaidIdentifyAndActivateRequest
import com.cylatra.easyapp.android.vo.ui.pi.prepaididentity.PrepaidIdentifyResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class PrepaidIdentifyAndActivateUseCase constructor (private var piRepository: PiRepository) : MediatorUseCase<Request<PrepaidIdentifyAndActivateRequest>, PrepaidIdentifyResult>() {
    override fun execute(parameters: Request<PrepaidIdentifyAndActivateRequest>) {
        // A success with null data or any other code still arrives as a Success carrying false, so
        // callers must check the flag as well as the state. Errors pass through unchanged.
        result.addSource(piRepository.prepaidIdentifyAndActivate(parameters)) { response ->
            when(response) {
                is Result.Success -> result.postValue(Result.Success(PrepaidIdentifyResult(response.data?.resultCode == "20000")))
                is Result.Loading -> result.postValue(Result.Loading)
                is Result.Error -> result.postValue(Result.Error(response.exception))
            }
        }
    }
}
