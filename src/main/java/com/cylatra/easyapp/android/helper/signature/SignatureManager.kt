/*
 * Launches the signature screen for a result and turns its reply into a base64 string for the
 * registered callback. The host activity starts the flow with openSignatureScreen and must forward
 * its own onActivityResult here. A result reaches a caller only if a callback was set beforehand;
 * otherwise it is dropped.
 */
package com.cylatra.easyapp.android.helper.signature

import android.app.Activity
import android.content.Intent
import com.cylatra.easyapp.android.extension.toBase64
import com.cylatra.easyapp.android.ui.webview.signature.SignatureActivity
import com.cylatra.easyapp.android.util.StorageUtility

class SignatureManager(private val storageUtility: StorageUtility) {
    companion object {
        /**
         * Tags the launch so onActivityResult can skip results of other requests forwarded by the
         * same activity.
         */
        private const val REQUEST_CODE_SIGNATURE_SCREEN = 3312
    }

    private var callback: Callback? = null

    fun openSignatureScreen(activity: Activity) {
        activity.startActivityForResult(
            Intent(activity, SignatureActivity::class.java),
            REQUEST_CODE_SIGNATURE_SCREEN
        )
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled screen, another request code or a missing intent ends here with no callback.
        // The signature comes back as a file name in internal storage, not as bytes.
        if (requestCode == REQUEST_CODE_SIGNATURE_SCREEN && resultCode == Activity.RESULT_OK && data != null) {
            val signatureFileName = data.getStringExtra("com.cylatra.easyapp.android.ui.webview.signature.extra_signature_filename")
            if (signatureFileName != null) {
                val bytes = storageUtility.getByteArrayFromInternalStorage(signatureFileName)
                callback?.onRetrieveSignature(bytes.toBase64())
            }
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * A null lambda still replaces any earlier callback, so later results are then discarded.
     */
    fun setCallback(onRetrieveSignature: ((String) -> Unit)?) {
        callback = object : Callback {
            override fun onRetrieveSignature(base64: String) {
                onRetrieveSignature?.invoke(base64)
            }
        }
    }

    interface Callback {
        fun onRetrieveSignature(base64: String)
    }
}
