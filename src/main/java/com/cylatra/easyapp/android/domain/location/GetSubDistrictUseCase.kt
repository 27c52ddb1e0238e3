/*
 * Fetches sub-district names for a GetSubDistrictRequest and mirrors the repository's Success,
 * Error and Loading states onto the inherited result with the same payloads and exceptions.
 */
package com.cylatra.easyapp.android.domain.location

import com.cylatra.easyapp.android.repo.LocationRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.location.GetSubDistrictRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetSubDistrictUseCase(
    private var locationRepository: LocationRepository
) : MediatorUseCase<Request<GetSubDistrictRequest>, List<String>>() {

    override fun execute(parameters: Request<GetSubDistrictRequest>) {
        result.addSource(locationRepository.getSubDistrict(parameters)) {
            // Success passes the list through as it is, so an empty list stays a Success and does
            // not become an Error.
            when (it) {
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
