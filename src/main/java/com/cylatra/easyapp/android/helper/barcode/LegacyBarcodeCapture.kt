/*
 * Runs a scan through the ZXing IntentIntegrator with a portrait capture activity, one-dimensional
 * formats only, no beep and the barcode image saved to a file. onActivityResult lets the library
 * parse the reply. It then passes the contents, the format name and a downsampled Base64 copy of
 * the saved image to the callback. onActivityResult only reacts to REQUEST_BARCODE_CAPTURE_LEGACY,
 * so this value must match the request code that initiateScan starts the scan with.
 */
package com.cylatra.easyapp.android.helper.barcode

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory

import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.util.BitmapUtility

import kotlin.math.max
import kotlin.math.min

import timber.log.Timber

class LegacyBarcodeCapture(
    private val bitmapUtility: BitmapUtility
) {
    companion object {
        const val REQUEST_BARCODE_CAPTURE_LEGACY = 49374
    }

    fun openBarcodeScanner(activity: Activity) {
        IntentIntegrator(activity).setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES)
            .setOrientationLocked(true)
            .setPrompt(activity.getString(R.string.barcode_scan_prompt_message))
            .setCameraId(0)
            .setBeepEnabled(false)
            .setCaptureActivity(PortraitBarcodeCaptureActivity::class.java)
            .setBarcodeImageEnabled(true)
            .initiateScan()
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: ((BarcodeResult) -> Unit)?
    ) {
        if (requestCode == REQUEST_BARCODE_CAPTURE_LEGACY && resultCode == Activity.RESULT_OK) {
            val result: IntentResult? =
                IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

            // No callback is made when the library returns no parsed result.
            if (result != null) {
                val barcodeResult = result.barcodeImagePath

                val base64 = getBase64String(barcodeResult)
                Timber.e("Base64 : $base64")

                callback?.invoke(
                    BarcodeResult(
                        content = result.contents,
                        format = result.formatName,
                        base64 = base64
                    )
                )
            }
        }
    }

    /**
     * Reads the file twice. The first pass reads only the dimensions. The second decodes the
     * pixels with a whole-number sample size chosen to bring the longer side near 800 px.
     */
    private fun getBase64String(
        path: String,
    ): String {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val imageWidth: Int = options.outWidth
        val imageHeight: Int = options.outHeight
        // Sample the image down so that its longer side is about 800 px
        val desiredQuality = 800
        // For example, a 1600x1200 image gives a scale of 0.5, targets of 800x600 and a sample
        // size of min(2, 2) = 2.
        val scaleFactor = desiredQuality.toDouble() / max(imageWidth, imageHeight)
        val targetWidth: Int = Math.round(imageWidth * scaleFactor).toInt()
        val targetHeight: Int = Math.round(imageHeight * scaleFactor).toInt()
        // Integer division rounds down, so the result is only approximate. A 400x300 image gives
        // targets of 800x600 and a sample size of 0, which BitmapFactory treats as 1, so the image
        // is decoded at full size.
        options.inSampleSize = (min(
            imageWidth / targetWidth,
            imageHeight / targetHeight
        ))
        options.inJustDecodeBounds = false
        options.inPurgeable = true
        val croppedImageBitmap =
            BitmapFactory.decodeFile(path, options)
        return bitmapUtility.convertToBase64(
            bitmap = croppedImageBitmap
        )
    }
}
