/*
 * Fetches SIM data with Retrofit GET calls: the SIM type by mobile number, the SIM profile by
 * serial number, and instant SIM verification through query parameters.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.pi.simprofile.GetSimProfileResponse
import com.cylatra.easyapp.android.vo.rest.pi.simtype.GetSimTypeResponse
import com.cylatra.easyapp.android.vo.rest.sim.VerifySimResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SimService {

    @GET("reliability/getSimType/{mobileNo}")
    fun getSimType(
        @Path("mobileNo")
        mobileNo: String
    ): Call<GetSimTypeResponse>

    @GET("reliability/getSimProfile/{simSerialNo}")
    fun getSimProfile(
        @Path("simSerialNo")
        simSerialNo: String
    ): Call<GetSimProfileResponse>

    /**
     * Retrofit drops any null query value. For example, serialNo 123, locationCode null and
     * channel A give reliability/validate-verify-instant-sim?serialNo=123&channel=A.
     */
    @GET("reliability/validate-verify-instant-sim")
    fun verifySim(
        @Query("serialNo")
        serialNumber: String?,
        @Query("locationCode")
        locationCode: String?,
        @Query("channel")
        channel: String?
    ): Call<VerifySimResponse>
}
