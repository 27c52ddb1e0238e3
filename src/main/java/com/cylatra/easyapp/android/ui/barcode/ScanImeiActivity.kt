/*
 * IMEI scan screen built on the any-barcode scanner, setting its own title, instruction and key-in
 * label after the base setup. Every exit goes through finishWithData and reports RESULT_OK under
 * EXTRA_IMEI_BARCODE_LIST. The extra tells the caller which way the screen closed: the scanned
 * codes, an empty list for key-in, or null for back.
 */
package com.cylatra.easyapp.android.ui.barcode

import android.app.Activity
import android.content.Intent

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.reuseable.common.ReuseableAnyBarcodeScannerActivity
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult

import java.io.Serializable

class ScanImeiActivity : ReuseableAnyBarcodeScannerActivity() {

    companion object {
        const val EXTRA_IMEI_BARCODE_LIST = "com.cylatra.easyapp.android.ui.barcode.extra_imei_barcode_list"
    }

    override fun setup() {
        super.setup()
        setTitleText(getString(R.string.easyapp_barcode_scanner_add_device_manual_title))
        setInstructionText(getString(R.string.easyapp_barcode_scanner_add_device_manual_instruction))
        setKeyInButtonText(getString(R.string.easyapp_barcode_scanner_add_device_manual))
    }

    override fun showButtonKeyIn(): Boolean = true

    override fun onScanning(barcode: ScanBarcodeResult) {

    }

    override fun onScanComplete(barcodeList: ArrayList<ScanBarcodeResult>) {
        finishWithData (barcodeList)
    }

    override fun onButtonKeyInClick() {
        finishWithData (arrayListOf())
    }

    /**
     * Back also returns RESULT_OK rather than RESULT_CANCELED, so the null extra alone marks it.
     */
    override fun onButtonBackClick() {
        finishWithData (null)
    }

    private fun finishWithData(barcodeList: ArrayList<ScanBarcodeResult>?) {
        val result = Intent()
        // Casting to Serializable? picks that putExtra overload, so lists and null both pass
        // through one call.
        result.putExtra(EXTRA_IMEI_BARCODE_LIST, barcodeList as Serializable?)
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
