/*
 * Abstract base activity that runs a camera barcode scanner limited to Code 39, Code 128 and Code
 * 93, collects up to maximumBarcode results with distinct text, and hands them to subclasses
 * through onScanning and onScanComplete. Each decoded result has its bitmap saved under a name
 * built from FILE_NAME and the list index, and the scanner is armed for one more decode three
 * seconds later. barcodeList and maximumBarcode are shared state: they are read from launch
 * arguments or saved instance state, written back in saveInstanceState, and checked in setup, so a
 * list that is already full completes at once. prepare wires the decoder and buttons, and onResume
 * and onPause resume and pause the camera view.
 */
package com.cylatra.easyapp.android.ui.reuseable.common

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.pi.barcode.ScanSimBarcodeViewModel
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult
import com.cylatra.easyapp.android.widget.TitlebarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class ReuseableAnyBarcodeScannerActivity : EasyAppActivity() {

    companion object {
        /**
         * Used when the launch arguments give no maximum, so by default one barcode completes the
         * scan.
         */
        private const val DEFAULT_MAXIMUM_BARCODE = 1
        private const val EXTRA_ANY_BARCODE_LIST_RESULT = "com.cylatra.easyapp.android.ui.reuseable.barcode.barcode_scanner.any_barcode_list_result"
        const val EXTRA_MAXIMUM_ANY_BARCODE = "com.cylatra.easyapp.android.ui.reuseable.barcode.barcode_scanner.any_maximum_barcode_list"
        /**
         * Prefix for saved bitmap names; the first stored barcode gets "any_barcode_result_0", the
         * second "any_barcode_result_1".
         */
        const val FILE_NAME = "any_barcode_result_"
    }

    protected val storageUtility: StorageUtility by inject()
    protected val scanSimBarcodeViewModel: ScanSimBarcodeViewModel by viewModel()

    /**
     * Holds at most one entry per barcode text, in scan order.
     */
    protected var barcodeList: ArrayList<ScanBarcodeResult> = arrayListOf()
    protected var maximumBarcode: Int = DEFAULT_MAXIMUM_BARCODE

    protected abstract fun onScanning(barcode: ScanBarcodeResult)

    protected abstract fun onScanComplete(barcodeList: ArrayList<ScanBarcodeResult>)

    protected abstract fun onButtonBackClick()

    protected abstract fun onButtonKeyInClick()

    protected abstract fun showButtonKeyIn(): Boolean

    /**
     * decodeSingle delivers only one result per arming, so this callback re-arms scanning itself
     * through setTurnOnScannerTimer.
     */
    private val barcodeCallback = object : BarcodeCallback {
        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}

        override fun barcodeResult(result: BarcodeResult?) {
            if (barcodeList.size < maximumBarcode) {
                if (result != null) {
                    // The index is the list size before the add, so a duplicate, which is not
                    // added, leaves the size unchanged and the next scan reuses the same file
                    // name.
                    val fileName = "$FILE_NAME${barcodeList.size}"
                    val barcode = ScanBarcodeResult(result.text, result.barcodeFormat.name, fileName)
                    storageUtility.saveBitmapToInternalStorage(result.bitmap, fileName)
                    validateBarcode(barcode)
                    // Re-arming happens even for duplicates, but not for a null result, which
                    // leaves the scanner idle.
                    setTurnOnScannerTimer(3000)
                    onScanning(barcode)
                }
            }
            // Checked outside the first guard so that any callback arriving once the list is full,
            // including one from a re-armed scan, reports completion again.
            if (barcodeList.size >= maximumBarcode) {
                onScanComplete(barcodeList)
            }
        }

    }

    override fun restoreArgument(bundle: Bundle) {
        // A missing list falls back to empty and a missing maximum to DEFAULT_MAXIMUM_BARCODE.
        barcodeList = bundle.getParcelableArrayList(EXTRA_ANY_BARCODE_LIST_RESULT) ?: arrayListOf()
        this.maximumBarcode = bundle.getInt(EXTRA_MAXIMUM_ANY_BARCODE, DEFAULT_MAXIMUM_BARCODE)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        barcodeList =
            savedInstanceState.getParcelableArrayList(EXTRA_ANY_BARCODE_LIST_RESULT) ?: arrayListOf()
        // Unlike restoreArgument, no default is passed, so a missing key gives 0.
        this.maximumBarcode =
            savedInstanceState.getInt(EXTRA_MAXIMUM_ANY_BARCODE)
    }

    override fun initialize() {}

    override fun bindView() {}

    override fun restore() {}

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_pi_scan_sim_barcode
    }

    override fun setup() {
        // A restored list that already meets the maximum skips scanning and goes straight to
        // completion.
        if (barcodeList.size >= maximumBarcode) {
            onScanComplete(barcodeList)
        } else {
            updateTitle()
        }
    }

    override fun prepare() {
        // Only these three linear formats are decoded; other symbologies are ignored by the
        // decoder.
        val formats = arrayListOf(BarcodeFormat.CODE_39, BarcodeFormat.CODE_128, BarcodeFormat.CODE_93)
        findViewById<DecoratedBarcodeView>(R.id.easyapp_activity_pi_scan_sim_barcode_barcode_view).barcodeView.decoderFactory =
            DefaultDecoderFactory(formats)
        findViewById<DecoratedBarcodeView>(R.id.easyapp_activity_pi_scan_sim_barcode_barcode_view).decodeSingle(barcodeCallback)

        findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_sim_barcode_title_bar_view).setOnBackClick {
            onButtonBackClick()
            // The subclass hook runs first, then the normal back navigation.
            this.onBackPressed()
        }

        // showButtonKeyIn is called once for this check and, when it returns false, again for the
        // else branch.
        if(showButtonKeyIn()) {
            findViewById<Button>(R.id.easyapp_activity_pi_scan_sim_barcode_button_key_in).visibility = View.VISIBLE
        } else if(!showButtonKeyIn()) {
            findViewById<Button>(R.id.easyapp_activity_pi_scan_sim_barcode_button_key_in).visibility = View.GONE
        }
        findViewById<Button>(R.id.easyapp_activity_pi_scan_sim_barcode_button_key_in).setOnClickListener {
            onButtonKeyInClick()
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(EXTRA_ANY_BARCODE_LIST_RESULT, barcodeList)
        outState.putInt(EXTRA_MAXIMUM_ANY_BARCODE, maximumBarcode)
    }

    override fun onResume() {
        super.onResume()
        resumeBarcode()
    }

    override fun onPause() {
        super.onPause()
        pauseBarcode()
    }

    // Re-arms a single decode after the given delay
    private fun setTurnOnScannerTimer(timeMillisecond: Long) {
        // Runs on the Main dispatcher because it touches the view after the delay.
        GlobalScope.launch(Dispatchers.Main) {
            delay(timeMillisecond)
            findViewById<DecoratedBarcodeView>(R.id.easyapp_activity_pi_scan_sim_barcode_barcode_view).decodeSingle(
                barcodeCallback
            )
        }
    }

    private fun pauseBarcode() {
        findViewById<DecoratedBarcodeView>(R.id.easyapp_activity_pi_scan_sim_barcode_barcode_view).pause()
    }

    private fun resumeBarcode() {
        findViewById<DecoratedBarcodeView>(R.id.easyapp_activity_pi_scan_sim_barcode_barcode_view).resume()
    }

    private fun validateBarcode(barcode: ScanBarcodeResult) {
        // Duplicates are judged by text alone, so the same text in another format is also dropped
        // and the title is left as is.
        if (barcodeList.map {
            it.barcodeText
        }.contains(barcode.barcodeText)) return
        barcodeList.add(barcode)
        updateTitle()
    }

    private fun updateTitle() {
        // For example, with a maximum of 3 and two stored barcodes, the title reads the scanning
        // text followed by " 3"; once the list is full, the title is left unchanged.
        if (barcodeList.size == 0) {
            findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_sim_barcode_title_bar_view).setText(
                getString(R.string.easyapp_barcode_scanner_empty_title)
            )
        } else if (barcodeList.size < maximumBarcode) {
            findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_sim_barcode_title_bar_view).setText(
                getString(R.string.easyapp_barcode_scanner_scanning_title) + " " + (barcodeList.size + 1)
            )
        }
    }

    /**
     * Lets subclasses override the title that updateTitle sets.
     */
    protected fun setTitleText(text: String) {
        findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_sim_barcode_title_bar_view).setText(text)
    }

    protected fun setKeyInButtonText(text: String) {
        findViewById<Button>(R.id.easyapp_activity_pi_scan_sim_barcode_button_key_in).text = text
    }

    protected fun setInstructionText(text: String) {
        findViewById<TextView>(R.id.easyapp_activity_pi_scan_sim_barcode_text_view_description).text = text
    }
}
