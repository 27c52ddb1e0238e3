/*
 * Passes signature-screen launches, activity results, signature callback registration and
 * device-info lookups straight through to SignatureManager and DeviceInfoManager, adding no logic
 * of its own.
 */
package com.cylatra.easyapp.android.ui.webview

import android.app.Activity
import android.content.Intent

import com.cylatra.easyapp.android.helper.signature.SignatureManager
import com.cylatra.easyapp.android.ui.webview.device.DeviceInfoManager

class WebViewInteractor(
    private val signatureManager: SignatureManager,
    private val deviceInfoManager: DeviceInfoManager
) {

    fun goToSignatureScreen(activity: Activity) {
        signatureManager.openSignatureScreen(activity)
    }

    /**
     * The hosting activity's result arguments go to SignatureManager unchanged.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        signatureManager.onActivityResult(requestCode, resultCode, data)
    }

    fun getDeviceInfo() : String {
        return deviceInfoManager.getDeviceInfo()
    }

    /**
     * The callback defaults to null, and null is forwarded as is.
     */
    fun setCallback(onRetrieveSignature: ((String) -> Unit)? = null) {
        signatureManager.setCallback(onRetrieveSignature = onRetrieveSignature)
    }

}
