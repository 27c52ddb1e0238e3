/*
 * Wraps the granted callback as a granted-permission handler and runs it on every call, whatever
 * the response holds.
 */
package com.cylatra.easyapp.android.ui.login

import com.karumi.dexter.listener.PermissionGrantedResponse

internal class LocationPermissionGrantedListener(private val granted: () -> Unit) :
    (PermissionGrantedResponse?) -> Unit {
    override fun invoke(response: PermissionGrantedResponse?) {
        granted()
    }
}
