/*
 * Requests an access token through the bypass login repository and relays its states to the use
 * case's result. Errors are rebuilt from the bypass login error mapper's output for token
 * requests.
 */
package com.cylatra.easyapp.android.domain.auth

import com.cylatra.easyapp.android.repo.BypassLoginRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.util.mapper.BypassLoginErrorMapper
import com.cylatra.easyapp.android.vo.rest.auth.BypassAccessTokenRequest
import com.cylatra.easyapp.android.vo.ui.auth.AccessToken
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * A use case that gets an access token through the bypass login
 * repository, mapping error messages with the bypass login error mapper
 */
class GetBypassAccessTokenUseCase (
    private var bypassLoginRepository: BypassLoginRepository,
    private val bypassLoginErrorMapper: BypassLoginErrorMapper
) : MediatorUseCase<Request<BypassAccessTokenRequest>, AccessToken>() {

    override fun execute(parameters: Request<BypassAccessTokenRequest>) {
        result.addSource(
            bypassLoginRepository.getBypassAccessToken(parameters)
        ){
            // Errors become a plain Exception carrying only the mapped message, using the mapper's
            // token method rather than the login one, so the original exception's type is lost.
            // Success data and loading pass through.
            when(it){
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(Exception(bypassLoginErrorMapper.mapGetAccessTokenError(it.exception.message))))
                is Result.Loading -> result.postValue(Result.Loading)

            }
        }
    }
}
