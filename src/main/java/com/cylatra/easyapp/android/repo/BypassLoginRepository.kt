/*
 * Wraps two authentication endpoints of AuthService as LiveData-producing resources: one logs in
 * and yields a BypassLogInResult, the other exchanges a request for an AccessToken. Each method
 * builds an anonymous DirectNetworkBoundResource2 whose createCall sends the request and whose
 * convertToResultType maps the response into a UI value object, then returns asLiveData().
 * TokenManager is read only when building the AccessToken, to attach the stored user name.
 */
package com.cylatra.easyapp.android.repo

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.api.service.AuthService
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.auth.BypassAccessTokenRequest
import com.cylatra.easyapp.android.vo.rest.auth.BypassAccessTokenResponse
import com.cylatra.easyapp.android.vo.rest.auth.BypassLogInRequest
import com.cylatra.easyapp.android.vo.rest.auth.BypassLogInResponse
import com.cylatra.easyapp.android.vo.ui.auth.AccessToken
import com.cylatra.easyapp.android.vo.ui.auth.BypassLogInResult
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource2

/**
 * Repository class for bypass authentication
 */
class BypassLoginRepository(
    private val authService: AuthService,
    private val tokenManager: TokenManager
) {

    /**
     * Perform bypass log-in to get [BypassLogInResult]
     */
    fun bypassLogIn(request: Request<BypassLogInRequest>) =
        object : DirectNetworkBoundResource2<BypassLogInResult, BypassLogInResponse>() {
            // Copies each field from the response's data block; if data is null, every field of
            // the result is null rather than the conversion failing.
            override fun convertToResultType(response: BypassLogInResponse): BypassLogInResult {
                return BypassLogInResult(
                    response.data?.privateId,
                    response.data?.token,
                    response.data?.expiryTime,
                    response.data?.publicId,
                    response.data?.deviceId,
                    response.data?.deviceModel
                )
            }

            // Calls execute() directly, so the request runs on whichever thread the resource
            // invokes createCall from.
            override fun createCall() = authService.bypassLogIn(request.value).execute()
            override fun callFailed(errorMessage: String) {
                // No implementation required.
            }
        }.asLiveData()

    /**
     * Obtain [AccessToken] using [BypassAccessTokenRequest]
     */
    fun getBypassAccessToken(request: Request<BypassAccessTokenRequest>) =
        object : DirectNetworkBoundResource2<AccessToken, BypassAccessTokenResponse>() {

            // Missing tokens or user name become empty strings, so the AccessToken never holds
            // null; the user name comes from TokenManager, not from the response.
            override fun convertToResultType(response: BypassAccessTokenResponse): AccessToken {
                return AccessToken(
                    response.data?.accessToken ?: "",
                    response.data?.refreshToken ?: "",
                    tokenManager.getUserName() ?: ""
                )
            }

            override fun createCall() = authService.getBypassAccessToken(request.value).execute()
            override fun callFailed(errorMessage: String) {
                // No implementation required.
            }
        }.asLiveData()
}
