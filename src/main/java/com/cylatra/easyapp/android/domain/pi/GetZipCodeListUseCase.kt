/*
 * Exposes the repository's zip code list through this use case's result and copies each Loading,
 * Success and Error state unchanged.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.repo.LocationRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.zipcode.GetZipCodeRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetZipCodeListUseCase constructor(
    private var locationRequest: LocationRepository
) : MediatorUseCase<Request<GetZipCodeRequest>, List<String>>() {
    override fun execute(parameters: Request<GetZipCodeRequest>) {
        // Each execute call adds one more source to result, and none is removed here, so earlier
        // requests keep posting into the same result.
        result.addSource(locationRequest.getZipCodeList(parameters)) { response ->
            when(response) {
                is Result.Success -> result.postValue(Result.Success(response.data))
                is Result.Error -> result.postValue(Result.Error(response.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
