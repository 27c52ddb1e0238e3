/*
 * Location helpers: a null check on a Location, and a routine that asks Play services whether the
 * device location settings satisfy a balanced-power request. When a resolution is possible, the
 * routine prompts the user to change those settings. The outcome of that prompt comes back to the
 * activity under requestCode.
 */
package com.cylatra.easyapp.android.extension

import android.app.Activity
import android.content.IntentSender
import android.location.Location

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes

/**
 * Latitude and longitude are non-null Doubles, so this returns false only when the Location itself
 * is null.
 */
fun Location?.isPositionNotNull() = this?.latitude != null && this?.longitude != null

fun Activity.requestEnableLocationService(requestCode: Int = 5518) {
    val googleApiClient = GoogleApiClient.Builder(this)
        .addApi(LocationServices.API).build()
    googleApiClient.connect()

    val locationRequest = LocationRequest.create()
    locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    // Intervals are in milliseconds: updates every 10 s, never faster than every 5 s.
    locationRequest.interval = 10000
    locationRequest.fastestInterval = 5000

    val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
    builder.setAlwaysShow(true)

    val result: PendingResult<LocationSettingsResult> =
        LocationServices.SettingsApi.checkLocationSettings(
            googleApiClient,
            builder.build()
        )
    // The callback runs asynchronously. SUCCESS and SETTINGS_CHANGE_UNAVAILABLE do nothing, and a
    // failing resolution intent is only printed as a stack trace.
    result.setResultCallback { result ->
        val status = result.status
        when (status.statusCode) {
            LocationSettingsStatusCodes.SUCCESS -> {
            }
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                try {
                    status.startResolutionForResult(this, requestCode)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
            }
        }
    }
}
