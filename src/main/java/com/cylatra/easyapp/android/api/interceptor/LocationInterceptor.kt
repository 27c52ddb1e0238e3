/*
 * Adds the device's last known position to every outgoing OkHttp request as a "coordinate" header,
 * then sends the rebuilt request on down the chain.
 */
package com.cylatra.easyapp.android.api.interceptor

import android.location.Location
import com.cylatra.easyapp.android.util.LocationUtility
import okhttp3.Interceptor
import okhttp3.Response

class LocationInterceptor(private val locationUtility: LocationUtility) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val lastKnownLocation: Location? = locationUtility.getLastKnownLocation()
        val request = chain.request().newBuilder()
        // With no known location the request goes out unchanged; otherwise the header holds
        // latitude, then longitude, as in "13.75, 100.5".
        if (lastKnownLocation != null) {
            request.addHeader("coordinate", "${lastKnownLocation.latitude}, ${lastKnownLocation.longitude}")
        }
        return chain.proceed(request.build())
    }
}
