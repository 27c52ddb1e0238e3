/*
 * Fetches district names for the request in parameters and republishes each state the repository
 * emits on the inherited result, keeping payloads and exceptions as they are.
 */
package com.cylatra.easyapp.android.domain.location

import com.cylatra.easyapp.android.repo.LocationRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.location.GetDistrictRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetDistrictUseCase(
    private var locationRepository: LocationRepository
) : MediatorUseCase<Request<GetDistrictRequest>, List<String>>() {

    override fun execute(parameters: Request<GetDistrictRequest>) {
        // The request, including its GetDistrictRequest body, goes to the repository untouched,
        // and the mapping below only rewraps each state.
        result.addSource(locationRepository.getDistrict(parameters)) {
            when (it) {
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
