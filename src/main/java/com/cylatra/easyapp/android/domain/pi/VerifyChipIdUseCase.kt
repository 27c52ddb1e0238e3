/*
 * Verifies an ID card's chip through PiRepository and turns the response into an
 * IdCardStatusResult posted on the inherited result mediator. execute adds the repository LiveData
 * as a source. Error and Loading pass straight through, while Success is built from the nested
 * dataInfo fields.
 */
package com.cylatra.easyapp.android.domain.pi

import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.VerifyChipIdRequest
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.VerifyChipIdResult
import com.cylatra.easyapp.android.vo.ui.pi.verifychipid.IdCardStatusResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result
import com.cylatra.library.boilerx.repository.core.vo.Result.Error
import com.cylatra.library.boilerx.repository.core.vo.Result.Loading
import com.cylatra.library.boilerx.repository.core.vo.Result.Success

class VerifyChipIdUseCase(private var piRepository: PiRepository)
    : MediatorUseCase<Request<VerifyChipIdRequest>, IdCardStatusResult>() {

    override fun execute(parameters: Request<VerifyChipIdRequest>) {
        result.addSource(piRepository.verifyChipId(parameters), object : Observer<Result<VerifyChipIdResult?>> {
            override fun onChanged(result: Result<VerifyChipIdResult?>) {
                when {
                    // isActive is true only when stCode is exactly "0". A null response or
                    // dataInfo makes stCode and stDesc null and isActive false. isLoading is fixed
                    // at false because loading is reported by the Loading branch instead.
                    result is Success -> this@VerifyChipIdUseCase.result.postValue(Success(IdCardStatusResult(
                            isLoading = false,
                            isActive = result.data?.dataInfo?.stCode == "0",
                            stCode = result.data?.dataInfo?.stCode,
                            stDesc = result.data?.dataInfo?.stDesc,
                    )))
                    result is Error -> this@VerifyChipIdUseCase.result.postValue(Error(result.exception))
                    result is Loading -> this@VerifyChipIdUseCase.result.postValue(Loading)
                }
            }

        })
    }
}
