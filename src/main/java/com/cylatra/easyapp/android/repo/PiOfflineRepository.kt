/*
 * Wraps each endpoint of the offline PiOfflineService in a boilerx resource helper and returns a
 * LiveData of Result that the helper fills. Each method builds an anonymous subclass whose
 * createCall runs a blocking Retrofit call with the request's value and whose convertToResultType
 * maps the response into the type the caller observes. Only getUserInfo also touches local
 * storage: it loads stored user info, asks for a fetch when told to or when nothing is stored, and
 * saves the first ASC entry as the selected code that getSelectedAscCode returns. The last three
 * members pass straight through to the offline flag preference.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylatra.easyapp.android.api.service.PiOfflineService
import com.cylatra.easyapp.android.db.hawk.PiOfflinePreference
import com.cylatra.easyapp.android.db.hawk.SelectedAscCodePreference
import com.cylatra.easyapp.android.db.hawk.UserInfoPreference
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.repo.interceptor.RetryRefreshTokenInterceptor
import com.cylatra.easyapp.android.vo.rest.auth.AccessTokenRequest
import com.cylatra.easyapp.android.vo.rest.auth.AccessTokenResponse
import com.cylatra.easyapp.android.vo.rest.auth.AuthRequest
import com.cylatra.easyapp.android.vo.rest.auth.AuthResponse
import com.cylatra.easyapp.android.vo.rest.auth.TokenResponse
import com.cylatra.easyapp.android.vo.rest.auth.UserInfoResponse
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
import com.cylatra.easyapp.android.vo.ui.auth.AccessToken
import com.cylatra.easyapp.android.vo.ui.auth.LogInResult
import com.cylatra.easyapp.android.vo.ui.menu.AscAccount
import com.cylatra.easyapp.android.vo.ui.pi.compareface.MatchingFaceResult
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource2
import com.cylatra.library.boilerx.repository.core.NetworkBoundResource
import com.cylatra.library.boilerx.repository.core.vo.Result
import retrofit2.Response

/**
 * The retry interceptor is passed only to helpers that take it; checkServiceStatus, logInPiOffline
 * and getAccessToken are built without it.
 */
class PiOfflineRepository(
    private val appExecutors: AppExecutors,
    val piOfflineService: PiOfflineService,
    private val piOfflinePreference: PiOfflinePreference,
    private val retryInterceptor: RetryRefreshTokenInterceptor,
    val userInfoPreference: UserInfoPreference,
    val selectedAscCodePreference: SelectedAscCodePreference
) {
    fun checkServiceStatus(request: Request<CheckServiceStatusRequest>): LiveData<Result<CheckServiceStatusResponse>> {
        // This helper gets no AppExecutors and no retry interceptor, and its createCall returns
        // the Retrofit Response directly rather than a RequestContainer.
        return object : DirectNetworkBoundResource2<CheckServiceStatusResponse, CheckServiceStatusResponse>() {
            override fun callFailed(errorMessage: String) {
            }
            override fun createCall(): Response<CheckServiceStatusResponse> {
                // execute() is Retrofit's blocking call, so it runs on whichever thread the helper
                // invokes createCall from.
                return piOfflineService.checkServiceStatus(request.value).execute()
            }
            override fun convertToResultType(response: CheckServiceStatusResponse): CheckServiceStatusResponse {
                return response
            }

        }.asLiveData()
    }
    /**
     * Logs in and pairs the returned token with the username the caller sent.
     */
    fun logInPiOffline(request: Request<AuthRequest>): LiveData<Result<LogInResult>> {
        return object : DirectNetworkBoundResource<AuthRequest, LogInResult, TokenResponse>(appExecutors = appExecutors) {
            override fun createCall(): RequestContainer<AuthRequest, TokenResponse> =
                RequestContainer(request.value, null) { piOfflineService.logInPiOffline(request.value).execute() }

            /**
             * A missing data block or token yields an empty token rather than null; the username
             * comes from the request, not the response.
             */
            override fun convertToResultType(response: TokenResponse): LogInResult =
                LogInResult(response.data?.token ?: "", request.value.username)

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }
    /**
     * Only basicToken goes to the service; userName stays local and is placed in the result.
     */
    fun getAccessToken(request: Request<AccessTokenRequest>): LiveData<Result<AccessToken>> {
        return object : DirectNetworkBoundResource<AccessTokenRequest, AccessToken, AccessTokenResponse>(appExecutors = appExecutors) {
            override fun createCall(): RequestContainer<AccessTokenRequest, AccessTokenResponse> =
                RequestContainer(request.value, null) { piOfflineService.getAccessToken(request.value.basicToken).execute() }

            /**
             * Each token falls back on its own, so a reply with an access token but no refresh
             * token gives an AccessToken whose refresh token is empty.
             */
            override fun convertToResultType(response: AccessTokenResponse): AccessToken =
                AccessToken(response.data?.accessToken ?: "", response.data?.refreshToken ?: "", request.value.userName)

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }




    /**
     * The only method whose helper has load and save hooks, so stored user info can be served and
     * replaced.
     */
    fun getUserInfo(request: Request<String>): LiveData<Result<UserInfoResponse>> {
        return object : NetworkBoundResource<String, UserInfoResponse, AuthResponse>(appExecutors = appExecutors, retryInterceptor = retryInterceptor) {
            override fun shouldFetch(data: UserInfoResponse?): Boolean {
                // Elvis binds tighter than ||, so this is (needFresh ?: false) || data == null:
                // needFresh null with stored data gives false, while needFresh true or no stored
                // data gives true.
                return request.needFresh ?: false || data == null
            }

            override fun loadFromDb(): LiveData<UserInfoResponse> {

                // A new LiveData is made on each load, holding the preference value read at that
                // moment.
                var userInfoLiveData = MutableLiveData<UserInfoResponse>();
                // postValue may be called from any thread, but observers see the value only later
                // on the main thread, not when this line returns.
                userInfoLiveData.postValue(userInfoPreference.getUserInfoResponse())

                return userInfoLiveData

            }

            override fun createCall(): RequestContainer<String, AuthResponse> =
                RequestContainer(request.value, null) { piOfflineService.getUserInfoPiOffline(request.value).execute() }

            /**
             * The selected ASC code is saved before the user info, and each stored result
             * overwrites any earlier selection.
             */
            override fun saveCallResult(item: UserInfoResponse?) {

                // If item or ascCodeList is null, or the list is empty, getOrNull(0) yields null
                // and an AscAccount with both fields null is saved.
                selectedAscCodePreference.saveSelectedAscCode(AscAccount(item?.ascCodeList?.getOrNull(0)?.ascCode,item?.ascCodeList?.getOrNull(0)?.name))
                userInfoPreference.saveUserInfo(item)
            }


            /**
             * A response without data gives a null result.
             */
            override fun convertToResultType(response: AuthResponse): UserInfoResponse? =
                response.data

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }


    fun compareFace(request: Request<CompareFaceOfflineRequest>): LiveData<Result<MatchingFaceResult?>> {
        return object : DirectNetworkBoundResource<CompareFaceOfflineRequest, MatchingFaceResult?, CompareFaceResponse>(
            appExecutors = appExecutors,
            retryInterceptor = retryInterceptor
        ) {
            override fun createCall(): RequestContainer<CompareFaceOfflineRequest, CompareFaceResponse> =
                RequestContainer(request.value, null) {
                    piOfflineService.compareFace(request.value).execute()
                }

            /**
             * The MatchingFaceResult is always created, so when data is missing the caller gets an
             * object with isMatch and statusMessage both null, not a null result.
             */
            override fun convertToResultType(response: CompareFaceResponse): MatchingFaceResult? =
                MatchingFaceResult(
                    isMatch = response.data?.match,
                    statusMessage = response.data?.statusMessage
                )

            override fun callFailed(errorMessage: String) {
            }
        }.asLiveData()
    }

    /**
     * Looks up SIM details and returns the response body unchanged.
     */
    fun inquirySim(request: Request<InquirySimRequest>): LiveData<Result<InquirySimResponse?>> {
        return object : DirectNetworkBoundResource<InquirySimRequest,InquirySimResponse?, InquirySimResponse>(appExecutors = appExecutors, retryInterceptor = retryInterceptor) {
            override fun createCall(): RequestContainer<InquirySimRequest, InquirySimResponse> =
                RequestContainer(request.value, null) {
                    piOfflineService.inquirySim(request.value).execute()
                }
            override fun callFailed(errorMessage: String) {
            }
            override fun convertToResultType(response: InquirySimResponse) : InquirySimResponse? {
                return response
            }
        }.asLiveData()
    }

    /**
     * Same pass-through shape as inquirySim, for number lookups.
     */
    fun inquiryNumber(request: Request<InquiryNumberRequest>): LiveData<Result<InquiryNumberResponse?>> {
        return object : DirectNetworkBoundResource<InquiryNumberRequest,InquiryNumberResponse?, InquiryNumberResponse>(appExecutors = appExecutors, retryInterceptor = retryInterceptor) {
            override fun createCall(): RequestContainer<InquiryNumberRequest, InquiryNumberResponse> =
                RequestContainer(request.value, null) { piOfflineService.inquiryNumber(request.value).execute()}
            override fun callFailed(errorMessage: String) {
            }
            override fun convertToResultType(response: InquiryNumberResponse) : InquiryNumberResponse? {

                return response
            }
        }.asLiveData()
    }
    /**
     * Calls prepaidIdentifierOffline and returns its response unchanged.
     */
    fun prepaidIdentify(request: Request<PrepaidIdentifyOfflineRequest>): LiveData<Result<PrepaidIdentifyOfflineResponse?>> {
        return object : DirectNetworkBoundResource<PrepaidIdentifyOfflineRequest,PrepaidIdentifyOfflineResponse?, PrepaidIdentifyOfflineResponse>(appExecutors = appExecutors, retryInterceptor = retryInterceptor) {
            override fun createCall(): RequestContainer<PrepaidIdentifyOfflineRequest, PrepaidIdentifyOfflineResponse> =
                RequestContainer(request.value, null) { piOfflineService.prepaidIdentifierOffline(request.value).execute()}
            override fun callFailed(errorMessage: String) {
            }
            override fun convertToResultType(response: PrepaidIdentifyOfflineResponse) : PrepaidIdentifyOfflineResponse? {

                return response
            }
        }.asLiveData()
    }

    /**
     * Returns the ASC code that getUserInfo's saveCallResult last stored.
     */
    fun getSelectedAscCode() = selectedAscCodePreference.getSelectedAscCode()
    /**
     * Stores only the flag; nothing in this class reads it back except piOffline.
     */
    fun savePiOffline(isPiOffline: Boolean) = piOfflinePreference.setPiOffline(isPiOffline)
    /**
     * A getter with no backing field, so each read goes to the preference and sees the latest
     * savePiOffline or clearPiOffline.
     */
    val piOffline get() = piOfflinePreference.isPiOffline()
    fun clearPiOffline() = piOfflinePreference.clearPiOffline()
}
