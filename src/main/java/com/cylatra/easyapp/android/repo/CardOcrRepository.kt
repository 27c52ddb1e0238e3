/*
 * Exposes card OCR lookup as LiveData: getCardInfo builds an anonymous DirectNetworkBoundResource
 * on the shared AppExecutors, whose createCall packages the request with the service call and
 * whose conversion returns the response unchanged.
 */
package com.cylatra.easyapp.android.repo

import com.cylatra.easyapp.android.api.service.CardOcrService
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.ocr.CardOcrRequest
import com.cylatra.easyapp.android.vo.rest.ocr.CardOcrResponse
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource

/**
 * Card OCR Repository.
 */
class CardOcrRepository(
    private val appExecutors: AppExecutors,
    private val cardOcrService: CardOcrService
) {

    fun getCardInfo(request: Request<CardOcrRequest>) =
        object :
            DirectNetworkBoundResource<CardOcrRequest, CardOcrResponse, CardOcrResponse>(
                appExecutors
            ) {

            // The service call sits inside the lambda, so it is not sent here; the resource
            // decides when to run it.
            override fun createCall() = RequestContainer(request.value, null) {
                cardOcrService.getCardInfo(request.value).execute()
            }
            override fun callFailed(errorMessage: String) {
                // No implementation required.
            }
            // Response and result types are both CardOcrResponse, so no mapping is needed.
            override fun convertToResultType(response: CardOcrResponse): CardOcrResponse = response
        }.asLiveData()

}
