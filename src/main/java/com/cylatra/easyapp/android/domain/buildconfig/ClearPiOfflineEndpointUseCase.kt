/*
 * Clears the saved PI offline endpoint from its preference store. It takes no input and returns
 * nothing, so callers read the endpoint again to see the result.
 */
package com.cylatra.easyapp.android.domain.buildconfig

import com.cylatra.easyapp.android.db.hawk.endpoint.PiOfflineEndpointConfigPreference
import com.cylatra.library.boilerx.domain.core.UseCase

class ClearPiOfflineEndpointUseCase(
        var piOfflineEndpointConfigPreference: PiOfflineEndpointConfigPreference
) : UseCase<Unit, Unit>() {
    override fun execute(parameters: Unit) {
        piOfflineEndpointConfigPreference.clearEndpoint()
    }
}
