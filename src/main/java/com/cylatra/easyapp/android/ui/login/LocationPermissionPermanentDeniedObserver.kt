/*
 * Acts on the location permission's permanent-denial flag and records it on the LoginActivity.
 * When the flag is set and fine location is already granted, it asks to enable location services;
 * when the flag is set and the permission is not granted, it shows the settings dialog. When the
 * flag is clear, it requests the permission again and enables services once it is granted.
 */
package com.cylatra.easyapp.android.ui.login

import android.Manifest
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.extension.requestEnableLocationService
import com.cylatra.library.android.kotlin.extension.isPermissionGranted

internal class LocationPermissionPermanentDeniedObserver(private val activity: LoginActivity) : Observer<Boolean> {
    override fun onChanged(isPermanentDenied: Boolean) {
        // This is stored before anything else, because LoginConfirmDialogListener later reads it
        // to choose its branch.
        activity.isPermanentDenied = isPermanentDenied

        if (isPermanentDenied == true) {
            val permissionGranted = activity.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
            when {
                permissionGranted -> activity.requestEnableLocationService(1092)
                !permissionGranted -> activity.showSettingPermissionDialog()
            }
        } else if (isPermanentDenied == false) {
            activity.requestLocationPermission(
                { activity.requestEnableLocationService(1092) },
                {}
            )
        }
    }
}
