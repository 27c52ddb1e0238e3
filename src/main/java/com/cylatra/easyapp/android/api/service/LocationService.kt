/*
 * Declares the Retrofit calls for address lookup and for saving coordinates. The lookups narrow
 * step by step. A zip code gives a province ID, and a province plus zip code gives districts.
 * Adding a district name gives sub-districts, and province, district and sub-district names give
 * zip codes. The full province and zip-code lists can also be fetched.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.location.GetAllProvinceResponse
import com.cylatra.easyapp.android.vo.rest.location.GetAllZipCodeResponse
import com.cylatra.easyapp.android.vo.rest.location.GetDistrictResponse
import com.cylatra.easyapp.android.vo.rest.location.GetProvinceIdByZipCodeResponse
import com.cylatra.easyapp.android.vo.rest.location.GetSubDistrictResponse
import com.cylatra.easyapp.android.vo.rest.location.SaveLatLngRequest
import com.cylatra.easyapp.android.vo.rest.location.SaveLatLngResponse
import com.cylatra.easyapp.android.vo.rest.pi.zipcode.GetZipCodeListResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LocationService {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null zipCode sends the
     * request without that key.
     */
    @GET("reliability/newRegister/getProvinceIdByZipcode")
    fun getProvinceIdByZipCode(
        @Query("zipcode")
        zipCode: String?
    ): Call<GetProvinceIdByZipCodeResponse>

    @GET("reliability/newRegister/getAllProvinces")
    fun getAllProvinces(): Call<GetAllProvinceResponse>

    @GET("reliability/newRegister/getAllZipcodes")
    fun getAllZipCode(): Call<GetAllZipCodeResponse>

    @GET("reliability/newRegister/queryAmphur")
    fun getDistrict(
        @Query("provinceId")
        provinceId: String?,
        @Query("zipcode")
        zipCode: String?
    ): Call<GetDistrictResponse>

    /**
     * The district is matched by its name, not by an ID, and is sent under the "amphurName" key.
     */
    @GET("reliability/newRegister/queryTumbol")
    fun getSubDistrict(
        @Query("provinceId")
        provinceId: String?,
        @Query("zipcode")
        zipCode: String?,
        @Query("amphurName")
        districtName: String?,
    ): Call<GetSubDistrictResponse>

    @GET("reliability/newRegister/queryZipcode")
    fun getZipCodeList(
        @Query("provinceId")
        provinceId: String?,
        @Query("amphurName")
        districtName: String?,
        @Query("tumbolName")
        subDistrictName: String?
    ): Call<GetZipCodeListResponse>

    /**
     * Unlike the GET lookups above, this POSTs a request body to the sales-portal path.
     */
    @POST("salesportal/save-latlong-transactions")
    fun saveLatLng(@Body saveLatLngRequest: SaveLatLngRequest): Call<SaveLatLngResponse>
}
