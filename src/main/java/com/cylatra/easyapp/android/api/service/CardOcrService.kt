/*
 * Declares a Retrofit call that POSTs a CardOcrRequest to the KYC OCR endpoint and returns a Call
 * that yields the recognised card information.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.ocr.CardOcrRequest
import com.cylatra.easyapp.android.vo.rest.ocr.CardOcrResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface CardOcrService {

    @POST("kyc/ocr")
    fun getCardInfo(
        @Body
        cardOcrRequest: CardOcrRequest
    ): Call<CardOcrResponse>

}
