/*
 * Turns three authentication endpoints into LiveData streams of Result. Each public method builds
 * a fresh anonymous DirectNetworkBoundResource. Its createCall wraps a blocking Retrofit execute()
 * in a RequestContainer, and convertToResultType maps the response body into a UI value object.
 * asLiveData() then hands back what callers observe. Instances keep no state between calls; only
 * refreshToken reads stored data, the user name from tokenManager.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.api.service.AuthService
import com.cylatra.easyapp.android.api.service.RefreshTokenService
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.auth.AccessTokenRequest
import com.cylatra.easyapp.android.vo.rest.auth.AccessTokenResponse
import com.cylatra.easyapp.android.vo.rest.auth.AuthRequest
import com.cylatra.easyapp.android.vo.rest.auth.TokenResponse
import com.cylatra.easyapp.android.vo.ui.auth.AccessToken
import com.cylatra.easyapp.android.vo.ui.auth.LogInResult
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.vo.Result

class AuthRepository(
    private val appExecutors: AppExecutors,
    internal val authService: AuthService,
    internal val refreshTokenService: RefreshTokenService,
    internal val tokenManager: TokenManager
) {

    fun logIn(request: Request<AuthRequest>): LiveData<Result<LogInResult>> {
        return object : DirectNetworkBoundResource<AuthRequest, LogInResult, TokenResponse>(appExecutors) {
            override fun createCall(): RequestContainer<AuthRequest, TokenResponse> {
                return RequestContainer(request.value, null, {
                    // execute() blocks until the HTTP response arrives, so this lambda must not
                    // run on the Android main thread.
                    authService.logIn(request.value).execute()
                })
            }

            override fun convertToResultType(response: TokenResponse): LogInResult {
                // A missing data block yields an empty token rather than null, e.g. data == null
                // for user "u1" gives LogInResult("", "u1"); the user name always comes from the
                // request, not the response.
                return LogInResult(response.data?.token ?: "", request.value.username)
            }

            override fun callFailed(errorMessage: String) {
                //noop
            }
        }.asLiveData()
    }

    fun getAccessToken(request: Request<AccessTokenRequest>): LiveData<Result<AccessToken>> {
        return object : DirectNetworkBoundResource<AccessTokenRequest, AccessToken, AccessTokenResponse>(appExecutors) {
            override fun createCall(): RequestContainer<AccessTokenRequest, AccessTokenResponse> {
                return RequestContainer(
                    request.value,
                    null,
                    {
                        // Only basicToken is sent; userName stays local and is reused when mapping
                        // the response.
                        authService.getAccessToken(request.value.basicToken).execute()
                    }
                )
            }

            override fun convertToResultType(response: AccessTokenResponse): AccessToken {
                // Each field falls back to "" on its own, so a response with an access token but
                // no refresh token still yields an AccessToken whose refreshToken is "".
                return AccessToken(response.data?.accessToken
                        ?: "", response.data?.refreshToken ?: "", request.value.userName)
            }

            override fun callFailed(errorMessage: String) {
                //noop
            }
        }.asLiveData()
    }

    fun refreshToken(): LiveData<Result<AccessToken>> {
        return object : DirectNetworkBoundResource<Unit, AccessToken, AccessTokenResponse>(appExecutors) {
            override fun createCall(): RequestContainer<Unit, AccessTokenResponse> {
                return RequestContainer(Unit ,null, {
                    refreshTokenService.refreshToken().execute()
                })
            }

            override fun convertToResultType(response: AccessTokenResponse): AccessToken {
                // The user name is read from tokenManager at conversion time; if none is stored
                // the result carries "".
                return AccessToken(response.data?.accessToken
                        ?: "", response.data?.refreshToken ?: "", tokenManager.getUserName() ?: "")
            }

            /**
             * The error message is dropped here, and a failure leaves tokenManager untouched.
             */
            override fun callFailed(errorMessage: String) {
                //noop
            }
        }.asLiveData()
    }
}
