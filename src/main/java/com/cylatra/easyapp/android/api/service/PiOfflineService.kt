/*
 * Defines the Retrofit endpoints for the offline flow: user lookup, access token, login, prepaid
 * identification, face comparison, number and SIM inquiry, and a service status check. Every path
 * is relative, so the base URL of the Retrofit instance that creates this interface decides which
 * server answers. Each method only builds a Call and sends nothing. The request goes out when the
 * caller executes or enqueues that Call, and a Call can run once unless it is cloned.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.auth.AccessTokenResponse
import com.cylatra.easyapp.android.vo.rest.auth.AuthRequest
import com.cylatra.easyapp.android.vo.rest.auth.AuthResponse
import com.cylatra.easyapp.android.vo.rest.auth.TokenResponse
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceOfflineRequest
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceResponse
import com.cylatra.easyapp.android.vo.rest.pi.offline.CheckServiceStatusRequest
import com.cylatra.easyapp.android.vo.rest.pi.offline.CheckServiceStatusResponse
import com.cylatra.easyapp.android.vo.rest.pioffline.Inquirysim.InquirySimRequest
import com.cylatra.easyapp.android.vo.rest.pioffline.Inquirysim.InquirySimResponse
import com.cylatra.easyapp.android.vo.rest.pioffline.inquirynumber.InquiryNumberRequest
import com.cylatra.easyapp.android.vo.rest.pioffline.inquirynumber.InquiryNumberResponse
import com.cylatra.easyapp.android.vo.rest.pioffline.prepaididentify.PrepaidIdentifyOfflineRequest
import com.cylatra.easyapp.android.vo.rest.pioffline.prepaididentify.PrepaidIdentifyOfflineResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PiOfflineService {

    /**
     * The body is sent form-encoded with one userLogin field, not serialized as an object.
     * ProfileService.getUserInfo uses the same field and the same response type, and differs only
     * in its easyapp/ path prefix.
     */
    @POST("new-get-user-login-info")
    @FormUrlEncoded
    fun getUserInfoPiOffline(
        @Field("userLogin")
        userName: String
    ): Call<AuthResponse>

    /**
     * The token goes as the tokenID query parameter of a GET, for example
     * auth/login-asp?tokenID=abc, so there is no request body.
     */
    @GET("auth/login-asp")
    fun getAccessToken(@Query("tokenID") tokenID: String): Call<AccessTokenResponse>

    @POST("auth/ids")
    fun logInPiOffline(
        @Body
        authRequest: AuthRequest
    ): Call<TokenResponse>

    @POST("prepaid-identifier")
    fun prepaidIdentifierOffline(
        @Body
        prepaidIdentifyRequest: PrepaidIdentifyOfflineRequest
    ): Call<PrepaidIdentifyOfflineResponse>

    @POST("face-compare")
    fun compareFace(
        @Body
        compareFaceRequest: CompareFaceOfflineRequest
    ): Call<CompareFaceResponse>

    @POST("inquiry-number")
    fun inquiryNumber(
        @Body
        inquiryNumberRequest: InquiryNumberRequest
    ): Call<InquiryNumberResponse>

    @POST("inquiry-sim")
    fun inquirySim(
        @Body
        inquirySimRequest: InquirySimRequest
    ): Call<InquirySimResponse>

    @POST("check-service-status")
    fun checkServiceStatus(
        @Body
        checkServiceStatus: CheckServiceStatusRequest
    ): Call<CheckServiceStatusResponse>
}
