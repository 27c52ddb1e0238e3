/*
 * Saves a latitude and longitude request unless PiOfflineRepository reports offline, and reports
 * the outcome on the inherited result as a Boolean. Online, the repository's states are passed on,
 * with the success payload reduced to its isSuccess flag. Offline, no request is made and success
 * is posted at once.
 */
package com.cylatra.easyapp.android.domain.location

import com.cylatra.easyapp.android.repo.LocationRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.location.SaveLatLngRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class SaveLocationUseCase(
    private var locationRepository: LocationRepository,
    private val piOfflineRepository: PiOfflineRepository
) : MediatorUseCase<Request<SaveLatLngRequest>, Boolean>() {

    override fun execute(parameters: Request<SaveLatLngRequest>) {
        when (piOfflineRepository.piOffline) {
            false -> {
                result.addSource(locationRepository.saveLocation(parameters)) {
                    // A Success with null data maps to false, so missing data reads the same as
                    // isSuccess being false.
                    when (it) {
                        is Result.Success -> result.postValue(
                            Result.Success(
                                it.data?.isSuccess ?: false
                            )
                        )
                        is Result.Error -> result.postValue(Result.Error(it.exception))
                        is Result.Loading -> result.postValue(Result.Loading)
                    }
                }
            }
            else -> {
                // Any value other than false reaches this branch, posting Success(true) without
                // contacting the repository, so observers cannot tell it apart from a confirmed
                // save.
                result.postValue(Result.Success(true))
            }
        }
    }
}
