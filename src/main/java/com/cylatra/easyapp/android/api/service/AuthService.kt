/*
 * Declares the Retrofit sign-in calls: a credential login, exchange of an external token ID for an
 * access token, a bypass first login and a bypass access-token request. Each method returns an
 * unexecuted Call, so the caller chooses between execute() and enqueue().
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.auth.AccessTokenResponse
import com.cylatra.easyapp.android.vo.rest.auth.AuthRequest
import com.cylatra.easyapp.android.vo.rest.auth.BypassAccessTokenRequest
import com.cylatra.easyapp.android.vo.rest.auth.BypassAccessTokenResponse
import com.cylatra.easyapp.android.vo.rest.auth.BypassLogInRequest
import com.cylatra.easyapp.android.vo.rest.auth.BypassLogInResponse
import com.cylatra.easyapp.android.vo.rest.auth.TokenResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthService {

    @POST("auth/ids")
    fun logIn(
        @Body
        logInRequest: AuthRequest
    ): Call<TokenResponse>

    /**
     * The external token is sent as the "tokenID" query parameter.
     */
    @GET("auth/login-asp")
    fun getAccessToken(@Query("tokenID") aspToken: String): Call<AccessTokenResponse>

    @POST("easyapp/first-logIn")
    fun bypassLogIn(@Body bypassLogInRequest: BypassLogInRequest): Call<BypassLogInResponse>

    @POST("easyapp/authen-login")
    fun getBypassAccessToken(@Body bypassLogInRequest: BypassAccessTokenRequest): Call<BypassAccessTokenResponse>

}
