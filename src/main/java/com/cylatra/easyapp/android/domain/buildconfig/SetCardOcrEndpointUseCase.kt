/*
 * Turns an environment title into a card OCR URL and saves it. SIT and PVT map to the same URL,
 * while Mock has its own.
 */
package com.cylatra.easyapp.android.domain.buildconfig

import com.cylatra.easyapp.android.db.hawk.endpoint.CardOcrEndpointConfigPreference
import com.cylatra.library.boilerx.domain.core.UseCase

class SetCardOcrEndpointUseCase(
        var cardOcrEndpointConfigPreference: CardOcrEndpointConfigPreference
) : UseCase<String, String>() {
    override fun execute(parameters: String): String {
        // Matching is exact and case-sensitive, so "sit" maps to null.
        val endpoint = when(parameters) {
            "Mock" -> "https://mock.example/api/"
            "SIT" -> "https://ocr-staging.example/api/v1/"
            "PVT" -> "https://ocr-staging.example/api/v1/"
            else -> null
        }
        // For an unknown title nothing is written, and the earlier endpoint stays stored.
        endpoint?.let {
            cardOcrEndpointConfigPreference.saveEndpoint(it)
        }
        // The title is returned even when nothing was saved.
        return parameters
    }
}
