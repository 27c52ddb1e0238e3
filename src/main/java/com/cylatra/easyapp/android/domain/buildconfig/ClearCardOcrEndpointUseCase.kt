/*
 * Deletes the stored card OCR endpoint through its preference. It takes no input and returns
 * nothing, so callers read the endpoint again to see the effect.
 */
package com.cylatra.easyapp.android.domain.buildconfig

import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.library.boilerx.domain.core.UseCase

class ClearCardOcrEndpointUseCase(
        var cardOcrEndpointConfigPreference: CardOcrEndpointConfigPreference
) : UseCase<Unit, Unit>() {
    override fun execute(parameters: Unit) {
        cardOcrEndpointConfigPreference.clearEndpoint()
    }
}
