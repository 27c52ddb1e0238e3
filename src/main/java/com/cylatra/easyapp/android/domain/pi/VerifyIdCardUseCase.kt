/*
 * Asks PiRepository whether an ID card is available and converts the raw string reply into an
 * IdCardAvailableResult on the inherited result mediator. The repository's LiveData becomes a
 * source of result, and Error and Loading are forwarded as they are.
 */
package com.cylatra.easyapp.android.domain.pi

import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.verifyidcard.VerifyIdCardRequest
import com.cylatra.easyapp.android.vo.ui.pi.verifyidcard.IdCardAvailableResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result
import com.cylatra.library.boilerx.repository.core.vo.Result.Error
import com.cylatra.library.boilerx.repository.core.vo.Result.Loading
import com.cylatra.library.boilerx.repository.core.vo.Result.Success

class VerifyIdCardUseCase(private var piRepository: PiRepository)
    : MediatorUseCase<Request<VerifyIdCardRequest>, IdCardAvailableResult>() {

    override fun execute(parameters: Request<VerifyIdCardRequest>) {
        result.addSource(piRepository.verifyIdCard(parameters), object : Observer<Result<String?>> {
            override fun onChanged(result: Result<String?>) {
                when {
                    // Availability is true only when the reply is exactly "N". Unlike the
                    // blacklist check, the comparison is case-sensitive, so "n", any other value
                    // or a null reply gives false.
                    result is Success ->
                        this@VerifyIdCardUseCase.result.postValue(Success(IdCardAvailableResult(
                                isIdCardAvailable = result.data == "N")
                        ))
                    result is Error ->
                        this@VerifyIdCardUseCase.result.postValue(Error(result.exception))
                    result is Loading ->
                        this@VerifyIdCardUseCase.result.postValue(Loading)

                }
            }

        })
    }
}
