/*
 * Resolves the three service base URLs and builds the shared OkHttp client. Each endpoint property
 * asks the endpoint manager again on every read, so a newly stored endpoint is used at the next
 * read. getClient makes a new client on each call, with the connection spec, then the header
 * interceptor, then the location interceptor, and then the caller's list in its order.
 */
package com.cylatra.easyapp.android.api

import com.cylatra.easyapp.android.api.interceptor.LocationInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The base URLs the services are built on, from the stored endpoints or the defaults, and the HTTP
 * client they share: every request carries the channel header, the access token once there is
 * one, and the device's position; the caller's interceptors come after, so they can override
 * those headers.
 */
class NetworkClient(
    private val endpointManager: EndpointManager,
    private val tokenManager: TokenManager,
    private val defaultConnectionSpec: DefaultConnectionSpec,
    private val locationInterceptor: LocationInterceptor
) {

    /**
     * Read anew on each access; a null from the manager means the built-in default.
     */
    val mainEndpoint: String
        get() = endpointManager.getMainEndpoint() ?: DefaultEndpoint.ENDPOINT

    val cardOcrEndpoint: String
        get() = endpointManager.getCardOcrEndpoint() ?: DefaultEndpoint.OCR_ENDPOINT

    val piOfflineEndpoint: String
        get() = endpointManager.getPiOfflineEndpoint() ?: DefaultEndpoint.PI_OFFLINE_ENDPOINT

    /**
     * Each call returns a separate client; interceptors run in the order they are added here.
     */
    fun getClient(interceptorList: List<Interceptor>): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectionSpecs(defaultConnectionSpec.getConnectionSpec())
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // header() replaces any value already on the request rather than adding a second
                // one.
                request.header("channeltype", "easy-app")
                // The token is checked per request, so a token stored after the client was built
                // is still sent.
                if (tokenManager.isTokenAvailable()) {
                    request.header("x-authorization", "Bearer " + tokenManager.getAccessToken())
                }
                chain.proceed(request.build())
            }
            .addInterceptor(locationInterceptor)
        interceptorList.forEach { builder.addInterceptor(it) }
        return builder.build()
    }
}
