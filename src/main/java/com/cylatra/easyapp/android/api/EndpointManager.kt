package com.cylatra.easyapp.android.api

import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference

/**
 * Reads each endpoint from its own stored preference, so a changed endpoint takes effect without a
 * rebuild.
 */
class EndpointManager(private val mainEndpointConfigPreference: MainEndpointConfigPreference,
                      private val cardOcrEndpointConfigPreference: CardOcrEndpointConfigPreference,
                      private val dataPrivacyEndpointConfigPreference: DataPrivacyEndpointConfigPreference,
                      private val piOfflineEndpointConfigPreference: PiOfflineEndpointConfigPreference) {

    /**
     * Returns null when no endpoint has been stored; callers choose the fallback.
     */
    fun getMainEndpoint(): String? {
        return mainEndpointConfigPreference.endpoint
    }

    fun getCardOcrEndpoint(): String? {
        return cardOcrEndpointConfigPreference.endpoint
    }

    fun getDataPrivacyEndpoint(): String? {
        return dataPrivacyEndpointConfigPreference.endpoint
    }

    /**
     * Same null rule as the other getters: nothing stored gives null, not a default.
     */
    fun getPiOfflineEndpoint(): String? {
        return piOfflineEndpointConfigPreference.endpoint
    }
}
