/*
 * Fetches an access token for a wrapped request from one of two repositories and forwards every
 * state it emits to the use case's result. The PI offline repository's piOffline flag picks the
 * source when execute runs. Both branches re-wrap success data and pass errors and loading through
 * unchanged.
 */
package com.cylatra.easyapp.android.domain.auth

import com.cylatra.easyapp.android.repo.AuthRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.auth.AccessTokenRequest
import com.cylatra.easyapp.android.vo.ui.auth.AccessToken
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * A use case that gets an access token, from the PI offline
 * repository when PI offline is on, otherwise from the auth repository
 */
class GetAccessTokenUseCase (
    private val authRepository: AuthRepository,
    private val piOfflineRepository: PiOfflineRepository
) : MediatorUseCase<Request<AccessTokenRequest>, AccessToken>() {

    override fun execute(parameters: Request<AccessTokenRequest>) {

        // The flag is read once per call, so switching it afterwards does not move an already
        // attached source to the other repository.
        if (!piOfflineRepository.piOffline){
            result.addSource(
                authRepository.getAccessToken(parameters)
            ) {
                when (it) {
                    is Result.Success -> result.postValue(Result.Success(it.data))
                    is Result.Error -> result.postValue(Result.Error(it.exception))
                    is Result.Loading -> result.postValue(Result.Loading)
                }
            }
        } else{
            // This branch forwards states the same way as the online branch, so callers see one
            // result shape whichever repository answered.
            result.addSource(
                piOfflineRepository.getAccessToken(parameters)
            ) {
                when (it) {
                    is Result.Success -> result.postValue(Result.Success(it.data))
                    is Result.Error -> result.postValue(Result.Error(it.exception))
                    is Result.Loading -> result.postValue(Result.Loading)
                }
            }
        }

    }
}
