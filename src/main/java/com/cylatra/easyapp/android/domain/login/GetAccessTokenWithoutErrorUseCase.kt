/*
 * Requests an access token and passes on only successful results. Each Success is posted as a new
 * Success with the same token, while Error and Loading are posted as null, so observers of result
 * never receive an error state.
 */
package com.cylatra.easyapp.android.domain.login

import com.cylatra.easyapp.android.repo.AuthRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.auth.AccessTokenRequest
import com.cylatra.easyapp.android.vo.ui.auth.AccessToken
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result
import timber.log.Timber

class GetAccessTokenWithoutErrorUseCase(
    private var authRepository: AuthRepository
) : MediatorUseCase<Request<AccessTokenRequest>, AccessToken>() {

    override fun execute(parameters: Request<AccessTokenRequest>) {
        result.addSource(authRepository.getAccessToken(parameters)) {
            Timber.e(result.toString())
            // For example, a Loading followed by an Error reaches observers as null and then null.
            val liveData = when (it) {
                is Result.Success -> Result.Success(it.data)
                else -> null
            }
            result.postValue(liveData)
        }
    }
}
