package com.cylatra.easyapp.android.ui.login

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest

// Continues the pending permission request without showing a rationale.
internal object ContinuePermissionRequest : (PermissionRequest?, PermissionToken?) -> Unit {
    /**
     * A null token leaves the request neither continued nor cancelled; nothing else happens here.
     */
    override fun invoke(request: PermissionRequest?, token: PermissionToken?) {
        token?.continuePermissionRequest()
    }
}
