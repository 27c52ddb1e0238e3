/*
 * Carries signature bytes in two LiveData streams, each fed by its own method.
 */
package com.cylatra.easyapp.android.ui.webview.signsignature

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SignSignatureViewModel : ViewModel() {

    private val _retrieveSignSignature = MutableLiveData<ByteArray>()
    private val _completedSignSignature = MutableLiveData<ByteArray>()

    /**
     * Exposes the mutable instance itself, so observers can set values too.
     */
    val retrieveSignSignature get() = _retrieveSignSignature
    val completedRetrieveSignSignature get() = _completedSignSignature

    fun onRetrieveSignSignature(data: ByteArray) {
        // postValue may be called from any thread; if two values are posted before the main thread
        // runs, only the last is delivered.
        _retrieveSignSignature.postValue(data)
    }

    fun onCompletedSignSignature(data: ByteArray) {
        _completedSignSignature.postValue(data)
    }
}
