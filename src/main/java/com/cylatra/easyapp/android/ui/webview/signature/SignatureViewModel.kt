/*
 * Passes exported signature bytes from the signature screen to observers of retrieveSignature.
 */
package com.cylatra.easyapp.android.ui.webview.signature

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SignatureViewModel: ViewModel() {

    private val _retrieveSignature: MutableLiveData<ByteArray> = MutableLiveData()
    val retrieveSignature: MutableLiveData<ByteArray>
        get() = _retrieveSignature

    fun onRetrieveSignature(data: ByteArray) {
        // postValue may be called from any thread; observers see only the latest value.
        _retrieveSignature.postValue(data)
    }
}
