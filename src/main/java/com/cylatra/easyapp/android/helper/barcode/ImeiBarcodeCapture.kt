/*
 * Opens the IMEI scanning screen for a result and converts its reply into a ScanImeiResult for the
 * callback. Call openBarcodeScanner first, then forward onActivityResult. Other request codes and
 * non-OK results are ignored. The success flag depends only on whether the list extra is present,
 * so an empty list still reports success, with an empty serial and image. Otherwise the first
 * item's text becomes the serial. Its stored image, when a file name is set, is loaded and encoded
 * as Base64.
 */
package com.cylatra.easyapp.android.helper.barcode

import android.app.Activity
import android.content.Intent

import com.cylatra.easyapp.android.ui.barcode.ScanImeiActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult

class ImeiBarcodeCapture(
    private val bitmapUtility: BitmapUtility,
    private val storageUtility: StorageUtility
) {
    companion object {
        const val REQUEST_IMEI_BARCODE_CAPTURE = 7113
    }

    fun openBarcodeScanner(activity: Activity) {
        val intent = Intent(activity, ScanImeiActivity::class.java)
        activity.startActivityForResult(intent, REQUEST_IMEI_BARCODE_CAPTURE)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ((ScanImeiResult) -> Unit)?) {
        if (requestCode == REQUEST_IMEI_BARCODE_CAPTURE &&
            resultCode == Activity.RESULT_OK
        ) {
            val barcodeList: ArrayList<ScanBarcodeResult>? =
                data?.getParcelableArrayListExtra("com.cylatra.easyapp.android.ui.barcode.extra_imei_barcode_list")

            // Failure is reported only when there is no list, either because the data intent is
            // null or because the extra is absent.
            if (barcodeList != null)  {
                if (barcodeList.isEmpty()) {
                    callback?.invoke(
                        ScanImeiResult(
                            true,
                            ScanImeiData(
                                serial = "",
                                image = ""
                            )
                        )
                    )
                } else {
                    val firstItem = barcodeList.getOrNull(0) ?: ScanBarcodeResult("", "", "")

                    // An item without an image file name gets an empty image string and skips the
                    // storage lookup.
                    val imageFileName = if (firstItem.imageFileName.isNullOrEmpty()) {
                        ""
                    } else {
                        bitmapUtility.convertToBase64(
                            storageUtility.getBitmapFromInternalStorage(firstItem.imageFileName ?: "")
                        )
                    }

                    callback?.invoke(
                        ScanImeiResult(
                            true,
                            ScanImeiData(
                                serial = barcodeList.get(0)?.barcodeText,
                                image = imageFileName
                            )
                        )
                    )
                }
            } else {
                callback?.invoke(
                    ScanImeiResult(
                        false,
                        ScanImeiData(
                            serial = "",
                            image = ""
                        )
                    )
                )
            }
        }
    }
}
