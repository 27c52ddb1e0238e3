/*
 * Turns SIM profile responses from the repository into SimStatusResult values and relays every
 * Loading, Success and Error state into this use case's result. isSimAvailable is true only when
 * the result code is "20000". Both branches pass the result code through GetSimProfileErrorMapper,
 * so the mapper decides the message the UI shows.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.SimRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.util.GetSimProfileErrorMapper
import com.cylatra.easyapp.android.vo.rest.pi.simprofile.GetSimProfileData
import com.cylatra.easyapp.android.vo.ui.pi.simprofile.SimStatusResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetSimProfileUseCase constructor (
    private var simRepository: SimRepository,
    private var getSimProfileErrorMapper: GetSimProfileErrorMapper
) : MediatorUseCase<Request<String>, SimStatusResult>() {

    override fun execute(parameters: Request<String>) {
        // Each state the source emits is reposted. postValue hands work to the main thread, so
        // rapid posts may collapse into the latest one.
        result.addSource(simRepository.getSimProfile(parameters)) { response: Result<GetSimProfileData> ->
            when(response) {
                is Result.Success -> result.postValue(
                    Result.Success(
                        SimStatusResult(
                            isSimAvailable = response.data?.resultCode == "20000",
                            simStatus = response.data?.simProfile?.status,
                            serialNumber = response.data?.simProfile?.serailNo,
                            chargeType = response.data?.simProfile?.chargeType,
                            mobileNumber = response.data?.simProfile?.mobileNo,
                            phoenixFlag = response.data?.simProfile?.phxFlag,
                            errorMessage = getSimProfileErrorMapper.getErrorMessage( response.data?.resultCode)
                        )
                    )
                )
                is Result.Error -> {
                    // The error body is read from the exception message. If any step gives null,
                    // the mapper receives a null code.
                    val errorCode = response.exception.message?.toErrorResult()?.error?.resultCode

                    // The original exception is dropped, so callers see only the mapped message.
                    result.postValue(Result.Error(Exception(getSimProfileErrorMapper.getErrorMessage(errorCode))))
                }
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
