/*
 * Reads the currently stored card OCR endpoint from its preference and returns it unchanged. No
 * fallback or validation is added here.
 */
package com.cylatra.easyapp.android.domain.buildconfig

import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.library.boilerx.domain.core.UseCase

class GetCardOcrEndpointUseCase(
        var cardOcrEndpointConfigPreference: CardOcrEndpointConfigPreference
) : UseCase<Unit, String>() {
    override fun execute(parameters: Unit): String {
        return cardOcrEndpointConfigPreference.getEndpoint()
    }
}
