/*
 * Supplies OkHttp connection specs that allow every TLS version and cipher suite the platform
 * enables, plus plain-text connections.
 */
package com.cylatra.easyapp.android.api

import okhttp3.ConnectionSpec

class DefaultConnectionSpec {

    fun getConnectionSpec(): List<ConnectionSpec> {
        return listOf(
                ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .allEnabledTlsVersions()
                        .allEnabledCipherSuites()
                        .build(),
                ConnectionSpec.CLEARTEXT)
    }
}
