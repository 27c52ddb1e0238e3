/*
 * Clears the saved data-privacy endpoint from its preference store. It takes no input and returns
 * nothing, so callers read the endpoint again to see the result.
 */
package com.cylatra.easyapp.android.domain.buildconfig

import com.cylatra.easyapp.android.db.hawk.endpoint.DataPrivacyEndpointConfigPreference
import com.cylatra.library.boilerx.domain.core.UseCase

class ClearDataPrivacyEndpointUseCase(
        var dataPrivacyEndpointConfigPreference: DataPrivacyEndpointConfigPreference
) : UseCase<Unit, Unit>() {
    override fun execute(parameters: Unit) {
        dataPrivacyEndpointConfigPreference.clearEndpoint()
    }
}
