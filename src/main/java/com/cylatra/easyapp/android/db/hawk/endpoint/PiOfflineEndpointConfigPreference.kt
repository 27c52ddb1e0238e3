/*
 * Saves, reads and clears the offline base URL under its own key in the encrypted preferences.
 * getEndpoint falls back to the built-in default whenever no value is stored.
 */
package com.cylatra.easyapp.android.db.hawk.endpoint

import com.cylatra.easyapp.android.db.hawk.base.BasePreference

class PiOfflineEndpointConfigPreference(private val security: BasePreference) {

    companion object {
        const val KEY_ENDPOINT = "com.cylatra.easyapp.android.db.hawk.pi_offline_config.endpoint"
    }

    fun saveEndpoint(endpoint: String) = security.putString(KEY_ENDPOINT, endpoint)

    fun getEndpoint() = security.getString(KEY_ENDPOINT, "https://offline.telco.example/api/offline/")!!

    fun clearEndpoint() = security.remove(KEY_ENDPOINT)
}
