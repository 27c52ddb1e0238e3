/*
 * Runs the repository's net-extreme billing query and relays each emission into this use case's
 * result. The repository's stream is attached as a source of result, so every later update is
 * re-posted too. Success, Error and Loading are copied across by type, and any other Result
 * subtype is dropped without a post.
 */
package com.cylatra.easyapp.android.domain.billing

import com.cylatra.easyapp.android.repo.BillingRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.billing.netextreme.GetBillingNetExtremeData
import com.cylatra.easyapp.android.vo.rest.billing.netextreme.GetBillingNetExtremeRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result
import java.util.ArrayList

class GetBillingNetExtremeUseCase(
        private val billingRepository: BillingRepository
) : MediatorUseCase<Request<GetBillingNetExtremeRequest>, ArrayList<GetBillingNetExtremeData>>() {
    override fun execute(parameters: Request<GetBillingNetExtremeRequest>) {
        result.addSource(billingRepository.getBillingNetExtreme(parameters)
        ) {
            if (it is Result.Success) {
                // The data is wrapped in a new Success rather than reposting the repository's own
                // object. The list is passed by reference.
                result.postValue(Result.Success(data = it.data))
            } else if (it is Result.Error) {
                result.postValue(Result.Error(exception = it.exception))
            } else if (it is Result.Loading) {
                result.postValue(Result.Loading)
            }
        }
    }
}
