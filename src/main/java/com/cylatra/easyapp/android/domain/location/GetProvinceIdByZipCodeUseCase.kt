/*
 * Looks up a province id for a zip code that may itself be null, and passes the repository's
 * LiveData states on through the inherited result.
 */
package com.cylatra.easyapp.android.domain.location

import com.cylatra.easyapp.android.repo.LocationRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetProvinceIdByZipCodeUseCase(
    private var locationRepository: LocationRepository
) : MediatorUseCase<Request<String?>, String?>() {

    override fun execute(parameters: Request<String?>) {
        result.addSource(locationRepository.getProvinceIdByZipCode(parameters)) {
            // The output type is String?, so a Success may still carry null and callers must check
            // for it before use.
            when (it) {
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
