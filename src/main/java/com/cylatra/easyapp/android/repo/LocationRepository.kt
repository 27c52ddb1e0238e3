/*
 * Wraps each location endpoint of LocationService in an anonymous DirectNetworkBoundResource and
 * returns that resource's LiveData of Result to the caller. Every method follows the same path.
 * createCall packs the request value into a RequestContainer whose lambda runs the service call
 * with execute(). convertToResultType then picks one field out of the response body, and
 * asLiveData() exposes the outcome. The repository keeps no state beyond its three injected
 * collaborators, and each call builds a fresh resource, so the methods can be called in any order
 * and any number of times.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.api.service.LocationService
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.repo.interceptor.RetryRefreshTokenInterceptor
import com.cylatra.easyapp.android.vo.rest.location.GetAllProvinceResponse
import com.cylatra.easyapp.android.vo.rest.location.GetAllZipCodeResponse
import com.cylatra.easyapp.android.vo.rest.location.GetDistrictRequest
import com.cylatra.easyapp.android.vo.rest.location.GetDistrictResponse
import com.cylatra.easyapp.android.vo.rest.location.GetSubDistrictRequest
import com.cylatra.easyapp.android.vo.rest.location.GetSubDistrictResponse
import com.cylatra.easyapp.android.vo.rest.location.Province
import com.cylatra.easyapp.android.vo.rest.location.SaveLatLngRequest
import com.cylatra.easyapp.android.vo.rest.location.SaveLatLngResponse
import com.cylatra.easyapp.android.vo.rest.location.SaveLatLngResponseData
import com.cylatra.easyapp.android.vo.rest.pi.zipcode.GetZipCodeListResponse
import com.cylatra.easyapp.android.vo.rest.pi.zipcode.GetZipCodeRequest
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.vo.Result
import com.cylatra.easyapp.android.vo.rest.location.GetProvinceIdByZipCodeResponse

/**
 * The executors and the refresh-token interceptor are shared by every resource built here. The
 * interceptor goes in as retryInterceptor for every method except getAllZipCode.
 */
class LocationRepository(
    private val appExecutors: AppExecutors,
    private val locationService: LocationService,
    private val refreshTokenInterceptor: RetryRefreshTokenInterceptor
) {

    /**
     * Fetches the full zip code list. This resource is built without a retryInterceptor argument,
     * so whatever default DirectNetworkBoundResource declares for that parameter applies here
     * instead of refreshTokenInterceptor.
     */
    fun getAllZipCode(request: Request<Unit>): LiveData<Result<List<String>?>> {
        return object : DirectNetworkBoundResource<Unit, List<String>?, GetAllZipCodeResponse>(
            appExecutors = appExecutors
        ) {
            override fun createCall(): RequestContainer<Unit, GetAllZipCodeResponse> {
                return RequestContainer(request.value, null) {
                    // The request value is Unit, so nothing from it reaches the service. It only
                    // fills the container's first slot.
                    return@RequestContainer locationService.getAllZipCode().execute()
                }
            }

            /**
             * A body whose data is null yields null rather than an empty list, so observers must
             * handle both a null list and an empty one.
             */
            override fun convertToResultType(response: GetAllZipCodeResponse): List<String>? {
                return response.data?.zipCodeList
            }

            override fun callFailed(errorMessage: String) {

            }

        }.asLiveData()
    }

    /**
     * Same shape as getAllZipCode, but with the retry interceptor attached.
     */
    fun getAllProvince(request: Request<Unit>): LiveData<Result<List<Province>?>> {
        return object :
            DirectNetworkBoundResource<Unit, List<Province>?, GetAllProvinceResponse>(
                appExecutors = appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<Unit, GetAllProvinceResponse> {
                return RequestContainer(request.value, null) {
                    return@RequestContainer locationService.getAllProvinces().execute()
                }
            }

            /**
             * Returns the Province objects from the body as they are, not plain strings like the
             * other list lookups.
             */
            override fun convertToResultType(response: GetAllProvinceResponse): List<Province>? {
                return response.data?.provinces
            }

            override fun callFailed(errorMessage: String) {

            }

        }.asLiveData()
    }

    /**
     * The zip code is nullable and is handed to the service unchanged. A null request value
     * therefore reaches getProvinceIdByZipCode as null instead of being rejected here.
     */
    fun getProvinceIdByZipCode(request: Request<String?>): LiveData<Result<String?>> {
        return object :
            DirectNetworkBoundResource<String?, String?, GetProvinceIdByZipCodeResponse>(
                appExecutors = appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<String?, GetProvinceIdByZipCodeResponse> {
                return RequestContainer(request.value, null) {
                    return@RequestContainer locationService.getProvinceIdByZipCode(request.value)
                        .execute()
                }
            }

            /**
             * Yields only the province id string. A body without data gives null.
             */
            override fun convertToResultType(response: GetProvinceIdByZipCodeResponse): String? {
                return response.data?.provinceId
            }

            override fun callFailed(errorMessage: String) {

            }

        }.asLiveData()
    }

    /**
     * The lambda reads provinceId and zipCode from request.value when it runs, not when
     * getDistrict is called.
     */
    fun getDistrict(request: Request<GetDistrictRequest>): LiveData<Result<List<String>?>> {
        return object :
            DirectNetworkBoundResource<GetDistrictRequest, List<String>?, GetDistrictResponse>(
                appExecutors = appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<GetDistrictRequest, GetDistrictResponse> {
                return RequestContainer(request.value, null) {
                    // The ?. operators pass null for both arguments if request.value is null,
                    // instead of throwing before the call is made.
                    return@RequestContainer locationService.getDistrict(
                        request.value?.provinceId,
                        request.value?.zipCode
                    ).execute()
                }
            }

            override fun convertToResultType(response: GetDistrictResponse): List<String>? {
                return response.data?.districtList
            }

            override fun callFailed(errorMessage: String) {

            }

        }.asLiveData()
    }

    /**
     * Adds the district to the province id and zip code that getDistrict sends, and returns the
     * matching sub-district names.
     */
    fun getSubDistrict(request: Request<GetSubDistrictRequest>): LiveData<Result<List<String>?>> {
        return object :
            DirectNetworkBoundResource<GetSubDistrictRequest, List<String>?, GetSubDistrictResponse>(
                appExecutors = appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<GetSubDistrictRequest, GetSubDistrictResponse> {
                return RequestContainer(request.value, null) {
                    // Three arguments are read through ?. in this order: province id, zip code,
                    // district. Each becomes null together if request.value is null.
                    return@RequestContainer locationService.getSubDistrict(
                        request.value?.provinceId,
                        request.value?.zipCode,
                        request.value?.district
                    ).execute()
                }
            }

            override fun convertToResultType(response: GetSubDistrictResponse): List<String>? {
                return response.data?.subDistrictList
            }

            override fun callFailed(errorMessage: String) {

            }

        }.asLiveData()
    }

    /**
     * Looks up zip codes from a province id plus amphurName and tumbolName, the reverse direction
     * of getDistrict and getSubDistrict.
     */
    fun getZipCodeList(request: Request<GetZipCodeRequest>): LiveData<Result<List<String>?>> {
        return object :
            DirectNetworkBoundResource<GetZipCodeRequest, List<String>?, GetZipCodeListResponse>(
                appExecutors = appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<GetZipCodeRequest, GetZipCodeListResponse> {
                return RequestContainer(request.value, null) {
                    // Unlike the district lookups, this lambda reads request.value's fields
                    // directly, without ?., so a value is required here.
                    return@RequestContainer locationService.getZipCodeList(
                        request.value.provinceId,
                        request.value.amphurName,
                        request.value.tumbolName
                    ).execute()
                }
            }

            /**
             * As in getAllZipCode, a body without data gives null, not an empty list.
             */
            override fun convertToResultType(response: GetZipCodeListResponse): List<String>? {
                return response.data?.zipCodeList
            }

            override fun callFailed(errorMessage: String) {

            }

        }.asLiveData()
    }

    /**
     * Sends the whole SaveLatLngRequest to saveLatLng and returns the response's data object
     * rather than a list.
     */
    fun saveLocation(request: Request<SaveLatLngRequest>): LiveData<Result<SaveLatLngResponseData?>> {
        return object :
            DirectNetworkBoundResource<SaveLatLngRequest, SaveLatLngResponseData?, SaveLatLngResponse>(
                appExecutors = appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {
            override fun createCall(): RequestContainer<SaveLatLngRequest, SaveLatLngResponse> {
                return RequestContainer(request.value, null) {
                    return@RequestContainer locationService.saveLatLng(request.value).execute()
                }
            }

            /**
             * The data object is passed through unchanged. It is null when the response carries
             * none.
             */
            override fun convertToResultType(response: SaveLatLngResponse): SaveLatLngResponseData? {
                return response.data
            }

            override fun callFailed(errorMessage: String) {

            }

        }.asLiveData()
    }

}
