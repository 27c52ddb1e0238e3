/*
 * Handles the SIM barcode scan and then routes the user by the result of an identity bypass check.
 * When scanning completes, the photos and card data from the launching intent go to
 * ScanSimBarcodeViewModel along with the scanned list, which it stores. One of two events comes
 * back. The bypass observer returns the list to the caller and finishes. The next-screen observer
 * opens PiScanIdCardActivity and leaves this activity alive. Both observers empty barcodeList
 * after handing it on.
 */
package com.cylatra.easyapp.android.ui.pi.barcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.dynatrace.android.callback.Callback
import com.cylatra.easyapp.android.ui.pi.camera.PiScanIdCardActivity
import com.cylatra.easyapp.android.ui.reuseable.barcode.ReuseableBarcodeScannerActivity
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult

class ScanSimBarcodeActivity : ReuseableBarcodeScannerActivity() {

    companion object {

        const val EXTRA_BARCODE_LIST_RESULT =
            "com.cylatra.easyapp.android.ui.pi.barcode.barcode_scanner.barcode_list_result"

        const val EXTRA_SCAN_BARCODE_REQUEST_CODE = 8765
    }

    /**
     * Sends RESULT_OK to the activity that started this one for a result. The incoming extras are
     * copied in, so the caller gets its photos and card data back along with the scanned list.
     */
    private val bypassToSummaryScreenObserver = Observer<Unit> {
        val resultIntent = Intent()
        val bundle = Bundle()
        bundle.putParcelableArrayList(
            EXTRA_BARCODE_LIST_RESULT,
            barcodeList
        )
        intent.extras?.let {
            bundle.putAll(it)
        }
        resultIntent.putExtras(bundle)
        setResult(Activity.RESULT_OK, resultIntent)
        // barcodeList is replaced rather than cleared, so the list already placed in the bundle
        // keeps its items.
        barcodeList = arrayListOf()
        finish()
    }

    private val goToNextScreenObserver = Observer<Unit> {
        val bundle = Bundle()
        bundle.putParcelableArrayList(
            EXTRA_BARCODE_LIST_RESULT,
            barcodeList
        )
        // This local intent hides the activity's own intent. Only the barcode list travels on; the
        // photos and card data read in onScanComplete are not forwarded.
        val intent = Intent(this, PiScanIdCardActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        // The activity is not finished here, so when the user comes back to it, barcodeList is
        // empty.
        barcodeList = arrayListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override calls its Callback hook before the superclass method, in the
        // same order for every event.
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }

    override fun prepare() {
        super.prepare()

        scanSimBarcodeViewModel.apply {
            // Observers are tied to this activity's lifecycle, so no navigation runs while it is
            // stopped or after it is destroyed.
            // A value already held when observing starts belongs to an earlier instance and is skipped.
            bypassToSummaryScreen.observe(this@ScanSimBarcodeActivity, skipHeldValue(bypassToSummaryScreen, bypassToSummaryScreenObserver))
            goToNextScreen.observe(this@ScanSimBarcodeActivity, skipHeldValue(goToNextScreen, goToNextScreenObserver))
        }
    }

    override fun onScanComplete(barcodeList: ArrayList<ScanBarcodeResult>) {
        // If the intent has no extras, all four values are null and are passed to the check
        // unchanged.
        val idCardPhoto = intent.extras?.getParcelable<CameraResult>("com.cylatra.easyapp.android.ui.pi.camera.scan_id_card.id_card_photo")
        val facePhoto = intent.extras?.getParcelable<CameraResult>("com.cylatra.easyapp.android.ui.pi.camera.take_face_photo.face_photo")
        val cardTypeString = intent.extras?.getString("com.cylatra.easyapp.android.ui.pi.confirm.card_type_string")
        val cardId = intent.extras?.getString("com.cylatra.easyapp.android.ui.pi.confirm.card_id")

        scanSimBarcodeViewModel.apply {
            // The check is started before the stored barcodes are replaced. Its outcome reaches
            // the observers registered in prepare, not this method.
            checkBypassVerifyIdentity(idCardPhoto, facePhoto, cardTypeString, cardId)
            clearSimBarcode()
            saveSimBarcode(barcodeList)
        }
    }

    /**
     * Answers false to the base scanner's key-in query, which matches the empty onButtonKeyInClick
     * below.
     */
    override fun showButtonKeyIn(): Boolean {
        return false
    }

    override fun onScanning(barcode: ScanBarcodeResult) {
        // No Op
    }

    override fun onScanFailed(barcode: ScanBarcodeResult?) {
        // No Op
    }

    override fun onButtonKeyInClick() {
        // No Op
    }
}
