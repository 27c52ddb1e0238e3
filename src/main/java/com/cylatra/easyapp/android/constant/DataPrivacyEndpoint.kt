/*
 * Data privacy base address per environment; its production value matches the main production
 * base.
 */
package com.cylatra.easyapp.android.constant

object DataPrivacyEndpoint {

    const val MOCK_URL = "https://mock.vendor.example/api/"
    const val SIT_URL = "http://203.0.113.20/mychannel/sit/api/"
    const val PVT_URL = "http://203.0.113.20/mychannel/pvt/api/"
    const val PRODUCTION_URL = "https://app.carrier.example/api/"
}
