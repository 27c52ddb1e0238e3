/*
 * Handles confirm clicks from the login screen's dialogs and routes them by dialog key. For the
 * location-permission dialog, it opens the permission settings if the permission was permanently
 * denied and otherwise asks for the permission again. For the call-center dialog, it requests call
 * permission and then places the call.
 */
package com.cylatra.easyapp.android.ui.login

import android.os.Bundle
import com.cylatra.easyapp.android.dialog.alert.confirm.ConfirmDialogListener
import com.cylatra.easyapp.android.extension.requestEnableLocationService

class LoginConfirmDialogListener(private val activity: LoginActivity) : ConfirmDialogListener {
    override fun onConfirmButtonClick(key: String?, data: Bundle?) {
        // A null key, or any key other than these two, falls through and does nothing.
        when (key) {
            "com.cylatra.easyapp.dialog.location_permission" -> {
                val isPermanentDenied = activity.isPermanentDenied

                if (isPermanentDenied) {
                    // This flag is set on the activity before the settings screen is opened.
                    activity.isOpenLocationPermissionSetting = true
                    activity.goToPermissionSetting()
                } else if (!isPermanentDenied) {
                    // Saves false for the first-time request flag, then asks again; if the
                    // permission is granted, location services are requested with the same code as
                    // the observer uses.
                    activity.loginViewModel.saveRequestLocationPermissionFirstTime(false)

                    activity.requestLocationPermission(
                        { activity.requestEnableLocationService(1092) },
                        {}
                    )
                }
            }
            "com.cylatra.easyapp.android.ui.login.login.key_dialog_call_center" -> activity.requestCallPermission(
                body = { activity.callAisCallCenter() }
            )
        }
    }

    override fun onCancelButtonClick(key: String?, data: Bundle?) {
        // Do nothing
    }
}
