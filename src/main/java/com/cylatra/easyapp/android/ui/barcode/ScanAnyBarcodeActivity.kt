/*
 * Any-barcode scanner that returns scanned codes to the caller. After the base setup it relabels
 * the key-in button, though showButtonKeyIn returns false here. A completed scan finishes with
 * RESULT_OK and the list under EXTRA_ANY_BARCODE_LIST. The key-in and back handlers in this class
 * do nothing.
 */
package com.cylatra.easyapp.android.ui.barcode

import android.app.Activity
import android.content.Intent

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.reuseable.common.ReuseableAnyBarcodeScannerActivity
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult

import java.io.Serializable

class ScanAnyBarcodeActivity : ReuseableAnyBarcodeScannerActivity() {

    companion object {
        const val EXTRA_ANY_BARCODE_LIST = "com.cylatra.easyapp.android.ui.barcode.extra_any_barcode_list"
    }

    override fun setup() {
        // The base setup runs first, and the key-in label is replaced afterwards.
        super.setup()
        setKeyInButtonText(getString(R.string.easyapp_barcode_scanner_add_device_manual))
    }

    override fun showButtonKeyIn(): Boolean = false

    override fun onScanning(barcode: ScanBarcodeResult) {

    }

    override fun onScanComplete(barcodeList: ArrayList<ScanBarcodeResult>) {
        finishWithData (barcodeList)
    }

    private fun finishWithData(barcodeList: ArrayList<ScanBarcodeResult>?) {
        val result = Intent()
        // The cast selects the Serializable overload of putExtra, so a null list is stored as a
        // null extra.
        result.putExtra(EXTRA_ANY_BARCODE_LIST, barcodeList as Serializable?)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onButtonKeyInClick() {
    }

    override fun onButtonBackClick() {
    }
}
