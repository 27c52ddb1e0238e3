/*
 * Handles the reply of a card scan activity, which returns either a photo of the card or the data
 * read from it. After initialize registers the listener, the host forwards onActivityResult to
 * this class. A RESULT_OK reply with SCAN_AND_VERIFY_CARD_REQUEST is checked for a capture extra
 * and for a reader extra. A capture becomes a Base64 photo delivered through
 * onScanVerifyCardCompleted. Otherwise, the reader data and its Base64 photo go to
 * onReadVerifyCardCompleted.
 */
package com.cylatra.easyapp.android.helper.camera

import android.app.Activity
import android.content.Intent

import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.camera.ScanIdCardPhotoResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult

class ScanAndVerifyCardHelper(
    private val storageUtility: StorageUtility,
    private val bitmapUtility: BitmapUtility
) {

    /**
     * Null until initialize is called; until then, results are dropped silently by the safe calls.
     */
    private var onScanVerifyCardComplete: OnScanVerifyCardComplete? = null

    companion object {
        /**
         * This code differs from the CommonTakePhotoHelper codes, so both helpers can be fed the
         * same onActivityResult stream, and each ignores the other's replies.
         */
        const val SCAN_AND_VERIFY_CARD_REQUEST = 20521
    }

    fun initialize(onScanVerifyCardComplete: OnScanVerifyCardComplete) {
        this.onScanVerifyCardComplete = onScanVerifyCardComplete
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent
    ) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                SCAN_AND_VERIFY_CARD_REQUEST -> {
                    onVerifiedCard(data)
                }
            }
        }
    }

    private fun onVerifiedCard(data: Intent) {
        val cameraResult: ScanIdCardPhotoResult? =
            data.getParcelableExtra("com.cylatra.easyapp.android.ui.camera.card.card_capture_result")
        val readerResult: IdCardResult? =
            data.getParcelableExtra("com.cylatra.easyapp.android.ui.camera.card.card_reader_result")
        // A capture result takes priority; the reader result is used only when no capture extra is
        // present.
        if (cameraResult != null) {
            onTakePhoto(cameraResult)
        } else {
            onReadCard(readerResult!!)
        }
    }

    /**
     * Follows the same steps as the card path of CommonTakePhotoHelper, but reports the type card
     * photo through this helper's own listener.
     */
    private fun onTakePhoto(cameraResult: ScanIdCardPhotoResult) {
        val photoByteArray = storageUtility.getByteArrayFromInternalStorage(
            cameraResult.idCardPhotoResult.filename ?: ""
        )
        val bitmap = bitmapUtility.convertToBitmap(
            photoByteArray,
            cameraResult.idCardPhotoResult.orientation
        )
        val imageBase64 = bitmapUtility.convertToBase64(bitmap)
        onScanVerifyCardComplete?.onScanVerifyCardCompleted(
            CommonTakePhotoResult(
                success = true,
                data = CommonTakePhotoData(
                    type = "card",
                    image = imageBase64
                )
            )
        )
    }

    private fun onReadCard(idCardResult: IdCardResult) {
        val photoByteArray = storageUtility.getByteArrayFromInternalStorage(
            idCardResult.photoFileName ?: ""
        )
        // The reader photo bytes are encoded directly to Base64, with no bitmap step and no
        // orientation.
        val imageBase64 = bitmapUtility.convertToBase64(photoByteArray)
        // The file name is cleared on the object taken from the Intent, so the IdCardResult passed
        // on carries its image only as the separate Base64 argument.
        idCardResult.photoFileName = null
        onScanVerifyCardComplete?.onReadVerifyCardCompleted(
            idCardResult,
            imageBase64
        )
    }

    /**
     * There is one callback for each branch of onVerifiedCard, and one of them fires for each
     * handled reply.
     */
    interface OnScanVerifyCardComplete {
        fun onScanVerifyCardCompleted(result: CommonTakePhotoResult)
        fun onReadVerifyCardCompleted(result: IdCardResult, image: String)
    }

}
