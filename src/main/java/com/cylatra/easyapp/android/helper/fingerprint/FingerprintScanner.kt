/*
 * Subclasses set context, call displayFingerprint to show their dialog and start listening, and
 * call stopFingerPrint to end the scan. The cancellation signal field links the two calls: each
 * scan creates a new signal, and cancelling it turns the platform's error callback into a cancel
 * report. Success, failure and other errors go straight to the FingerprintCallback.
 */
package com.cylatra.easyapp.android.helper.fingerprint

import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal

/**
 * Base of the fingerprint scanners: checks for a sensor and runs one scan at a time, reporting to a
 * [FingerprintCallback]. [context] must be set before use.
 */
abstract class FingerprintScanner {

    var context: Context? = null

    private var cancellationSignal: CancellationSignal? = null

    fun isHardwareDetect(): Boolean {
        // Returns false instead of failing while context is still unset.
        return context?.let { FingerprintManagerCompat.from(it).isHardwareDetected } ?: false
    }

    /**
     * Shows the caller's dialog and starts listening for a finger; [stopFingerPrint] ends the scan,
     * which is reported as cancelled rather than as an error.
     */
    protected fun displayFingerprint(callback: FingerprintCallback) {
        val signal = CancellationSignal()
        // Kept so stopFingerPrint can cancel this scan; a new scan replaces the reference.
        cancellationSignal = signal
        callback.showDialog()
        // No crypto object is passed, so a success only confirms that an enrolled finger matched.
        FingerprintManagerCompat.from(context!!).authenticate(null, 0, signal,
            object : FingerprintManagerCompat.AuthenticationCallback() {
                override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
                    // Checks the captured signal rather than the field, so a later scan that
                    // replaces the field does not change how this scan's error is reported.
                    if (signal.isCanceled) callback.onAuthenticationCancelled()
                    else callback.onAuthenticationError(errMsgId, errString)
                }

                override fun onAuthenticationFailed() {
                    // A finger that did not match; the scan keeps listening.
                    callback.onAuthenticationFailed()
                }

                override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                    callback.onAuthenticationSuccessful()
                }
            }, null)
    }

    fun stopFingerPrint() {
        // Does nothing when no scan is running.
        cancellationSignal?.cancel()
        cancellationSignal = null
    }
}
