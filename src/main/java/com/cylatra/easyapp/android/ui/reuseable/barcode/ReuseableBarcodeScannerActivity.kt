/*
 * Runs a camera barcode scan that collects up to a set number of distinct 13-digit codes and hands
 * them to subclass hooks. The scanner view decodes one barcode each time it is armed. Each hit
 * saves its image to internal storage, is validated into barcodeList, and then re-arms the view
 * three seconds later. barcodeList and maximumBarcode are the shared state: they come from the
 * launch arguments or saved state, are written back in saveInstanceState, and drive both the title
 * text and the call to onScanComplete. Subclasses decide whether the manual entry button shows and
 * how to react to scanning, failure and completion.
 */
package com.cylatra.easyapp.android.ui.reuseable.barcode

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.centerToast
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.ui.pi.barcode.ScanSimBarcodeViewModel
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult
import com.cylatra.easyapp.android.widget.TitlebarView
import com.cylatra.library.android.kotlin.extension.isNotNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class ReuseableBarcodeScannerActivity : EasyAppActivity() {

    companion object {
        private const val DEFAULT_MAXIMUM_BARCODE = 1
        private const val EXTRA_BARCODE_LIST_RESULT =
            "com.cylatra.easyapp.android.ui.reuseable.barcode.barcode_scanner.barcode_list_result"
        /**
         * Public key callers put in the launch bundle to set how many codes to collect; without it
         * the default of one ends the scan after the first accepted code.
         */
        const val EXTRA_MAXIMUM_BARCODE =
            "com.cylatra.easyapp.android.ui.reuseable.barcode.barcode_scanner.maximum_barcode_list"

        /**
         * Prefix for saved barcode images; the list size at scan time is appended to it.
         */
        const val FILE_NAME = "barcode_result_"
    }

    /**
     * Holds only accepted codes, with no duplicate texts; its size is compared against
     * maximumBarcode everywhere.
     */
    protected var barcodeList = arrayListOf<ScanBarcodeResult>()
    protected var maximumBarcode = DEFAULT_MAXIMUM_BARCODE

    protected val storageUtility by inject<StorageUtility>()
    protected val scanSimBarcodeViewModel by viewModel<ScanSimBarcodeViewModel>()

    private val barcodeCallback = object: BarcodeCallback{
        override fun barcodeResult(nullable: BarcodeResult?) {

            // Results that arrive once the list is full are ignored, apart from the completion
            // check below.
            if( barcodeList.size < maximumBarcode ){

                nullable?.let {

                    /* save barcode image into internal storage */
                    val fileName = FILE_NAME + barcodeList.size
                    // The image name uses the count before this scan, so with two codes kept the
                    // file is barcode_result_2. A rejected or duplicate scan leaves the count
                    // unchanged, so the next scan reuses and overwrites that name.
                    val barcode = ScanBarcodeResult(
                        barcodeText = it.text,
                        format = it.barcodeFormat.name,
                        imageFileName = fileName)

                    val barcodeImage = it.bitmap
                    storageUtility.saveBitmapToInternalStorage(barcodeImage, fileName)

                    /* validate scanned barcode */
                    validateBarcode(barcode)
                    // decodeSingle fires only once, so scanning stops until this timer arms it
                    // again.
                    setTurnOnScannerTimer(3000)
                    // Runs after validation whatever its outcome, so subclasses get rejected and
                    // duplicate codes here too.
                    onScanning(barcode)

                }
            }

            // Checked after adding, so the scan that fills the list completes at once. It also
            // runs when the list was already full, so onScanComplete can fire again if the
            // re-armed view decodes another code.
            if( barcodeList.size >= maximumBarcode ){
                onScanComplete(barcodeList)
            }

        }

        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?){
            /* do nothing */
        }

    }

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_pi_scan_sim_barcode
    }

    override fun bindView() {
        /* do nothing */
    }

    override fun restore() {
        /* do nothing */
    }

    override fun restoreArgument(bundle: Bundle) {
        // A missing list starts empty and a missing maximum falls back to one.
        barcodeList = bundle.getParcelableArrayList(EXTRA_BARCODE_LIST_RESULT) ?: arrayListOf()
        maximumBarcode = bundle.getInt(EXTRA_MAXIMUM_BARCODE, DEFAULT_MAXIMUM_BARCODE)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        barcodeList = savedInstanceState.getParcelableArrayList(EXTRA_BARCODE_LIST_RESULT) ?: arrayListOf()
        maximumBarcode = savedInstanceState.getInt(EXTRA_MAXIMUM_BARCODE)
    }

    override fun setup() {

        // A restored or passed-in list that is already full completes without scanning.
        if( barcodeList.size >= maximumBarcode ){
            onScanComplete(barcodeList)
        }else{
            updateTitle()
        }

    }

    override fun initialize() {
        /* do nothing */
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(EXTRA_BARCODE_LIST_RESULT, barcodeList)
        outState.putInt(EXTRA_MAXIMUM_BARCODE, maximumBarcode)
    }

    /**
     * Wraps an observer so that a value the source already holds when observing starts, which
     * belongs to an earlier instance of the screen, is skipped.
     */
    protected fun <T> skipHeldValue(source: LiveData<T>, observer: Observer<T>): Observer<T> {
        // Sampled once when the wrapper is built. Only the first delivery is dropped, and only if
        // the source already held a non-null value at that point.
        var skip = source.value != null
        return Observer<T> { if (skip) skip = false else observer.onChanged(it) }
    }

    override fun prepare() {

        // Only these three linear formats are decoded; any other symbology never reaches the
        // callback.
        val formats = arrayListOf<BarcodeFormat>(BarcodeFormat.CODE_39, BarcodeFormat.CODE_128, BarcodeFormat.CODE_93)

        findViewById<DecoratedBarcodeView>(R.id.easyapp_activity_pi_scan_sim_barcode_barcode_view).barcodeView.decoderFactory =
            DefaultDecoderFactory(formats)
        findViewById<DecoratedBarcodeView>(R.id.easyapp_activity_pi_scan_sim_barcode_barcode_view).decodeSingle(barcodeCallback)

        findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_sim_barcode_title_bar_view).setOnBackClick {
            onBackPressed()
        }

        // The key-in button stays wired below even when hidden, but a hidden button cannot be
        // tapped.
        when( showButtonKeyIn() ){
            true -> findViewById<Button>(R.id.easyapp_activity_pi_scan_sim_barcode_button_key_in).visibility = View.VISIBLE
            false -> findViewById<Button>(R.id.easyapp_activity_pi_scan_sim_barcode_button_key_in).visibility = View.GONE
        }

        findViewById<Button>(R.id.easyapp_activity_pi_scan_sim_barcode_button_key_in).setOnClickListener {
            onButtonKeyInClick()
        }
    }

    /**
     * The camera preview runs only while the activity is resumed.
     */
    override fun onResume() {
        super.onResume()
        resumeBarcode()
    }

    protected override fun onPause() {
        super.onPause()
        pauseBarcode()
    }

    private fun setTurnOnScannerTimer(millis: Long) {
        // The main dispatcher is needed because the view is touched after the delay.
        GlobalScope.launch(Dispatchers.Main) {
            delay(millis)
            findViewById<DecoratedBarcodeView>(R.id.easyapp_activity_pi_scan_sim_barcode_barcode_view).decodeSingle(barcodeCallback)
        }
    }

    private fun pauseBarcode(){
        findViewById<DecoratedBarcodeView>(R.id.easyapp_activity_pi_scan_sim_barcode_barcode_view).pause()
    }

    private fun resumeBarcode(){
        findViewById<DecoratedBarcodeView>(R.id.easyapp_activity_pi_scan_sim_barcode_barcode_view).resume()
    }

    private fun validateBarcode(barcode: ScanBarcodeResult?){

        val lastBarcodeText = barcode?.barcodeText
        val barcodeText = arrayListOf<String?>()
        barcodeList.forEach { r ->
            barcodeText.add(r?.barcodeText)
        }

        // Accepts only exactly thirteen characters that are all digits. isNotNumber() != false
        // also rejects when the text is null. For example, 4901234567894 passes, while ABC or a
        // twelve-digit code shows the failure toast and calls onScanFailed.
        if(lastBarcodeText.isNullOrEmpty() || barcode == null || barcode.barcodeText?.length != 13 || barcode.barcodeText?.isNotNumber() != false){
            centerToast(R.string.easyapp_pi_barcode_scanner_failed)
            onScanFailed(barcode)
            return
        }else{

            // Duplicates are matched by text alone, so the same number read in a different format
            // is still treated as a duplicate.
            if( !barcodeText.contains(barcode.barcodeText) ){
                barcodeList.add(barcode)
                updateTitle()
            }else if( barcodeText.contains(barcode.barcodeText) && barcodeList.size < maximumBarcode ){
                toast("duplicated barcode")
            }
        }

    }

    private fun updateTitle() {
        when {
            // With one of three codes scanned, the title reads the scanning text followed by 2. A
            // full list leaves the title unchanged.
            barcodeList.size == 0 -> {
                findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_sim_barcode_title_bar_view).text = getString(R.string.easyapp_barcode_scanner_empty_title)
            }
            barcodeList.size < maximumBarcode -> {
                findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_sim_barcode_title_bar_view).text = getString(R.string.easyapp_barcode_scanner_scanning_title) + " " + (barcodeList.size + 1)
            }
        }
    }

    /**
     * Receives the live list field itself, not a copy.
     */
    protected abstract fun onScanComplete(barcodeList: ArrayList<ScanBarcodeResult>)
    protected abstract fun onScanning(barcode: ScanBarcodeResult)
    protected abstract fun onScanFailed(barcode: ScanBarcodeResult?)
    protected abstract fun showButtonKeyIn(): Boolean
    protected abstract fun onButtonKeyInClick()

}
