/*
 * Loads the province list from LocationRepository for a request with no payload (Request<Unit>)
 * and mirrors each Result onto the inherited result.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.repo.LocationRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.location.Province
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetAllProvinceUseCase(
    private var locationRepository: LocationRepository
) : MediatorUseCase<Request<Unit>, List<Province>>() {

    override fun execute(parameters: Request<Unit>) {
        // A Success passes the list through as given, so an empty or null list reaches observers
        // unchanged. No filtering or sorting is done here.
        result.addSource(locationRepository.getAllProvince(parameters)) {
            when (it) {
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
