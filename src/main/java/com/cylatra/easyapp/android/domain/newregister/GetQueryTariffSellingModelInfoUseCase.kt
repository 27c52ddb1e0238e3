/*
 * Asks NewRegisterRepository for tariff selling-model info and relays the resulting list to the
 * inherited result, one state for each state the repository emits.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.NewRegisterRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.newregister.free_sim.QueryTariffSellingModelInfoData
import com.cylatra.easyapp.android.vo.rest.newregister.free_sim.QueryTariffSellingModelInfoRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetQueryTariffSellingModelInfoUseCase(
    private var newRegisterRepository: NewRegisterRepository
): MediatorUseCase<Request<QueryTariffSellingModelInfoRequest>, List<QueryTariffSellingModelInfoData>>() {
    override fun execute(parameters: Request<QueryTariffSellingModelInfoRequest>) {
        // The list is not inspected, so an empty list still arrives as Success; only a repository
        // Error becomes an Error here, and it carries the same exception.
        result.addSource(newRegisterRepository.getQueryTariffSellingModelInfo(parameters)) {
            when (it) {
                is Result.Loading -> result.postValue(Result.Loading)
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
            }
        }
    }
}
