/*
 * Converts the byte arrays returned by a signature screen into Base64 strings and delivers them to
 * callbacks. initialize has to run before results arrive, because a missing callback makes the
 * converted result be dropped. onActivityResult filters by result and request code. It then
 * decodes and re-encodes the bytes on the IO dispatcher in a background coroutine and hands the
 * strings to the callbacks on the main thread.
 */
package com.cylatra.easyapp.android.helper.legacy

import android.app.Activity
import android.content.Intent
import com.cylatra.easyapp.android.util.BitmapUtility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The sign-signature counterpart of SignatureHelper: turns a signature screen result into Base64
 * and hands it to the callbacks given to initialize. It answers its own request codes, so results
 * meant for SignatureHelper (3312, 4412) are not delivered twice.
 */
class SignSignatureHelper(
    private val bitmapUtility: BitmapUtility
) {
    companion object {
        /**
         * The signature screen must be started with one of these codes for onActivityResult to
         * pick up its result.
         */
        const val REQUEST_SIGN_SIGNATURE = 3313
        const val REQUEST_SIGN_SIGNATURE_WITH_CARD = 4413
    }

    /**
     * Null until initialize; while null, a converted result of that kind is dropped.
     */
    private var onRetrieveSignSignature: ((String) -> Unit)? = null
    private var onRetrieveSignSignatureWithCardImage: ((String, String) -> Unit)? = null

    fun initialize(
        onRetrieveSignSignature: ((String) -> Unit)?,
        onRetrieveSignSignatureWithCardImage: ((String, String) -> Unit)?
    ) {
        // Calling again replaces both callbacks; passing null turns that delivery off.
        this.onRetrieveSignSignature = onRetrieveSignSignature
        this.onRetrieveSignSignatureWithCardImage = onRetrieveSignSignatureWithCardImage
    }

    /**
     * Any other request code, or a result other than RESULT_OK, delivers nothing.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_SIGN_SIGNATURE -> {
                // A result without the image extra delivers nothing.
                val returnData = intent.getByteArrayExtra("key_signature_image") ?: return
                // The launch returns at once, so the callback runs later, after the conversion,
                // and not inside onActivityResult.
                GlobalScope.launch {
                    val base64String = convertDataToBase64(returnData)
                    withContext(Dispatchers.Main) {
                        onRetrieveSignSignature?.invoke(base64String)
                    }
                }
            }
            REQUEST_SIGN_SIGNATURE_WITH_CARD -> {
                val returnData = intent.getByteArrayExtra("key_signature_image") ?: return
                // Both images must be present; if either extra is missing, nothing is delivered.
                val returnDataWithCard = intent.getByteArrayExtra("key_signature_image_with_card") ?: return
                GlobalScope.launch {
                    val dataWithOutCard = convertDataToBase64(returnData)
                    val dataWithCard = convertDataToBase64(returnDataWithCard)
                    // Same order as SignatureHelper: without card first, then with card.
                    withContext(Dispatchers.Main) {
                        onRetrieveSignSignatureWithCardImage?.invoke(dataWithOutCard, dataWithCard)
                    }
                }
            }
        }
    }

    /**
     * Decodes the bytes to a bitmap and re-encodes it as Base64 on the IO dispatcher, whatever
     * dispatcher the caller runs on.
     */
    private suspend fun convertDataToBase64(data: ByteArray) = withContext(Dispatchers.IO) {
        bitmapUtility.convertToBase64(bitmapUtility.convertToBitmap(data))
    }
}
