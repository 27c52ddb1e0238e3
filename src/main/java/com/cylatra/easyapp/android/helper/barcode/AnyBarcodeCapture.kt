/*
 * Opens the any-barcode scanning screen for a result and turns its returned list into one
 * BarcodeResult. Call openBarcodeScanner first, then pass the activity's onActivityResult
 * arguments through. Other request codes and non-OK result codes are ignored, and the callback is
 * not called for them. Only the first scanned item is used. Its stored image is loaded as a bitmap
 * and encoded as Base64.
 */
package com.cylatra.easyapp.android.helper.barcode

import android.app.Activity
import android.content.Intent

import com.cylatra.easyapp.android.ui.barcode.ScanAnyBarcodeActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult

class AnyBarcodeCapture(
    private val bitmapUtility: BitmapUtility,
    private val storageUtility: StorageUtility,
) {

    companion object {
        const val REQUEST_ANY_BARCODE_CAPTURE = 7492
    }

    fun openBarcodeScanner(activity: Activity) {
        val intent = Intent(activity, ScanAnyBarcodeActivity::class.java)
        activity.startActivityForResult(intent, REQUEST_ANY_BARCODE_CAPTURE)
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: ((BarcodeResult) -> Unit)?,
    ) {
        if (requestCode == REQUEST_ANY_BARCODE_CAPTURE &&
            resultCode == Activity.RESULT_OK
        ) {
            val barcodeList: ArrayList<ScanBarcodeResult> = data?.getParcelableArrayListExtra(
                "com.cylatra.easyapp.android.ui.barcode.extra_any_barcode_list"
            ) ?: arrayListOf()

            // A null intent, a missing extra or an empty list does not fail. The callback gets
            // empty content, empty format and no image.
            val firstItem = barcodeList.getOrNull(0) ?: ScanBarcodeResult("", "", "")

            val imageFileName = if (firstItem.imageFileName.isNullOrEmpty()) {
                ""
            } else {
                bitmapUtility.convertToBase64(
                    storageUtility.getBitmapFromInternalStorage(firstItem.imageFileName ?: "")
                )
            }

            callback?.invoke(
                BarcodeResult(
                    content = firstItem.barcodeText,
                    format = firstItem.format,
                    base64 = imageFileName
                )
            )
        }
    }
}
