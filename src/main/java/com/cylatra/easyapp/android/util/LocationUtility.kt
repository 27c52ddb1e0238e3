/*
 * Finds the device's newest location fix. requestLocationProvider registers one shared listener
 * with every enabled provider. That listener saves each update in lastReceivedLocation on the main
 * looper. getLastKnownLocation compares that saved fix with each enabled provider's cached fix and
 * returns the one with the latest timestamp. Both methods return early when neither fine nor
 * coarse location permission has been granted.
 */
package com.cylatra.easyapp.android.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat

class LocationUtility(private val context: Context) {

    private val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * The newest fix received since requestLocationProvider was called.
     */
    private var lastReceivedLocation: Location? = null

    /**
     * One listener instance is shared by every provider, so an update from any provider overwrites
     * the same field.
     */
    private val locationListener = LocationListener { location ->
        lastReceivedLocation = location
    }

    /**
     * The newest location known to the device: the last update received here or the last fix of
     * any enabled provider, whichever is newer. Null without location permission or when no
     * provider has a fix yet.
     */
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(): Location? {
        if (!isPermissionGranted()) return null
        // Only providers enabled at this moment are asked, and mapNotNull drops any provider that
        // has no cached fix.
        val providerLocations = locationManager.getProviders(true).mapNotNull { provider ->
            locationManager.getLastKnownLocation(provider)
        }
        // The fix with the largest Location.time wins. For example, a network fix at 1000 ms beats
        // a saved update at 900 ms. With no fixes at all the list is empty and the result is null.
        return (providerLocations + listOfNotNull(lastReceivedLocation)).maxByOrNull { it.time }
    }

    /**
     * Starts location updates from every enabled provider, so getLastKnownLocation has a fresh
     * fix once the user has switched location services on.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationProvider() {
        if (!isPermissionGranted()) return
        // A provider enabled after this call gets no listener until the method runs again.
        locationManager.getProviders(true).forEach { provider ->
            locationManager.requestLocationUpdates(
                provider,
                MIN_UPDATE_TIME_MILLIS,
                MIN_UPDATE_DISTANCE_METERS,
                locationListener,
                Looper.getMainLooper()
            )
        }
    }

    private fun isPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    companion object {
        /**
         * Each provider sends at most one update every 10 seconds, and a distance of 0 means
         * movement does not hold updates back.
         */
        private const val MIN_UPDATE_TIME_MILLIS = 10000L
        private const val MIN_UPDATE_DISTANCE_METERS = 0f
    }
}
