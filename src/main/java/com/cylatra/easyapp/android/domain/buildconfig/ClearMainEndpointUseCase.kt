/*
 * Removes the stored main endpoint through its preference. What later reads return after this call
 * depends on that preference's empty case.
 */
package com.cylatra.easyapp.android.domain.buildconfig

import com.cylatra.easyapp.android.db.hawk.endpoint.MainEndpointConfigPreference
import com.cylatra.library.boilerx.domain.core.UseCase

class ClearMainEndpointUseCase(private val mainEndpointConfigPreference: MainEndpointConfigPreference): UseCase<Unit, Unit>() {
    override fun execute(parameters: Unit) {
        mainEndpointConfigPreference.clearEndpoint()
    }
}
