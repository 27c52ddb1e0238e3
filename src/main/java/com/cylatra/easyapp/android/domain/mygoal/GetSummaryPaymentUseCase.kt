/*
 * Relays the repository's summary-payment stream into the inherited result by re-wrapping each
 * Loading, Success and Error state one for one; execute wires up the source, and callers observe
 * result for the outcome.
 */
package com.cylatra.easyapp.android.domain.mygoal

import com.cylatra.easyapp.android.repo.MyGoalRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.mygoal.GetSummaryPaymentRequest
import com.cylatra.easyapp.android.vo.ui.mygoal.MyGoalSummaryResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetSummaryPaymentUseCase(
    private val myGoalRepository: MyGoalRepository,
) : MediatorUseCase<Request<GetSummaryPaymentRequest>, MyGoalSummaryResult>() {
    override fun execute(parameters: Request<GetSummaryPaymentRequest>) {
        // The Success payload is passed on unchanged as MyGoalSummaryResult, and an Error keeps
        // its original exception so callers can still inspect the cause.
        result.addSource(myGoalRepository.getSummaryPayment(parameters)) {
            when (it) {
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }

}
