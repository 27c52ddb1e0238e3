/*
 * Saves, reads and clears the data privacy base URL in the encrypted preferences. Its default
 * matches the main endpoint's, but the key is separate, so changing one leaves the other
 * untouched.
 */
package com.cylatra.easyapp.android.db.hawk.endpoint

import com.cylatra.easyapp.android.db.hawk.base.BasePreference

class DataPrivacyEndpointConfigPreference(private val security: BasePreference) {

    companion object {
        const val KEY_ENDPOINT = "com.cylatra.easyapp.android.db.hawk.data_privacy_config.endpoint"
    }

    fun saveEndpoint(endpoint: String) = security.putString(KEY_ENDPOINT, endpoint)

    fun getEndpoint() = security.getString(KEY_ENDPOINT, "https://portal.telco.example/api/")!!

    fun clearEndpoint() = security.remove(KEY_ENDPOINT)
}
