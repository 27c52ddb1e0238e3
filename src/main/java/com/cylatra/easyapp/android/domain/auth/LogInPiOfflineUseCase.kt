/*
 * Logs in through the PI offline repository with a wrapped auth request and forwards each emitted
 * state to the use case's result. Unlike the access token use case, it does not check the
 * piOffline flag, so callers decide when the offline login applies.
 */
package com.cylatra.easyapp.android.domain.auth

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.auth.AuthRequest
import com.cylatra.easyapp.android.vo.ui.auth.LogInResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class LogInPiOfflineUseCase(
    private val piOfflineRepository: PiOfflineRepository
) : MediatorUseCase<Request<AuthRequest>, LogInResult>() {

    override fun execute(parameters: Request<AuthRequest>) {
        result.addSource(
            piOfflineRepository.logInPiOffline(parameters)
        ) {
            // Errors keep their original exception.
            when (it) {
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
