/*
 * Adds fixed channel and JSON content-type headers to every request. When a token is stored, it
 * also adds an "x-authorization" bearer header carrying the refresh token, not the access token.
 */
package com.cylatra.easyapp.android.api.interceptor

import com.cylatra.easyapp.android.api.TokenManager
import okhttp3.Interceptor
import okhttp3.Response

class RefreshTokenRequestInterceptor(private var tokenManager: TokenManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val requestBuilder = original.newBuilder()
        requestBuilder.addHeader("channeltype", "easy-app")
        requestBuilder.addHeader("Content-Type", "application/json;charset=utf-8")


        if (tokenManager.isTokenAvailable()) {
            // header() replaces any existing x-authorization value, while the addHeader calls
            // above append to what the request already has.
            requestBuilder.header("x-authorization", "Bearer " + tokenManager.getRefreshToken())
        }

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
