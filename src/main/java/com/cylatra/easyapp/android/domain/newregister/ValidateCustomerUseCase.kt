/*
 * Validates a customer through the new-register repository and relays the outcome as CustomerInfo
 * with no reshaping. execute attaches the repository stream to the inherited result, and each
 * emission is passed across by state: Success keeps its data, Error keeps its exception and
 * Loading stays Loading.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.NewRegisterRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.CustomerInfo
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.ValidateCustomerRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class ValidateCustomerUseCase(
    private var newRegisterRepository: NewRegisterRepository
) :
    MediatorUseCase<Request<ValidateCustomerRequest>, CustomerInfo>() {
    override fun execute(parameters: Request<ValidateCustomerRequest>) {
        // Every call adds one more source to the shared result, and nothing here removes earlier
        // ones, so they all keep posting into it.
        result.addSource(newRegisterRepository.validateCustomer(parameters)) {
            if (it is Result.Success) {
                result.postValue(Result.Success(it.data))
            } else if (it is Result.Error) {
                result.postValue(Result.Error(it.exception))
            } else if (it is Result.Loading) {
                result.postValue(Result.Loading)
            }
        }
    }
}
