/*
 * Holds the default base URLs as compile-time constants; each ends in a slash, as Retrofit's
 * baseUrl requires.
 */
package com.cylatra.easyapp.android.api

object DefaultEndpoint {
    const val ENDPOINT = "https://portal.example/api/"
    const val OCR_ENDPOINT = "https://kyc-service.example/api/v1/"
    const val DATA_PRIVACY_ENDPOINT = "https://portal.example/api/"
    const val PI_OFFLINE_ENDPOINT = "https://pi-service.example/api/offline/"
}
