/*
 * Offline service base address per environment; SIT and PVT paths end in offline/.
 */
package com.cylatra.easyapp.android.constant

object PiOfflineEndpoint {

    const val MOCK_URL = "https://mock.vendor.example/api/"
    const val SIT_URL = "http://203.0.113.10/mychannel/offline/sit/api/offline/"
    const val PVT_URL = "http://203.0.113.10/mychannel/offline/pvt/api/offline/"
    const val PRODUCTION_URL = "https://app.carrier.example/api/"
    /**
     * Separate host from PRODUCTION_URL, which repeats the main production base.
     */
    const val OFFLINE_PRODUCTION_URL = "https://offline.carrier.example/api/offline/"
}
