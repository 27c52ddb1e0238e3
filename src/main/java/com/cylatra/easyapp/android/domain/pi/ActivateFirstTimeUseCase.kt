/*
 * Sends an ActivateFirstTimeRequest to PiRepository and relays each Result it emits onto the
 * inherited result. Every call to execute adds the repository's source to result, and Success,
 * Error and Loading keep their kind.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.activatenumber.ActivateFirstTimeData
import com.cylatra.easyapp.android.vo.rest.pi.activatenumber.ActivateFirstTimeRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class ActivateFirstTimeUseCase(
    private var piRepository: PiRepository
) : MediatorUseCase<Request<ActivateFirstTimeRequest>, ActivateFirstTimeData>() {

    override fun execute(parameters: Request<ActivateFirstTimeRequest>) {

        // Because postValue is used, a Loading that is quickly followed by a Success may reach
        // observers only as the later value. A null it.data becomes Success(null).
        result.addSource(piRepository.activateFirstTime(parameters)) {
            when (it) {
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
