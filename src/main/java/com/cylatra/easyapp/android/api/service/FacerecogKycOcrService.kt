/*
 * Declares a Retrofit call that POSTs a FacerecogKycOcrRequest to the OCR-by-card-type endpoint
 * and returns a Call yielding the recognised card information.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.ocr.FacerecogKycOcrRequest
import com.cylatra.easyapp.android.vo.rest.ocr.FacerecogKycOcrResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface FacerecogKycOcrService {

    @POST("reliability/ocr-by-card-type-for-pi")
    fun getFacerecogKycOcrCardInfo(
        @Body
        facerecogKycOcrRequest: FacerecogKycOcrRequest
    ): Call<FacerecogKycOcrResponse>

}
