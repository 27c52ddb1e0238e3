/*
 * Updates a sale transaction through NewRegisterRepository and reduces the reply to a Boolean on
 * the inherited result.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.NewRegisterRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.newregister.sale.UpdateSaleTransactionRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class UpdateSaleTransactionUseCase(
    private var newRegisterRepository: NewRegisterRepository
): MediatorUseCase<Request<UpdateSaleTransactionRequest>, Boolean>() {
    override fun execute(parameters: Request<UpdateSaleTransactionRequest>) {
        // On Success the nested isSuccess flag is forwarded. A null response, null inner data or
        // null flag all collapse to false, so observers cannot tell a missing reply from an
        // explicit failure.
        result.addSource(newRegisterRepository.updateSaleTransaction(parameters)) {
            when (it) {
                is Result.Success -> result.postValue(Result.Success(it.data?.data?.isSuccess ?: false))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
