/*
 * Forwards a terms-and-conditions acceptance request to the repository and relays its Loading,
 * Error and Success states on result. Any success payload is dropped, so callers only learn that
 * the acceptance finished.
 */
package com.cylatra.easyapp.android.domain.termcondition

import com.cylatra.easyapp.android.repo.TermConditionRepository
import com.cylatra.easyapp.android.vo.rest.termcondition.AcceptTermConditionRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class AcceptTermConditionUseCase(private val repository: TermConditionRepository) :
    MediatorUseCase<AcceptTermConditionRequest, Unit>() {

    override fun execute(parameters: AcceptTermConditionRequest) {
        // The when covers every Result variant, so each value the repository source emits is
        // re-posted.
        result.addSource(repository.acceptTermCondition(parameters)) {
            when (it) {
                is Result.Success -> result.postValue(Result.Success(Unit))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> {
                    result.postValue(Result.Loading)
                }
            }
        }
    }
}
