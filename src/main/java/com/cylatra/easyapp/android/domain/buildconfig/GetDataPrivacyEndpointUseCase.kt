/*
 * Returns the data-privacy endpoint exactly as its preference stores it. An empty or missing value
 * is handled only by the preference itself.
 */
package com.cylatra.easyapp.android.domain.buildconfig

import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.library.boilerx.domain.core.UseCase

class GetDataPrivacyEndpointUseCase(
        var dataPrivacyEndpointConfigPreference: DataPrivacyEndpointConfigPreference
) : UseCase<Unit, String>() {
    override fun execute(parameters: Unit): String {
        return dataPrivacyEndpointConfigPreference.getEndpoint()
    }
}
