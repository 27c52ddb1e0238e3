/*
 * Receives authentication outcomes: an error with code and message, failure, success, cancellation
 * and a showDialog request.
 */
package com.cylatra.easyapp.android.helper.fingerprint

interface FingerprintCallback {

    fun onAuthenticationError(errorCode: Int, errString: CharSequence?)

    fun onAuthenticationFailed()

    fun onAuthenticationSuccessful()

    fun onAuthenticationCancelled()

    fun showDialog()
}
