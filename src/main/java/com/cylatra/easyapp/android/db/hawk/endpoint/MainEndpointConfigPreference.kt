/*
 * Saves, reads and clears the main base URL in the encrypted preferences. getEndpoint returns the
 * built-in default when nothing is stored, including after clearEndpoint removes the key.
 */
package com.cylatra.easyapp.android.db.hawk.endpoint

import com.cylatra.easyapp.android.db.hawk.base.BasePreference

class MainEndpointConfigPreference(private val security: BasePreference) {

    companion object {
        const val KEY_ENDPOINT = "com.cylatra.easyapp.android.db.hawk.build_config.endpoint"
    }

    fun saveEndpoint(endpoint: String) = security.putString(KEY_ENDPOINT, endpoint)

    fun getEndpoint() = security.getString(KEY_ENDPOINT, "https://portal.telco.example/api/")!!

    fun clearEndpoint() = security.remove(KEY_ENDPOINT)
}
