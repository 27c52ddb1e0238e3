/*
 * Wraps the remote profile calls together with the locally stored user info and selected ASC code.
 * getUserInfo builds a cache-backed resource. loadFromDb offers the user info held in
 * userInfoPreference, shouldFetch asks for the network when the request wants fresh data or
 * nothing is cached, and saveCallResult writes fetched data back into both preferences.
 * getCustomerProfile builds a DirectNetworkBoundResource with only a call and a converter, so its
 * result is never stored here. The remaining methods read or write the two preferences directly.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylatra.easyapp.android.api.service.ProfileService
import com.cylatra.easyapp.android.db.hawk.SelectedAscCodePreference
import com.cylatra.easyapp.android.db.hawk.UserInfoPreference
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.repo.interceptor.RetryRefreshTokenInterceptor
import com.cylatra.easyapp.android.vo.rest.auth.AuthResponse
import com.cylatra.easyapp.android.vo.rest.auth.UserInfoResponse
import com.cylatra.easyapp.android.vo.rest.profile.GetCustomerProfileData
import com.cylatra.easyapp.android.vo.rest.profile.GetCustomerProfileResponse
import com.cylatra.easyapp.android.vo.ui.menu.AscAccount
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.NetworkBoundResource
import com.cylatra.library.boilerx.repository.core.vo.Result

class ProfileRepository(
    private val appExecutors: AppExecutors,
    internal val userInfoPreference: UserInfoPreference,
    internal val selectedAscCodePreference: SelectedAscCodePreference,
    internal val profileService: ProfileService,
    private val retryInterceptor: RetryRefreshTokenInterceptor
) {

    fun getUserInfo(request: Request<String>): LiveData<Result<UserInfoResponse>> {
        return object : NetworkBoundResource<String,
                UserInfoResponse, AuthResponse>(appExecutors = appExecutors, retryInterceptor = retryInterceptor) {

            override fun shouldFetch(data: UserInfoResponse?): Boolean {
                // needFresh is nullable and null counts as false. With needFresh null and a cached
                // value this returns false. With needFresh true it returns true even when data is
                // cached.
                return (request.needFresh ?: false) || data == null
            }

            override fun createCall(): RequestContainer<String, AuthResponse> {
                // request.value is used both as the container's payload and as the service
                // argument.
                return RequestContainer(request.value) {
                    profileService.getUserInfo(request.value).execute()
                }
            }

            /**
             * Unwraps the AuthResponse envelope to its data field, the UserInfoResponse type that
             * saveCallResult accepts.
             */
            override fun convertToResultType(response: AuthResponse) = response.data

            override fun loadFromDb(): LiveData<UserInfoResponse> {
                // postValue sets the value asynchronously, so observers receive the preference
                // value after this LiveData is returned. When nothing is stored, null is posted.
                fun cache() = MutableLiveData<UserInfoResponse>().apply {
                    postValue(userInfoPreference.getUserInfoResponse())
                }

                return cache()
            }

            /**
             * Saving runs in two steps, the selected ASC code first and then the user info. If
             * item is null or its ascCodeList is null or empty, getOrNull(0) yields null. An
             * AscAccount with both fields null is then saved, replacing any earlier selection.
             */
            override fun saveCallResult(item: UserInfoResponse?) {
                // The first ASC code of the user becomes the selected one
                selectedAscCodePreference.saveSelectedAscCode(
                    ascAccount = AscAccount(
                        ascCode = item?.ascCodeList?.getOrNull(0)?.ascCode,
                        name = item?.ascCodeList?.getOrNull(0)?.name
                    )
                )
                // A null item is passed on to the preference unchanged.
                userInfoPreference.saveUserInfo(item)
            }

            /**
             * A failed fetch leaves both preferences as they were.
             */
            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }

    fun getCustomerProfile(request: Request<String?>): LiveData<Result<GetCustomerProfileData>> {
        return object : DirectNetworkBoundResource<String?,
                GetCustomerProfileData, GetCustomerProfileResponse>(appExecutors = appExecutors, retryInterceptor = retryInterceptor) {

            /**
             * request.value may be null and is passed to the service as is.
             */
            override fun createCall(): RequestContainer<String?, GetCustomerProfileResponse> {
                return RequestContainer(request.value) {
                    profileService.getCustomerProfile(request.value).execute()
                }
            }

            override fun convertToResultType(response: GetCustomerProfileResponse) = response.data

            /**
             * A failed fetch has no side effect here.
             */
            override fun callFailed(errorMessage: String) = Unit
        }.asLiveData()
    }

    fun saveUserLocationCode(locationCode: String?) {
        val userInfo = userInfoPreference.getUserInfoResponse()
        // When no user info is stored, userInfo is null and the assignment is skipped, but
        // saveUserInfo(null) still runs.
        userInfo?.locationCode = locationCode
        userInfoPreference.saveUserInfo(userInfo)
    }

    /**
     * Whatever is passed, null included, replaces the stored selection.
     */
    fun saveSelectedAscCode(ascCode: AscAccount?) {
        selectedAscCodePreference.saveSelectedAscCode(ascCode)
    }

    fun getSavedUserInfo(): UserInfoResponse? {
        return userInfoPreference.getUserInfoResponse()
    }

    fun getUserLocationCode(): String? {
        // Returns null both when no user info is stored and when it has no locationCode.
        return userInfoPreference.getUserInfoResponse()?.locationCode
    }

    fun getSelectedAscCode(): AscAccount? {
        return selectedAscCodePreference.getSelectedAscCode()
    }
}
