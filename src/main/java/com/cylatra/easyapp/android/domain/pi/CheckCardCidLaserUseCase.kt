/*
 * Sends a CheckCardCidLaserRequest to PiRepository and flattens the nested reply into an
 * IdCardStatusResult, which is posted on the inherited result. A Success is unwrapped through four
 * optional layers: data, data, result and dataInfo. Error and Loading pass through unchanged.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckCardCidLaserRequest
import com.cylatra.easyapp.android.vo.ui.pi.verifychipid.IdCardStatusResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class CheckCardCidLaserUseCase (
    private var piRepository: PiRepository
) : MediatorUseCase<Request<CheckCardCidLaserRequest>, IdCardStatusResult>() {

    override fun execute(parameters: Request<CheckCardCidLaserRequest>) {

        result.addSource(piRepository.checkcardCidByLaser(parameters)) {
            // If any layer is missing, the fields become null rather than an error: isError,
            // stCode and stDesc are null, and isRegisterWithDip is false because null == "0" is
            // false. Only an stCode of exactly "0" sets isRegisterWithDip to true; "00" or " 0" do
            // not.
            when (it) {
                is Result.Success -> result.postValue(
                    Result.Success(
                        IdCardStatusResult(
                            isError = it.data?.data?.result?.isError,
                            isRegisterWithDip = it.data?.data?.result?.dataInfo?.stCode == "0",
                            stCode = it.data?.data?.result?.dataInfo?.stCode,
                            stDesc = it.data?.data?.result?.dataInfo?.stDesc
                        )
                    )
                )
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
