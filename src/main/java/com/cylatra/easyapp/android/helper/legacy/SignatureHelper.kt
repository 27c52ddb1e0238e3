/*
 * Turns signature image bytes returned by another activity into Base64 strings and passes them to
 * callbacks stored by initialize. onActivityResult picks a case by request code, reads the byte
 * extras and launches a coroutine. The coroutine converts the bytes on the IO dispatcher and calls
 * the callback on the Main dispatcher. initialize should run before results arrive, because a null
 * callback silently drops a converted result.
 */
package com.cylatra.easyapp.android.helper.legacy

import android.app.Activity
import android.content.Intent
import com.cylatra.easyapp.android.util.BitmapUtility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignatureHelper(
    private val bitmapUtility: BitmapUtility
) {
    private var onRetrieveSignature: ((String) -> Unit)? = null
    private var onRetrieveSignatureWithCardImage: ((String, String) -> Unit)? = null

    /**
     * Replaces both callbacks together, so passing null for one discards results of that kind
     * after conversion.
     */
    fun initialize(
        onRetrieveSignature: ((String) -> Unit)?,
        onRetrieveSignatureWithCardImage: ((String, String) -> Unit)?
    ) {
        this.onRetrieveSignature = onRetrieveSignature
        this.onRetrieveSignatureWithCardImage = onRetrieveSignatureWithCardImage
    }


    /**
     * A request code other than 3312 or 4412, or any result code other than RESULT_OK, matches no
     * branch and is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent) {
        when {
            // Signature image only
            requestCode == 3312 && resultCode == Activity.RESULT_OK -> {
                val returnData: ByteArray = intent.getByteArrayExtra("key_signature_image")
                GlobalScope.launch {
                    val base64String = convertDataToBase64(returnData)
                    onRetrieveSignature(base64String)
                }
            }

            // Signature image plus the image with the card
            requestCode == 4412 && resultCode == Activity.RESULT_OK -> {
                val returnData = intent.getByteArrayExtra("key_signature_image")
                val returnDataWithCard =
                    intent.getByteArrayExtra("key_signature_image_with_card")

                // The card image is converted first, but the callback receives the plain signature
                // first and the card image second.
                GlobalScope.launch {
                    val dataWithCard = convertDataToBase64(returnDataWithCard)
                    val dataWithOutCard = convertDataToBase64(returnData)
                    onRetrieveSignatureWithCardImage(dataWithOutCard, dataWithCard)
                }
            }
        }
    }

    /**
     * Decodes the bytes to a bitmap and then encodes it to Base64 on the IO dispatcher, keeping
     * this work off the main thread.
     */
    private suspend fun convertDataToBase64(data: ByteArray) = withContext(Dispatchers.IO) {
        val imageData = bitmapUtility.convertToBitmap(data)
        bitmapUtility.convertToBase64(imageData)
    }

    /**
     * The callback field is read when delivery runs on Main, so calling initialize before
     * conversion finishes changes who receives the result.
     */
    private suspend fun onRetrieveSignature(base64String: String) =
        withContext(Dispatchers.Main) {
            onRetrieveSignature?.invoke(base64String)
        }

    private suspend fun onRetrieveSignatureWithCardImage(
        dataWithOutCard: String,
        dataWithCard: String
    ) = withContext(Dispatchers.Main) {
        onRetrieveSignatureWithCardImage?.invoke(dataWithOutCard, dataWithCard)
    }
}
