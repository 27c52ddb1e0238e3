/*
 * Hands a captured signature back to the calling screen. prepare subscribes to the view model's
 * retrieveSignature stream. Each byte array it emits is decoded to a bitmap and written to
 * internal storage under a fixed name. That name is then returned as an OK result before the
 * activity closes.
 */
package com.cylatra.easyapp.android.ui.webview.signature

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignatureActivity : EasyAppActivity() {
    companion object {
        const val REQUEST_CODE = 3312
        /**
         * Key of the result extra that carries the stored file's name.
         */
        const val EXTRA_SIGNATURE_FILENAME = "com.cylatra.easyapp.android.ui.webview.signature.extra_signature_filename"
    }

    private val storageUtility: StorageUtility by inject()
    private val bitmapUtility: BitmapUtility by inject()

    private val signatureViewModel: SignatureViewModel by viewModel()

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_signature
    }

    override fun initialize() {
    }

    override fun restoreArgument(bundle: Bundle) {
    }

    override fun prepare() {
        // Observed with this activity as lifecycle owner, so deliveries follow its lifecycle.
        signatureViewModel.retrieveSignature.observe(this, retrieveSignatureObserver)
    }

    override fun setup() {
    }

    override fun bindView() {
    }

    override fun restore() {
    }

    override fun saveInstanceState(outState: Bundle) {
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
    }

    private val retrieveSignatureObserver = Observer<ByteArray> { result ->
        val filename = "signature"
        val bitmap = bitmapUtility.convertToBitmap(result)
        storageUtility.saveBitmapToInternalStorage(bitmap, filename)
        val intent = Intent()
        intent.putExtra(EXTRA_SIGNATURE_FILENAME, filename)
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK, intent)
        finish()
    }
}
