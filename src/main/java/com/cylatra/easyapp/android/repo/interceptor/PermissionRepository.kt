/*
 * Thin wrapper over PermissionPreference that keeps two location-permission flags, each with save,
 * get and clear calls that delegate one to one.
 */
package com.cylatra.easyapp.android.repo.interceptor

import com.cylatra.easyapp.android.db.hawk.PermissionPreference

class PermissionRepository(private val permissionPreference: PermissionPreference) {
    /**
     * Despite the name, these three methods read and write the preference's
     * request-location-first-time value, not a granted state.
     */
    fun saveIsLocationPermissionGranted(isFirstTime: Boolean) = permissionPreference.saveIsRequestLocationFirstTime(isFirstTime)
    fun getIsLocationPermissionGranted() = permissionPreference.getIsRequestLocationFirstTime()
    fun clearIsLocationPermissionGranted() = permissionPreference.clearIsRequestLocationFirstTime()

    fun saveIsLocationPermissionPermanentDenied(isPermanentDenied: Boolean) =
            permissionPreference.saveIsPermissionLocationPermanentDenied(isPermanentDenied)

    fun getIsLocationPermissionPermanentDenied() = permissionPreference.getIsPermissionLocationPermanentDenied()

    fun clearIsLocationPermissionPermanentDenied() = permissionPreference.clearIsPermissionLocationPermanentDenied()
}
