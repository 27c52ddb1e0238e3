/*
 * Saves, reads and clears the card OCR base URL under its own key in the encrypted preferences.
 * getEndpoint returns the built-in default until a URL is saved, and again after clearEndpoint.
 */
package com.cylatra.easyapp.android.db.hawk.endpoint

import com.cylatra.easyapp.android.db.hawk.base.BasePreference

class CardOcrEndpointConfigPreference(private val security: BasePreference) {

    companion object {
        const val KEY_ENDPOINT = "com.cylatra.easyapp.android.db.hawk.card_ocr_config.endpoint"
    }

    fun saveEndpoint(endpoint: String) = security.putString(KEY_ENDPOINT, endpoint)

    fun getEndpoint() = security.getString(KEY_ENDPOINT, "https://kyc.telco.example/api/v1/")!!

    fun clearEndpoint() = security.remove(KEY_ENDPOINT)
}
