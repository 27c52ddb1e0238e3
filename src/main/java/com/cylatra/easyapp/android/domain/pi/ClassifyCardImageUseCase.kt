/*
 * Sends a ClassifyCardImageRequest to PiRepository and turns the numeric card type code it returns
 * into a CardTypeResult through CardTypeCodeMapper. The mapped value is posted on the inherited
 * result, and Error and Loading emissions pass through unchanged.
 */
package com.cylatra.easyapp.android.domain.pi

import com.cylatra.easyapp.android.repo.PiRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.util.CardTypeCodeMapper
import com.cylatra.easyapp.android.vo.rest.pi.classifyimage.ClassifyCardImageRequest
import com.cylatra.easyapp.android.vo.ui.pi.classifyimage.CardTypeResult
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class ClassifyCardImageUseCase(
    private var piRepository: PiRepository,
    private var cardTypeCodeMapper: CardTypeCodeMapper
) : MediatorUseCase<Request<ClassifyCardImageRequest>, CardTypeResult>() {

    override fun execute(parameters: Request<ClassifyCardImageRequest>) {

        result.addSource(piRepository.classifyCardImage(parameters)) {
            when (it) {
                is Result.Success -> {
                    // A Success that carries no code is treated as code 0 and is still mapped. The
                    // caller then gets whatever CardTypeCodeMapper returns for 0, not a null or an
                    // error.
                    val cardTypeCode = it.data ?: 0
                    result.postValue(
                        Result.Success(
                            cardTypeCodeMapper.getCardTypeResult(
                                cardTypeCode
                            )
                        )
                    )
                }
                is Result.Error -> result.postValue(Result.Error(it.exception))
                is Result.Loading -> result.postValue(Result.Loading)
            }
        }
    }
}
