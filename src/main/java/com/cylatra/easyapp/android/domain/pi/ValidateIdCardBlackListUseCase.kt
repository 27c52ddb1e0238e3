/*
 * Checks an ID card against a blacklist unless the app is in offline mode, and publishes a
 * BlackListResult through the inherited result mediator. The piOffline flag of PiOfflineRepository
 * is read on each execute call and picks the path. Online, the PiRepository LiveData is added as a
 * source and each state is mapped. Offline, a fixed Success is posted and no source is added.
 */
package com.cylatra.easyapp.android.domain.pi

import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.blacklist.ValidateIdCardBlackListRequest
import com.cylatra.easyapp.android.vo.rest.pi.blacklist.ValidateIdCardBlackListResponse
import com.cylatra.easyapp.android.vo.ui.pi.blacklist.BlackListResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result
import com.cylatra.library.boilerx.repository.core.vo.Result.Error
import com.cylatra.library.boilerx.repository.core.vo.Result.Loading
import com.cylatra.library.boilerx.repository.core.vo.Result.Success

class ValidateIdCardBlackListUseCase(
        private var piRepository: PiRepository,
        private val piOfflineRepository: PiOfflineRepository
) : MediatorUseCase<Request<ValidateIdCardBlackListRequest>, BlackListResult>() {

    override fun execute(parameters: Request<ValidateIdCardBlackListRequest>) {

        // When offline, no request is made and the card is reported clean with an empty message.
        if (!piOfflineRepository.piOffline) {

            result.addSource(piRepository.checkBlackList(parameters), object : Observer<Result<ValidateIdCardBlackListResponse>> {
                override fun onChanged(result: Result<ValidateIdCardBlackListResponse>) {
                    when {
                        // isUserInBlackList is true only when the nested flag equals "N" ignoring
                        // case, so "n" also counts; a missing response, data or flag makes it
                        // false and leaves message null.
                        result is Success -> this@ValidateIdCardBlackListUseCase.result.postValue(Success(
                                BlackListResult(
                                        isUserInBlackList = result.data?.data?.flag.equals("N", true),
                                        message = result.data?.data?.message
                                )
                        ))
                        result is Error -> this@ValidateIdCardBlackListUseCase.result.postValue(Error(result.exception))
                        result is Loading -> this@ValidateIdCardBlackListUseCase.result.postValue(Loading)
                    }
                }
            })

        } else {

            // This path posts Success directly with no Loading before it, so observers that wait
            // for a Loading state see only the final value.
            result.postValue(Success(
                    BlackListResult(
                            isUserInBlackList = false,
                            message = ""
                    )
            ))
        }

    }
}
