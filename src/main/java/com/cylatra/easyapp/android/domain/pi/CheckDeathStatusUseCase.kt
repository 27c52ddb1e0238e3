/*
 * Runs the death-status check through PiRepository unless PiOfflineRepository reports offline
 * mode, and posts the outcome on the inherited result. When online, each repository emission is
 * relayed, and a Success is unwrapped one level to its inner data. When offline, no request is
 * made and a single Error is posted at once.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckDeathResultData
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckDeathStatusRequest
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class CheckDeathStatusUseCase(
    private var piRepository: PiRepository,
    private val piOfflineRepository: PiOfflineRepository
) : MediatorUseCase<Request<CheckDeathStatusRequest>, CheckDeathResultData>() {

    override fun execute(parameters: Request<CheckDeathStatusRequest>) {
        // piOffline is read once for each execute call. A later change does not redirect a source
        // that was already added.
        when (piOfflineRepository.piOffline) {
            false -> {
                result.addSource(piRepository.checkDeathStatus(parameters)) {
                    when (it) {
                        is Result.Success -> result.postValue(Result.Success(it.data?.data))
                        is Result.Error -> result.postValue(Result.Error(it.exception))
                        is Result.Loading -> result.postValue(Result.Loading)
                    }
                }
            }
            true -> {
                // The offline case reaches observers as an ordinary Error that wraps a
                // NullPointerException with the message "Offline mode". It is not a separate
                // state.
                result.postValue(Result.Error(NullPointerException("Offline mode")))
            }
        }
    }
}
