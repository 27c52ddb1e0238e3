/*
 * Asks PiRepository whether the mobile number limit has been reached and posts a
 * MobileNumberLimitResult on the inherited result. When PiOfflineRepository reports offline mode,
 * no request is sent and a permissive result is posted right away. Error and Loading from the
 * repository pass through unchanged.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.mobilenumber.CheckLimitMobileNumberRequest
import com.cylatra.easyapp.android.vo.ui.pi.mobilenumber.MobileNumberLimitResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class CheckLimitMobileNumberUseCase(
    private var piRepository: PiRepository,
    private val piOfflineRepository: PiOfflineRepository
) : MediatorUseCase<Request<CheckLimitMobileNumberRequest>, MobileNumberLimitResult>() {

    override fun execute(parameters: Request<CheckLimitMobileNumberRequest>) {
        when (piOfflineRepository.piOffline) {
            false -> {
                result.addSource(piRepository.checkLimitMobileNumber(parameters)) {
                    // isUserReachLimitation is true only when the flag equals "N", ignoring case.
                    // For example, "n" gives true and "Y" gives false. A missing response or flag
                    // gives false, because equals on a null receiver is true only for a null
                    // argument.
                    when (it) {
                        is Result.Success -> result.postValue(
                            Result.Success(
                                MobileNumberLimitResult(
                                    isUserReachLimitation = it.data?.data?.flag.equals("N", true),
                                    message = it.data?.data?.message
                                )
                            )
                        )
                        is Result.Error -> result.postValue(Result.Error(it.exception))
                        is Result.Loading -> result.postValue(Result.Loading)
                    }
                }
            }
            true -> {
                // When offline, the user is treated as under the limit with an empty message, so
                // the flow can continue without a server answer.
                result.postValue(Result.Success(MobileNumberLimitResult(isUserReachLimitation = false, message = "")))
            }
        }

    }
}
