/*
 * Runs one camera barcode scan and passes its outcome to a listener. scanBarcode swaps any earlier
 * result fragment for a new one that carries this reader and a ready scan intent. That fragment
 * starts the scan when it is created, hands resultCode and data back through onScanResult, and
 * then removes itself. The listener set by initialize is the only shared state, and with none set
 * every outcome is dropped.
 */
package com.cylatra.library.mychannel;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Scans one barcode with the camera (zxing) and reports it to the listener given to initialize.
 * The scan screen is started from a small fragment without a view, so its result comes back here
 * without the host activity having to forward onActivityResult.
 */
public class BarcodeReader {

    /**
     * Lets scanBarcode find a fragment left by an earlier scan and remove it, so at most one
     * fragment waits for a result.
     */
    private static final String RESULT_FRAGMENT_TAG = "com.cylatra.library.mychannel.barcode_reader";
    /**
     * Matched in onActivityResult so that only the scan's own result is taken up.
     */
    private static final int REQUEST_SCAN_BARCODE = 4915;

    public interface OnBarcodeScanListener {
        void onBarcodeScanSuccess(String result);

        void onBarcodeScanFailure();
    }

    private OnBarcodeScanListener listener;

    public void initialize(OnBarcodeScanListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a FragmentActivity; any other activity gets a failure at once.
     */
    public void scanBarcode(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            onScanFailure();
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment previous = fragmentManager.findFragmentByTag(RESULT_FRAGMENT_TAG);
        if (previous != null) {
            // commitNow runs at once, so the old fragment is gone before the new one is added
            // under the same tag.
            fragmentManager.beginTransaction().remove(previous).commitNow();
        }
        ScanResultFragment fragment = new ScanResultFragment();
        // Set before adding because onCreate reads both. As plain fields they are lost when the
        // fragment is recreated, which onCreate checks for.
        fragment.barcodeReader = this;
        fragment.scanIntent = new IntentIntegrator(activity).setBeepEnabled(true).createScanIntent();
        fragmentManager.beginTransaction().add(fragment, RESULT_FRAGMENT_TAG).commitNow();
    }

    private void onScanResult(int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
        // A cancelled scan has null contents and so reports a failure, as does a null result.
        if (result != null && result.getContents() != null) {
            if (listener != null) {
                listener.onBarcodeScanSuccess(result.getContents());
            }
        } else {
            onScanFailure();
        }
    }

    private void onScanFailure() {
        if (listener != null) {
            listener.onBarcodeScanFailure();
        }
    }

    /**
     * Starts the scan screen once it is added and removes itself when the result is in.
     */
    public static class ScanResultFragment extends Fragment {

        BarcodeReader barcodeReader;
        Intent scanIntent;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated after process death there is no reader to report to.
            if (barcodeReader == null || scanIntent == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (savedInstanceState == null) {
                startActivityForResult(scanIntent, REQUEST_SCAN_BARCODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_SCAN_BARCODE) {
                if (barcodeReader != null) {
                    barcodeReader.onScanResult(resultCode, data);
                }
                // Removed after any result for this request. commitAllowingStateLoss avoids the
                // exception a plain commit throws once state is saved, and a lost removal leaves
                // only a fragment that the next scanBarcode removes by tag.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
