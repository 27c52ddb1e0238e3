/*
 * Card OCR base address per environment; SIT and PVT hold identical values.
 */
package com.cylatra.easyapp.android.constant

object CardOcrEndpoint {

    const val MOCK_URL = "https://mock.vendor.example/api/"
    const val SIT_URL = "https://kyc-stg.carrier.example/api/v1/"
    const val PVT_URL = "https://kyc-stg.carrier.example/api/v1/"
    const val PRODUCTION_URL = "https://kyc.carrier.example/api/v1/"
}
