/*
 * Reads a customer profile by mobile number and fetches a user's login info by name through two
 * Retrofit calls.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.auth.AuthResponse
import com.cylatra.easyapp.android.vo.rest.profile.GetCustomerProfileResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ProfileService {

    /**
     * Path values cannot be null in Retrofit, so a null mobileNumber makes the call fail when its
     * request is built.
     */
    @GET("reliability/customerprofile/{mobileNo}")
    fun getCustomerProfile(
        @Path("mobileNo")
        mobileNumber: String?
    ): Call<GetCustomerProfileResponse>

    @POST("easyapp/new-get-user-login-info")
    @FormUrlEncoded
    fun getUserInfo(
        @Field("userLogin")
        userName: String
    ): Call<AuthResponse>
}
