/*
 * Runs the prepaid identify request and maps its outcome to PrepaidIdentifyResult, using the same
 * result type and rule as the identify-and-activate use case.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentify.PrepaidIdentifyRequest
import com.cylatra.easyapp.android.vo.ui.pi.prepaididentity.PrepaidIdentifyResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class PrepaidIdentifyUseCase constructor(
    private var piRepository: PiRepository
) : MediatorUseCase<Request<PrepaidIdentifyRequest>, PrepaidIdentifyResult>() {

    override fun execute(parameters: Request<PrepaidIdentifyRequest>) {
        // The flag is true only for resultCode "20000". Null data or another code gives
        // Success(false), while Loading and Error are forwarded as they come.
        result.addSource(piRepository.prepaidIdentify(parameters)) { response ->
            when(response) {
                is Result.Success -> result.postValue(Result.Success(PrepaidIdentifyResult(response.data?.resultCode == "20000")))
                is Result.Loading -> result.postValue(Result.Loading)
                is Result.Error -> result.postValue(Result.Error(response.exception))
            }
        }
    }

}
