/*
 * Turns an environment title into a data-privacy URL and saves it. Mock, SIT and PVT each get a
 * distinct URL.
 */
package com.cylatra.easyapp.android.domain.buildconfig

import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.library.boilerx.domain.core.UseCase

class SetDataPrivacyEndpointUseCase(
        var dataPrivacyEndpointConfigPreference: DataPrivacyEndpointConfigPreference
) : UseCase<String, String>() {
    override fun execute(parameters: String): String {
        // Only these exact titles match, so any other string yields null.
        val endpoint = when(parameters) {
            "Mock" -> "https://mock.example/api/"
            "SIT" -> "http://203.0.113.20/mychannel/sit/api/"
            "PVT" -> "http://203.0.113.20/mychannel/pvt/api/"
            else -> null
        }
        // When endpoint is null the preference is left untouched. For example, "UAT" changes
        // nothing.
        endpoint?.let {
            dataPrivacyEndpointConfigPreference.saveEndpoint(it)
        }
        // The input comes back as-is, whether or not a save happened.
        return parameters
    }
}
