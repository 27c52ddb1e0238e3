/*
 * Wraps the repository's zip-code lookup as a use case that passes each loading, success and error
 * state it emits on to the inherited result.
 */
package com.cylatra.easyapp.android.domain.location

import com.cylatra.easyapp.android.repo.LocationRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetAllZipCodeUseCase(
    private var locationRepository: LocationRepository
) : MediatorUseCase<Request<Unit>, List<String>>() {

    override fun execute(parameters: Request<Unit>) {
        // Each emission is rebuilt as a new Result of the same kind, so observers of result see
        // the repository's states one for one.
        result.addSource(locationRepository.getAllZipCode(parameters)) {
            when (it) {
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
