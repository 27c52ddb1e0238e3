/*
 * Base API address per environment, mock through production; each ends in a slash before relative
 * paths.
 */
package com.cylatra.easyapp.android.constant

object BuildConfig {
    const val MOCK_URL = "https://mock.vendor.example/api/"
    const val SIT_URL = "http://203.0.113.10/mychannel/sit/api/"
    const val PVT_URL = "http://203.0.113.10/mychannel/pvt/api/"
    const val PRODUCTION_URL = "https://app.carrier.example/api/"
}
