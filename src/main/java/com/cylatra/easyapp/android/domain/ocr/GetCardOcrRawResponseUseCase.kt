/*
 * Relays the card OCR repository's result stream as the raw CardOcrResponse instead of the
 * flattened CardOcrInfo. execute adds the repository's LiveData as a source of the inherited
 * result. It re-posts each Success, Error and Loading as the matching Result.
 */
package com.cylatra.easyapp.android.domain.ocr

import androidx.lifecycle.Observer

import com.cylatra.easyapp.android.repo.CardOcrRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.ocr.CardOcrRequest
import com.cylatra.easyapp.android.vo.rest.ocr.CardOcrResponse
import com.cylatra.library.boilerx.domain.core.MediatorUseCase
import com.cylatra.library.boilerx.repository.core.vo.Result

class GetCardOcrRawResponseUseCase(private val repository: CardOcrRepository) :
    MediatorUseCase<Request<CardOcrRequest>, CardOcrResponse>() {

    override fun execute(parameters: Request<CardOcrRequest>) {
        result.addSource(repository.getCardInfo(parameters), object : Observer<Result<CardOcrResponse>> {
            override fun onChanged(it: Result<CardOcrResponse>?) {
                when {
                    // The whole response is wrapped in a new Success without any field mapping,
                    // even when its data is null.
                    it is Result.Success -> result.postValue(
                        Result.Success(it.data)
                    )
                    // A null emission matches none of these branches, so nothing is posted for it.
                    it is Result.Error -> result.postValue(Result.Error(it.exception))
                    it is Result.Loading -> result.postValue(Result.Loading)
                }
            }
        })
    }
}
