/*
 * Saves the given string directly as the main endpoint, with no title lookup, then returns it. The
 * argument must therefore already be the URL itself.
 */
package com.cylatra.easyapp.android.domain.buildconfig

import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.library.boilerx.domain.core.UseCase

class SetMainEndpointUseCase(
        var mainEndpointConfigPreference: MainEndpointConfigPreference
) : UseCase<String, String>() {
    override fun execute(parameters: String): String {
        mainEndpointConfigPreference.saveEndpoint(parameters)
        return parameters
    }
}
