/*
 * Starts the barcode scanner screen for a result and reports its first scanned item as a
 * ScanSimSerialResult. Call openBarcodeScanner first, then forward onActivityResult. Other request
 * codes and non-OK results are ignored. Unlike the bitmap-based helpers, this one reads the image
 * as raw bytes from internal storage before Base64 encoding. A missing image file name is passed
 * on as an empty name.
 */
package com.cylatra.easyapp.android.helper.barcode

import android.app.Activity
import android.content.Intent

import com.cylatra.easyapp.android.ui.barcode.BarcodeScannerActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult

class BarcodeCapture(
    private val bitmapUtility: BitmapUtility,
    private val storageUtility: StorageUtility
) {
    companion object {
        const val BARCODE_SCANNER_REQUEST_CODE = 8743
    }

    fun openBarcodeScanner(activity: Activity) {
        val intent = Intent(activity, BarcodeScannerActivity::class.java)
        activity.startActivityForResult(intent, BARCODE_SCANNER_REQUEST_CODE)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: (ScanSimSerialResult) -> Unit) {
        if (requestCode == BARCODE_SCANNER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val barcodeList: ArrayList<ScanBarcodeResult> =
                data?.getParcelableArrayListExtra("com.cylatra.easyapp.android.ui.barcode.barcode_lsit") ?: arrayListOf()

            // Indexing the first item throws IndexOutOfBoundsException when the list is empty or
            // the extra is absent. That case is reported as a failure with an empty serial and an
            // empty image.
            try {
                callback.invoke(
                    ScanSimSerialResult(
                        true,
                        ScanSimSerialData(
                            barcodeList[0].barcodeText,
                            image = bitmapUtility.convertToBase64(
                                storageUtility.getByteArrayFromInternalStorage(
                                    filename = barcodeList[0].imageFileName ?: ""
                                )
                            )
                        )
                    )
                )
            } catch (e: IndexOutOfBoundsException) {
                callback.invoke(
                    ScanSimSerialResult(false, ScanSimSerialData("", ""))
                )
            }
        }
    }
}
