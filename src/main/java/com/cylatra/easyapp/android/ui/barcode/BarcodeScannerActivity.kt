/*
 * Scanner screen that hands its result back to the caller and closes. A completed scan finishes
 * with RESULT_OK and the scanned list under EXTRA_BARCODE_LIST. The key-in button is shown, and
 * pressing it also finishes with RESULT_OK under the same key, but with an empty list. A caller
 * can therefore tell manual entry from a scan only by the list being empty.
 */
package com.cylatra.easyapp.android.ui.barcode

import android.app.Activity
import android.content.Intent

import com.cylatra.easyapp.android.ui.reuseable.barcode.ReuseableBarcodeScannerActivity
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult

class BarcodeScannerActivity : ReuseableBarcodeScannerActivity() {

    companion object {
        private const val DEFAULT_MAXIMUM_BARCODE = 1
        const val EXTRA_MAXIMUM_BARCODE = "com.cylatra.easyapp.android.ui.barcode.maximum_barcode_list"
        const val EXTRA_BARCODE_LIST = "com.cylatra.easyapp.android.ui.barcode.barcode_lsit"
    }

    override fun onScanning(barcode: ScanBarcodeResult) {

    }

    override fun onScanComplete(barcodeList: ArrayList<ScanBarcodeResult>) {
        val result = Intent()
        result.putExtra(EXTRA_BARCODE_LIST, barcodeList)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onScanFailed(barcode: ScanBarcodeResult?) {

    }

    override fun showButtonKeyIn() = true

    override fun onButtonKeyInClick() {
        val result = Intent()
        result.putExtra(EXTRA_BARCODE_LIST, arrayListOf<ScanBarcodeResult>())
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
