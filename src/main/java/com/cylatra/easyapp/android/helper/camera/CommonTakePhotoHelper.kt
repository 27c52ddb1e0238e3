/*
 * Turns the reply of a camera activity into a Base64 photo and hands it to a listener. The host
 * calls initialize to register the listener, then forwards each onActivityResult to this class;
 * only a RESULT_OK reply carrying one of the four request codes below is handled. Each handler
 * reads a parcelable camera result from the Intent and loads the saved file from internal storage.
 * It then builds a bitmap using the recorded orientation, encodes it to Base64 and reports a
 * CommonTakePhotoResult to the listener.
 */
package com.cylatra.easyapp.android.helper.camera

import android.app.Activity
import android.content.Intent

import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.camera.ScanIdCardPhotoResult

class CommonTakePhotoHelper(
    private val storageUtility: StorageUtility,
    private val bitmapUtility: BitmapUtility
) {

    /**
     * Listener for finished photos. It stays null until initialize is called, and any result that
     * arrives before then is converted but not delivered.
     */
    private var onTakeCommonPhotoComplete: OnTakeCommonPhotoComplete? = null

    /**
     * The host must pass these request codes to startActivityForResult so that onActivityResult
     * can route the reply. They must not clash with other request codes used in the same activity.
     */
    companion object {
        const val COMMON_TAKE_FACE_PHOTO_REQUEST = 23049
        const val COMMON_TAKE_CARD_PHOTO_REQUEST = 23050
        const val COMMON_TAKE_ANY_PHOTO_REQUEST = 23051
        const val COMMON_TAKE_DOCUMENT_PHOTO_REQUEST = 23052
    }

    fun initialize(onTakeCommonPhotoComplete: OnTakeCommonPhotoComplete) {
        this.onTakeCommonPhotoComplete = onTakeCommonPhotoComplete
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent
    ) {
        // Cancelled or failed captures, and request codes not listed below, fall through with no
        // callback, so the listener hears only of successful captures.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                COMMON_TAKE_FACE_PHOTO_REQUEST -> {
                    onTakeFacePhoto(data)
                }
                COMMON_TAKE_CARD_PHOTO_REQUEST -> {
                    onTakeCardPhoto(data)
                }
                // Document captures take the card path: they are parsed from the same card capture
                // extra and reported with type card.
                COMMON_TAKE_DOCUMENT_PHOTO_REQUEST -> {
                    onTakeCardPhoto(data)
                }
                COMMON_TAKE_ANY_PHOTO_REQUEST -> {
                    onTakeAnyPhoto(data)
                }
            }
        }
    }

    private fun onTakeFacePhoto(data: Intent) {
        // Only a file name and orientation come through the Intent; the image bytes themselves are
        // read back from internal storage.
        val cameraResult: CameraResult =
            data.getParcelableExtra("com.cylatra.easyapp.android.ui.camera.portrait.portrait_photo")
        val photoByteArray = storageUtility.getByteArrayFromInternalStorage(
            cameraResult.filename ?: ""
        )
        // The recorded orientation is passed into the bitmap conversion, so the encoded image
        // depends on both the stored bytes and that value.
        val bitmap = bitmapUtility.convertToBitmap(photoByteArray, cameraResult.orientation)
        val imageBase64 = bitmapUtility.convertToBase64(bitmap)
        onTakeCommonPhotoComplete?.onTakeCommonPhotoCompleted(
            CommonTakePhotoResult(
                success = true,
                data = CommonTakePhotoData(
                    type = "face",
                    image = imageBase64
                )
            )
        )
    }

    private fun onTakeCardPhoto(data: Intent) {
        // A card result nests the file name and orientation inside idCardPhotoResult, unlike the
        // flat CameraResult used by the face and any-photo paths.
        val cameraResult: ScanIdCardPhotoResult =
            data.getParcelableExtra("com.cylatra.easyapp.android.ui.camera.card.card_capture_result")
        val photoByteArray = storageUtility.getByteArrayFromInternalStorage(
            cameraResult.idCardPhotoResult.filename ?: ""
        )
        val bitmap = bitmapUtility.convertToBitmap(
            photoByteArray,
            cameraResult.idCardPhotoResult.orientation
        )
        val imageBase64 = bitmapUtility.convertToBase64(bitmap)
        onTakeCommonPhotoComplete?.onTakeCommonPhotoCompleted(
            CommonTakePhotoResult(
                success = true,
                data = CommonTakePhotoData(
                    type = "card",
                    image = imageBase64
                )
            )
        )
    }

    private fun onTakeAnyPhoto(data: Intent) {
        // Follows the same steps as onTakeFacePhoto, but reads the result from the common photo
        // extra key.
        val cameraResult: CameraResult =
            data.getParcelableExtra("com.cylatra.easyapp.android.ui.camera.common.common_photo")
        val photoByteArray = storageUtility.getByteArrayFromInternalStorage(
            cameraResult.filename ?: ""
        )
        val bitmap = bitmapUtility.convertToBitmap(photoByteArray, cameraResult.orientation)
        val imageBase64 = bitmapUtility.convertToBase64(bitmap)
        onTakeCommonPhotoComplete?.onTakeCommonPhotoCompleted(
            CommonTakePhotoResult(
                success = true,
                data = CommonTakePhotoData(
                    type = "face",
                    image = imageBase64
                )
            )
        )
    }

    /**
     * Implemented by the host and called synchronously inside onActivityResult, once for each
     * successful capture whose request code is recognised.
     */
    interface OnTakeCommonPhotoComplete {
        fun onTakeCommonPhotoCompleted(result: CommonTakePhotoResult)
    }

}
