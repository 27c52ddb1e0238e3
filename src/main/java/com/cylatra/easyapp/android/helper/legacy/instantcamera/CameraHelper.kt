/*
 * Turns the results of several camera activities into base64 strings or result objects and passes
 * them to a listener. initialize stores the context and listener and builds the storage helper.
 * onActivityResult then branches on the request code. Each branch loads the photo bytes from the
 * intent, from internal storage or from a content uri, decodes and shrinks them to a bitmap, and
 * runs an Rx chain that encodes the bitmap and calls the matching listener method. initialize must
 * run before onActivityResult, because storageUtility is lateinit and every callback goes through
 * the stored listener.
 */
package com.cylatra.easyapp.android.helper.legacy.instantcamera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.camera.CardCaptureResult
import com.cylatra.easyapp.android.vo.ui.camera.PortraitCaptureResult
import com.cylatra.easyapp.android.vo.ui.camera.PortraitSmileCaptureResult
import com.cylatra.easyapp.android.vo.ui.camera.ScanIdCardPhotoResult

import java.io.IOException

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

class CameraHelper {

    companion object {
        /**
         * Size bound passed to bitmapUtility.resize for every decoded photo, so every delivered
         * image is resized to this bound first.
         */
        private const val MAX_RESIZED_PHOTO_SIZE = 500
    }

    private val bitmapUtility = BitmapUtility()

    /**
     * Assigned only in initialize; the storage-backed branches of onActivityResult throw
     * UninitializedPropertyAccessException if they run before initialize.
     */
    private lateinit var storageUtility: StorageUtility

    /**
     * Read only by the crop branch, through safe calls.
     */
    private var context: Context? = null
    private var onInstantCameraListener: OnInstantCameraListener? = null

    fun initialize(context: Context, onInstantCameraListener: OnInstantCameraListener) {
        this.context = context
        this.onInstantCameraListener = onInstantCameraListener
        storageUtility = StorageUtility(context, bitmapUtility)
    }

    /**
     * Each block checks its own request code together with RESULT_OK, so cancelled results and
     * unknown codes fall through with no callback. Because observeOn comes before map in every
     * chain, base64 encoding and the listener call both run on the main thread; decoding and
     * resizing happen on the calling thread before Observable.just.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Photo from the instant camera
        if (requestCode == 3132 && resultCode == Activity.RESULT_OK) {
            val photoData = data.getByteArrayExtra("key_photo")
            val orientation = data.getIntExtra("key_orientation", 0)
            // Only this branch checks the listener before doing work; the other branches decode
            // anyway, and their actions then drop the result through the safe call.
            if (onInstantCameraListener != null) {
                convertByteArrayDataToBase64(photoData, orientation)
            }
        }

        // Cropped photo, delivered as a content uri
        if (requestCode == 3245 && resultCode == Activity.RESULT_OK) {
            val extras = data.extras
            val uri = extras?.getParcelable<Uri>("scannedResult")
            try {
                // If the uri cannot be read, the IOException skips both the callback and the
                // delete below.
                val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(context?.contentResolver, uri)
                Observable.just(bitmap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(mapToBase64())
                        .subscribe(onCropPhotoAction())
                // The bitmap is fully loaded before this line, so deleting the content entry does
                // not affect the pending chain.
                if (uri != null) {
                    context?.contentResolver?.delete(uri, null, null)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // ID card scan: card photo and profile photo
        if (requestCode == 5676 && resultCode == Activity.RESULT_OK) {
            val scanIdCardPhotoResult = data.getParcelableExtra<ScanIdCardPhotoResult>("com.cylatra.easyapp.android.ui.camera.card.card_capture_result")
            val photoData = ArrayList<Bitmap>()

            // A missing filename is passed on as an empty string rather than skipping the read.
            val idCardPhotoBytes = storageUtility.getByteArrayFromInternalStorage(scanIdCardPhotoResult.idCardPhotoResult.filename ?: "")
            val idCardProfilePhotoBytes = storageUtility.getByteArrayFromInternalStorage(scanIdCardPhotoResult.idCardProfileResult.filename ?: "")
            val idCardPhotoBitmap = convertByteArrayDataToBitmap(idCardPhotoBytes, scanIdCardPhotoResult.idCardPhotoResult.orientation)
            // The profile bitmap is rotated by idCardProfileResult's own orientation.
            val idCardProfilePhotoBitmap = convertByteArrayDataToBitmap(idCardProfilePhotoBytes, scanIdCardPhotoResult.idCardProfileResult.orientation)

            // The order matters: mapToCardCaptureResult reads index 0 as the card photo and index
            // 1 as the profile photo.
            photoData.add(idCardPhotoBitmap)
            photoData.add(idCardProfilePhotoBitmap)

            Observable.just(photoData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(mapToCardCaptureResult())
                    .subscribe(onScanIdCardAction())
        }

        // Portrait photo
        if (requestCode == 5675 && resultCode == Activity.RESULT_OK) {
            val cameraResult = data.getParcelableExtra<CameraResult>("com.cylatra.easyapp.android.ui.camera.portrait.portrait_photo")

            val portraitPhotoBytes = storageUtility.getByteArrayFromInternalStorage(cameraResult.filename ?: "")
            val portraitPhotoBitmap = convertByteArrayDataToBitmap(portraitPhotoBytes, cameraResult.orientation)
            Observable.just(portraitPhotoBitmap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(mapToPortraitResult())
                    .subscribe(onPortraitPhotoTakenAction())
        }

        // Smiling portrait photo, not rotated
        if (requestCode == 5701 && resultCode == Activity.RESULT_OK) {
            val cameraResult = data.getParcelableExtra<CameraResult>("com.cylatra.easyapp.android.ui.camera.portrait.portrait_smile_photo")
            val portraitPhotoBytes = storageUtility.getByteArrayFromInternalStorage(cameraResult.filename ?: "")
            // Uses convertToBitmap, so the photo is resized but never rotated, and
            // cameraResult.orientation is not read.
            val portraitPhotoBitmap = convertToBitmap(portraitPhotoBytes)
            Observable.just(portraitPhotoBitmap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(mapToPortraitSmileResult())
                    .subscribe(onPortraitSmilePhotoTakenAction())
        }
    }

    /**
     * Despite the name, this also delivers the result, through onPhotoTaken.
     */
    private fun convertByteArrayDataToBase64(byteArray: ByteArray, orientation: Int) {
        Observable.just(convertByteArrayDataToBitmap(byteArray, orientation))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(mapToBase64())
                .subscribe(onPhotoTakenAction())
    }

    /**
     * Each action builder returns a new Action1 that forwards to the listener stored at that
     * moment; if the listener is null, the value is dropped silently.
     */
    private fun onPhotoTakenAction(): Action1<String> {
        return Action1 {
            onInstantCameraListener?.onPhotoTaken(it)
        }
    }

    private fun onCropPhotoAction(): Action1<String> {
        return Action1 {
            onInstantCameraListener?.onCropPhoto(it)
        }
    }

    private fun onScanIdCardAction(): Action1<CardCaptureResult> {
        return Action1 {
            onInstantCameraListener?.onScanIdCard(it)
        }
    }

    private fun onPortraitPhotoTakenAction(): Action1<PortraitCaptureResult> {
        return Action1 {
            onInstantCameraListener?.onPortraitPhotoTaken(it)
        }
    }

    private fun onPortraitSmilePhotoTakenAction(): Action1<PortraitSmileCaptureResult> {
        return Action1 {
            onInstantCameraListener?.onPortraitSmilePhotoTaken(it)
        }
    }

    private fun mapToBase64(): Func1<Bitmap, String> {
        return Func1 {
            bitmapUtility.convertToBase64(it)
        }
    }

    /**
     * Needs a list of at least two bitmaps; fewer would throw IndexOutOfBoundsException inside the
     * chain.
     */
    private fun mapToCardCaptureResult(): Func1<List<Bitmap>, CardCaptureResult> {
        return Func1 {
            CardCaptureResult(bitmapUtility.convertToBase64(it[0]), bitmapUtility.convertToBase64(it[1]))
        }
    }

    private fun mapToPortraitResult(): Func1<Bitmap, PortraitCaptureResult> {
        return Func1 {
            PortraitCaptureResult(bitmapUtility.convertToBase64(it))
        }
    }

    private fun mapToPortraitSmileResult(): Func1<Bitmap, PortraitSmileCaptureResult> {
        return Func1 {
            PortraitSmileCaptureResult(bitmapUtility.convertToBase64(it))
        }
    }

    /**
     * Decodes, resizes, then rotates. Rotating after the resize means the rotation works on the
     * smaller bitmap, for example a large photo is cut down to the MAX_RESIZED_PHOTO_SIZE bound
     * before being turned by the orientation value.
     */
    private fun convertByteArrayDataToBitmap(byteArray: ByteArray, orientation: Int): Bitmap {
        val original = bitmapUtility.convertToBitmap(byteArray)
        val resizedPhoto = bitmapUtility.resize(original, MAX_RESIZED_PHOTO_SIZE)
        return bitmapUtility.rotate(resizedPhoto, orientation)
    }

    /**
     * Same as convertByteArrayDataToBitmap but without the rotation step; only the
     * smiling-portrait branch uses it.
     */
    private fun convertToBitmap(byteArray: ByteArray): Bitmap {
        val original = bitmapUtility.convertToBitmap(byteArray)
        return bitmapUtility.resize(original, MAX_RESIZED_PHOTO_SIZE)
    }

    /**
     * Every method here is called from a subscribe action that follows observeOn(mainThread), so
     * implementations run on the main thread.
     */
    interface OnInstantCameraListener {

        fun onPhotoTaken(base64: String)

        fun onCropPhoto(base64: String)

        fun onScanIdCard(result: CardCaptureResult)

        fun onPortraitPhotoTaken(result: PortraitCaptureResult)

        fun onPortraitSmilePhotoTaken(result: PortraitSmileCaptureResult)

    }

}
