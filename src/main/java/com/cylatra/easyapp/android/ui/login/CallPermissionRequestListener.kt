/*
 * Answers a permission rationale request by continuing the request at once, with no rationale of
 * its own; a null token makes it a no-op.
 */
package com.cylatra.easyapp.android.ui.login

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest

internal object CallPermissionRequestListener : (PermissionRequest?, PermissionToken?) -> Unit {
    override fun invoke(request: PermissionRequest?, token: PermissionToken?) {
        token?.continuePermissionRequest()
    }
}
