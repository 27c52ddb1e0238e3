/*
 * Turns a customer-profile lookup for a number into a OneLoveVerificationResult. execute feeds the
 * profile stream into the inherited result: Success is judged by the mapper from the profile's
 * charge type, customer type and mobile status, Loading passes through, and any Error is replaced
 * by a message that the mapper supplies.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.ProfileRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.util.mapper.OneLoveVerificationMapper
import com.cylatra.easyapp.android.vo.ui.newregister.validate.onelove.OneLoveVerificationResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class VerifyOneLoveNumberUseCase(
    private val profileRepository: ProfileRepository,
    private val oneLoveVerificationMapper: OneLoveVerificationMapper
) : MediatorUseCase<Request<String?>, OneLoveVerificationResult>() {
    override fun execute(parameters: Request<String?>) {
        result.addSource(profileRepository.getCustomerProfile(parameters)) {
            when (it) {
                is Result.Success -> {
                    // A null profile sends three nulls to the mapper instead of failing here, so
                    // the mapper decides how a missing profile reads.
                    result.postValue(
                        Result.Success(
                            oneLoveVerificationMapper.getOneLoveVerificationResult(
                                it.data?.chargeType,
                                it.data?.customerType,
                                it.data?.mobileStatus
                            )
                        )
                    )
                }
                is Result.Error -> {
                    // The repository's exception is dropped, so whatever the cause, the caller
                    // only sees the mapper's message.
                    result.postValue(
                        Result.Error(
                            exception = Exception(
                                oneLoveVerificationMapper.getOneLoveVerificationErrorMessage()
                            )
                        )
                    )
                }
                is Result.Loading -> {
                    result.postValue(Result.Loading)
                }
            }
        }
    }
}
