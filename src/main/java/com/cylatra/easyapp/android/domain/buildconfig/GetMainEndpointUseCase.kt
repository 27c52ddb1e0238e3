/*
 * Reads the main endpoint from its preference and returns it unchanged. No fallback or validation
 * is applied at this level.
 */
package com.cylatra.easyapp.android.domain.buildconfig

import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.library.boilerx.domain.core.UseCase

class GetMainEndpointUseCase(
        var mainEndpointConfigPreference: MainEndpointConfigPreference
) : UseCase<Unit, String>() {
    override fun execute(parameters: Unit): String {
        return mainEndpointConfigPreference.getEndpoint()
    }
}
