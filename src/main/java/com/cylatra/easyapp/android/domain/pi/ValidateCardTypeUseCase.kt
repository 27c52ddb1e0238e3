/*
 * Forwards the card-type validation result from PiRepository to the inherited result mediator
 * without changing it. execute adds the repository's LiveData as a source. Each emission is
 * rewrapped as a new Success, Error or Loading and posted, so observers of result see the same
 * states the repository reports.
 */
package com.cylatra.easyapp.android.domain.pi

import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.validatecard.ValidateCardTypeReponse
import com.cylatra.easyapp.android.vo.rest.validatecard.ValidateCardTypeRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result
import com.cylatra.library.boilerx.repository.core.vo.Result.Error
import com.cylatra.library.boilerx.repository.core.vo.Result.Loading
import com.cylatra.library.boilerx.repository.core.vo.Result.Success

class ValidateCardTypeUseCase(private var piRepository: PiRepository) : MediatorUseCase<Request<ValidateCardTypeRequest>, ValidateCardTypeReponse>() {

    override fun execute(parameters: Request<ValidateCardTypeRequest>) {
        result.addSource(piRepository.validateCardType(parameters), object : Observer<Result<ValidateCardTypeReponse>> {
            override fun onChanged(result: Result<ValidateCardTypeReponse>) {
                when {
                    result is Success ->
                        this@ValidateCardTypeUseCase.result.postValue(Success(result.data))
                    result is Error ->
                        this@ValidateCardTypeUseCase.result.postValue(Error(result.exception))
                    result is Loading ->
                        this@ValidateCardTypeUseCase.result.postValue(Loading)

                }
            }

        })
    }
}
