/*
 * Turns a plain callback into a granted-permission handler; the response is ignored and body runs
 * on every call.
 */
package com.cylatra.easyapp.android.ui.login

import com.karumi.dexter.listener.PermissionGrantedResponse

internal class CallPermissionGrantedListener(private val body: () -> Unit) : (PermissionGrantedResponse?) -> Unit {
    override fun invoke(response: PermissionGrantedResponse?) {
        body()
    }
}
