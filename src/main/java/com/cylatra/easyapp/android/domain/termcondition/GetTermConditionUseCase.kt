/*
 * Fetches the terms-and-conditions text from the repository and relays it on result as a nullable
 * String, passing Loading and Error through unchanged.
 */
package com.cylatra.easyapp.android.domain.termcondition

import com.cylatra.easyapp.android.repo.TermConditionRepository
import com.cylatra.easyapp.android.vo.rest.termcondition.GetTermConditionRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetTermConditionUseCase(private val repository: TermConditionRepository) :
    MediatorUseCase<GetTermConditionRequest, String?>() {

    override fun execute(parameters: GetTermConditionRequest) {
        // Success posts data?.termCondition, so a missing body or field yields Success(null)
        // rather than an error.
        result.addSource(repository.getTermCondition(parameters)) {
            when (it) {
                is Result.Success -> result.postValue(Result.Success(it.data?.termCondition))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
