/*
 * Declares a parameterless Retrofit GET that returns the fibre token ID response.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.fibre.FibreTokenIdResponse
import retrofit2.Call
import retrofit2.http.GET

interface FibreService {

    @GET("auth/getTokenId")
    fun getFibreTokenId(): Call<FibreTokenIdResponse>

}
