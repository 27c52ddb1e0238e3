/*
 * Declares a Retrofit call that POSTs a BannerRequest to the communication endpoint and returns
 * the banner response as an unexecuted Call.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.banner.BannerRequest
import com.cylatra.easyapp.android.vo.rest.banner.BannerResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface BannerService {

    @POST("easyapp/communication/getAllCommunication")
    fun getBanner(
        @Body
        request: BannerRequest
    ): Call<BannerResponse>

}
