/*
 * Sends the request first and, only when the server answers 401, makes a blocking call to the
 * refresh-token endpoint and stores the new token pair through TokenManager. After a successful
 * refresh it throws RefreshTokenException instead of returning anything, so the caller gets an
 * exception rather than the 401. A failed refresh, or any status other than 401, returns the
 * original response unchanged.
 */
package com.cylatra.easyapp.android.api.interceptor

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.api.service.RefreshTokenService
import com.cylatra.easyapp.android.exception.RefreshTokenException
import okhttp3.Interceptor
import okhttp3.Response

class RefreshTokenInterceptor(
    private val refreshTokenService: RefreshTokenService,
    private val tokenManager: TokenManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (response.code == 401) {
            val refreshTokenResponse = refreshTokenService.refreshToken().execute()
            if (refreshTokenResponse.isSuccessful) {
                // The user name is kept from the stored session, and any token missing from the
                // refresh body is saved as an empty string.
                val username = tokenManager.getUserName().orEmpty()
                val accessToken = refreshTokenResponse.body()?.data?.accessToken.orEmpty()
                val refreshToken = refreshTokenResponse.body()?.data?.refreshToken.orEmpty()
                tokenManager.save(
                    userName = username,
                    accessToken = accessToken,
                    refreshToken = refreshToken
                )
                throw RefreshTokenException()
            }
        }

        return response
    }
}
