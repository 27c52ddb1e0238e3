/*
 * Verifies a SIM through the SIM repository and builds a VerifySimResult from the response.
 * execute attaches the repository stream to the inherited result. On Success, the mobile status
 * decides isSuccess. The mobile status and prepChargeType together pick the message, while the
 * number, status and charge type are carried over as read. Error and Loading pass through
 * unchanged.
 */
package com.cylatra.easyapp.android.domain.newregister

import com.cylatra.easyapp.android.repo.SimRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.util.VerifySimErrorMapper
import com.cylatra.easyapp.android.vo.rest.sim.VerifySimRequest
import com.cylatra.easyapp.android.vo.ui.sim.VerifySimResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class VerifySimUseCase(
    private var simRepository: SimRepository,
    private var verifySimErrorMapper: VerifySimErrorMapper
) : MediatorUseCase<Request<VerifySimRequest>, VerifySimResult>() {
    override fun execute(parameters: Request<VerifySimRequest>) {
        result.addSource(simRepository.verifySim(parameters)) {
            if (it is Result.Success) {
                // If data is null, every field is null, and the mapper alone decides isSuccess and
                // message from two nulls.
                result.postValue(
                    Result.Success(
                        VerifySimResult(
                            isSuccess = verifySimErrorMapper.getVerifyResult(it.data?.mobileStatus),
                            mobileNumber = it.data?.mobileNo,
                            mobileStatus = it.data?.mobileStatus,
                            chargeType = it.data?.prepChargeType,
                            message = verifySimErrorMapper.getErrorMessage(
                                it.data?.mobileStatus,
                                it.data?.prepChargeType
                            )
                        )
                    )
                )
            } else if (it is Result.Error) {
                result.postValue(Result.Error(it.exception))
            } else if (it is Result.Loading) {
                result.postValue(Result.Loading)
            }
        }
    }
}
