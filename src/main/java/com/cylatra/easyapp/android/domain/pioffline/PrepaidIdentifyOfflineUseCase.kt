/*
 * Runs the offline prepaid identify request through PiOfflineRepository and reposts each Result it
 * emits on result. A successful response is narrowed to nothing but its success flag, while Error
 * exceptions and Loading pass through unchanged.
 */
package com.cylatra.easyapp.android.domain.pioffline

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pioffline.prepaididentify.PrepaidIdentifyOfflineRequest
import com.cylatra.easyapp.android.vo.ui.pi.offline.PrepaidIdentifyOfflineResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class PrepaidIdentifyOfflineUseCase(
    private val piOfflineRepository: PiOfflineRepository
) : MediatorUseCase<Request<PrepaidIdentifyOfflineRequest>, PrepaidIdentifyOfflineResult>() {

    override fun execute(parameters: Request<PrepaidIdentifyOfflineRequest>) {
        result.addSource(piOfflineRepository.prepaidIdentify(parameters)) {
            // On success the flag is read as it.data?.data?.isSuccess, so a missing body or inner
            // data gives a result holding null, not an Error.
            when (it) {
                is Result.Success -> result.postValue(Result.Success(PrepaidIdentifyOfflineResult(it.data?.data?.isSuccess)))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }

}
