/*
 * Records two location permission facts in the shared BasePreference store: whether the next
 * location request is the first, and whether location was permanently denied. Each has save, get
 * and clear methods on its own key. The defaults differ, so a cleared store reads as first time
 * and not denied.
 */
package com.cylatra.easyapp.android.db.hawk

import com.cylatra.easyapp.android.db.hawk.base.BasePreference

class PermissionPreference(
    private val security: BasePreference
) {

    // Location Permission
    fun saveIsRequestLocationFirstTime(isFirstTime: Boolean) {
        security.putBoolean(KEY_IS_REQUEST_PERMISSION_LOCATION_FIRST_TIME, isFirstTime)
    }

    fun getIsRequestLocationFirstTime(): Boolean {
        // Defaults to true: on a fresh store, or after clearIsRequestLocationFirstTime, the
        // request counts as the first until false is saved.
        return security.getBoolean(KEY_IS_REQUEST_PERMISSION_LOCATION_FIRST_TIME, true)
    }

    fun clearIsRequestLocationFirstTime() {
        security.remove(KEY_IS_REQUEST_PERMISSION_LOCATION_FIRST_TIME)
    }

    fun saveIsPermissionLocationPermanentDenied(isPermanentDenied: Boolean) {
        security.putBoolean(KEY_IS_PERMISSION_LOCATION_PERMANENT_DENIED, isPermanentDenied)
    }

    fun getIsPermissionLocationPermanentDenied(): Boolean {
        // Defaults to false, so a missing or cleared value reads as not permanently denied.
        return security.getBoolean(KEY_IS_PERMISSION_LOCATION_PERMANENT_DENIED, false)
    }

    fun clearIsPermissionLocationPermanentDenied() {
        security.remove(KEY_IS_PERMISSION_LOCATION_PERMANENT_DENIED)
    }

    companion object {
        const val KEY_IS_REQUEST_PERMISSION_LOCATION_FIRST_TIME =
            "com.cylatra.easyapp.android.db.hawk.permission_preference.is_request_permission_location_first_time"
        const val KEY_IS_PERMISSION_LOCATION_PERMANENT_DENIED =
            "com.cylatra.easyapp.android.db.hawk.permission_preference.is_permission_location_permanent_denied"
    }
}
