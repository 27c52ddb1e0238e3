/*
 * Asks the auth repository to refresh the access token and relays every state of that refresh to
 * the use case's result.
 */
package com.cylatra.easyapp.android.domain.auth

import com.cylatra.easyapp.android.repo.AuthRepository
import com.cylatra.easyapp.android.vo.ui.auth.AccessToken
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

import kotlin.Unit

/**
 * A use case that refreshes the access token through the auth repository
 */
class RefreshTokenUseCase(
    private var authRepository: AuthRepository
): MediatorUseCase<Unit, AccessToken>() {

    override fun execute(parameters: Unit) {
        // The Unit parameter is ignored because refreshToken takes no arguments.
        result.addSource(
            authRepository.refreshToken()
        ){
            // Errors pass through with the repository's own exception.
            when(it){
                is Result.Success ->result.postValue(Result.Success(it.data))
                is Result.Error ->result.postValue(Result.Error(it.exception))
                is Result.Loading ->result.postValue(Result.Loading)
            }
        }
    }
}
