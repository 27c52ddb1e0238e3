/*
 * Returns the PI offline endpoint exactly as its preference stores it. An empty or missing value
 * is handled only by the preference itself.
 */
package com.cylatra.easyapp.android.domain.buildconfig

import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference
import com.cylatra.library.boilerx.domain.core.UseCase

class GetPiOfflineEndpointUseCase(
        var piOfflineEndpointConfigPreference: PiOfflineEndpointConfigPreference
) : UseCase<Unit, String>() {
    override fun execute(parameters: Unit): String {
        return piOfflineEndpointConfigPreference.getEndpoint()
    }
}
