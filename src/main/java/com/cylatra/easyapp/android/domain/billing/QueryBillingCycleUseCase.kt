/*
 * Relays the repository's billing-cycle query, keyed by a String request, into this use case's
 * result. Each Success, Error or Loading value the repository emits is re-posted as the same kind
 * of Result.
 */
package com.cylatra.easyapp.android.domain.billing

import com.cylatra.easyapp.android.repo.BillingRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.billing.BillingCycle
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result
import java.util.ArrayList

class QueryBillingCycleUseCase(
        private val billingRepository: BillingRepository
) : MediatorUseCase<Request<String>, ArrayList<BillingCycle>>() {
    override fun execute(parameters: Request<String>) {
        // Updates keep arriving here for as long as the source stays attached, not only the first
        // one.
        result.addSource(billingRepository.queryBillingCycle(parameters)
        ) {
            if (it is Result.Success) {
                result.postValue(Result.Success(data = it.data))
            } else if (it is Result.Error) {
                result.postValue(Result.Error(exception = it.exception))
            } else if (it is Result.Loading) {
                result.postValue(Result.Loading)
            }
        }
    }
}
