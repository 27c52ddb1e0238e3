/*
 * Starts a bypass login for a wrapped request and republishes each state the repository emits on
 * the use case's result. Failures become a new exception whose message comes from the bypass login
 * error mapper.
 */
package com.cylatra.easyapp.android.domain.auth

import com.cylatra.easyapp.android.repo.BypassLoginRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.util.mapper.BypassLoginErrorMapper
import com.cylatra.easyapp.android.vo.rest.auth.BypassLogInRequest
import com.cylatra.easyapp.android.vo.ui.auth.BypassLogInResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * A use case that logs in through the bypass login repository,
 * mapping error messages with the bypass login error mapper
 */
class BypassLogInUseCase (
    private val bypassLoginRepository: BypassLoginRepository,
    private val bypassLoginErrorMapper: BypassLoginErrorMapper
) : MediatorUseCase<Request<BypassLogInRequest>, BypassLogInResult>() {

    override fun execute(parameters: Request<BypassLogInRequest>) {
        result.addSource(
            bypassLoginRepository.bypassLogIn(parameters)
        ) {
            // Loading passes through and success data is re-wrapped. On Error only the mapper's
            // output for the original message survives, so the exception's type and cause are
            // dropped.
            when (it) {
                is Result.Success -> result.postValue(Result.Success(it.data))
                is Result.Error -> result.postValue(Result.Error(Exception(bypassLoginErrorMapper.mapLoginError(it.exception.message))))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
