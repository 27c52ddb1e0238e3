/*
 * Keeps one boolean, whether Pi is offline, in the shared BasePreference store. It reads false
 * until set, and clearing it returns it to false.
 */
package com.cylatra.easyapp.android.db.hawk

import com.cylatra.easyapp.android.db.hawk.base.BasePreference

class PiOfflinePreference(
    private val security: BasePreference
) {

    fun setPiOffline(isPiOffline: Boolean) {
        security.putBoolean(KEY_IS_PI_OFFLINE, isPiOffline)
    }

    fun isPiOffline(): Boolean {
        return security.getBoolean(KEY_IS_PI_OFFLINE, false)
    }

    fun clearPiOffline() {
        security.remove(KEY_IS_PI_OFFLINE)
    }

    companion object {
        const val KEY_IS_PI_OFFLINE =
            "com.cylatra.easyapp.android.db.hawk.credential_preference.is_pi_offline"
    }
}
