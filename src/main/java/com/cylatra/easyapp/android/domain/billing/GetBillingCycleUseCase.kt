/*
 * Fetches a billing cycle string for a request from the repository and relays success data, errors
 * and loading unchanged on the use case's result.
 */
package com.cylatra.easyapp.android.domain.billing

import com.cylatra.easyapp.android.repo.BillingRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetBillingCycleUseCase(private var billingRepository: BillingRepository) :
    MediatorUseCase<Request<String?>, String>() {

    override fun execute(parameters: Request<String?>) {
        result.addSource(billingRepository.getBillingCycle(parameters)) {
            if (it is Result.Success) {
                // The cycle text is passed through as received, so null data stays null in the
                // success state.
                result.postValue(Result.Success(it.data))
            } else if (it is Result.Error) {
                result.postValue(Result.Error(it.exception))
            } else if (it is Result.Loading) {
                result.postValue(Result.Loading)
            }
        }
    }

}
