/*
 * Reads the base URL for each API from its own preference object, one getter per endpoint. Values
 * are not cached, so a newly stored endpoint shows up on the next call. Each getter may return
 * null, and a caller has to deal with that before passing the value on as a Retrofit base URL.
 */
package com.cylatra.easyapp.android.api

import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference

class EndpointManager(private val mainEndpointConfigPreference: MainEndpointConfigPreference,
                      private val cardOcrEndpointConfigPreference: CardOcrEndpointConfigPreference,
                      private val dataPrivacyEndpointConfigPreference: DataPrivacyEndpointConfigPreference,
                      private val piOfflineEndpointConfigPreference: PiOfflineEndpointConfigPreference) {

    /**
     * Returns the stored endpoint, or the preference's default when none has been stored.
     */
    fun getMainEndpoint(): String? {
        return mainEndpointConfigPreference.getEndpoint()
    }

    /**
     * Card OCR has its own preference, so its URL can be set apart from the main endpoint.
     */
    fun getCardOcrEndpoint(): String? {
        return cardOcrEndpointConfigPreference.getEndpoint()
    }

    /**
     * Data privacy also has its own preference, separate from the main endpoint.
     */
    fun getDataPrivacyEndpoint(): String? {
        return dataPrivacyEndpointConfigPreference.getEndpoint()
    }

    /**
     * Same rule as the other getters: nothing stored gives the preference's default.
     */
    fun getPiOfflineEndpoint(): String? {
        return piOfflineEndpointConfigPreference.getEndpoint()
    }
}
