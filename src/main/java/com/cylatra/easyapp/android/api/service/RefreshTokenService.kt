/*
 * Posts to auth/refreshToken with no arguments and parses the reply as AccessTokenResponse.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.auth.AccessTokenResponse

import retrofit2.Call
import retrofit2.http.POST

interface RefreshTokenService {
    @POST("auth/refreshToken")
    fun refreshToken(): Call<AccessTokenResponse>
}
