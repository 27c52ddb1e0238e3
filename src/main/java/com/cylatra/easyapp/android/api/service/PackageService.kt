/*
 * Declares the Retrofit calls for choosing a package. They fetch the server's current date,
 * configMC settings, the minimum package for a mobile number, package terms by condition code, and
 * the main-package catalogue.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCRequest
import com.cylatra.easyapp.android.vo.rest.selectpackage.ConfigMCResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.GetCurrentDateResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.GetMainPackageResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.GetMinimumPackageResponse
import com.cylatra.easyapp.android.vo.rest.selectpackage.GetPackageTermConditionResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PackageService {

    @GET("customerportal/currentDate")
    fun getCurrentDate(): Call<GetCurrentDateResponse>

    /**
     * Uses the same path and request type as MenuService.getConfigMCPermission, but maps the reply
     * to ConfigMCResponse.
     */
    @POST("easyapp/configMC")
    fun getConfigMC(
        @Body
        request: ConfigMCRequest
    ): Call<ConfigMCResponse>

    /**
     * mobileNo fills a path segment, so a null value makes Retrofit throw before anything is sent.
     */
    @GET("reliability/queryCheckMinimumPackage/{mobileNo}")
    fun getMinimumPackage(
        @Path("mobileNo")
        mobileNo: String?
    ): Call<GetMinimumPackageResponse>

    @GET("reliability/newRegister/termAndCondition")
    fun getPackageTermCondition(
        @Query("conditionCode")
        conditionCode: String?
    ): Call<GetPackageTermConditionResponse>

    /**
     * Boolean flags are sent as "true" or "false", and any null String argument leaves its key out
     * of the query. The channelName parameter is sent under the "channelType" key.
     */
    @GET("reliability/newRegister/queryMainPackage")
    fun getMainPackage(
        @Query("minPromotionPrice")
        minPromotionPrice: String?,
        @Query("isConvergence")
        isConvergence: Boolean,
        @Query("isNetExtreme")
        isNetExtreme: Boolean,
        @Query("chargeType")
        chargeType: String?,
        @Query("billingSystem")
        billingSystem: String?,
        @Query("orderType")
        orderType: String?,
        @Query("isSharePlan")
        isSharePlan: Boolean,
        @Query("locationCode")
        locationCode: String?,
        @Query("channelType")
        channelName: String?
    ): Call<GetMainPackageResponse>

    /**
     * Hits the same endpoint as getMainPackage without the locationCode key. Passing a null
     * locationCode to getMainPackage builds the same query, because Retrofit drops null query
     * values.
     */
    @GET("reliability/newRegister/queryMainPackage")
    fun getMainPackageNotLocationCode(
        @Query("minPromotionPrice")
        minPromotionPrice: String?,
        @Query("isConvergence")
        isConvergence: Boolean,
        @Query("isNetExtreme")
        isNetExtreme: Boolean,
        @Query("chargeType")
        chargeType: String?,
        @Query("billingSystem")
        billingSystem: String?,
        @Query("orderType")
        orderType: String?,
        @Query("isSharePlan")
        isSharePlan: Boolean,
        @Query("channelType")
        channelName: String?
    ): Call<GetMainPackageResponse>

}
