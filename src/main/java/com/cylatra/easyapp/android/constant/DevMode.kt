/*
 * Environment names nested in Endpoint; production has no entry here.
 */
package com.cylatra.easyapp.android.constant

object DevMode {
    object Endpoint {
        const val MOCK = "Mock"
        const val SIT = "SIT"
        const val PVT = "PVT"
    }
}
