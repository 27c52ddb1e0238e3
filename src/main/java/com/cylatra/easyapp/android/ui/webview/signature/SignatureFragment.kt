/*
 * Shows a signature pad with clear and confirm buttons, which prepare connects to the
 * SignatureView in the layout. On confirm, a drawn signature is exported as a bitmap, turned into
 * bytes by the injected BitmapUtility and handed to a SignatureViewModel shared with the host
 * activity. If nothing has been drawn, a short toast asks the user to sign instead. The other
 * lifecycle hooks do nothing.
 */
package com.cylatra.easyapp.android.ui.webview.signature

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import com.cylatra.easyapp.android.R
import com.cylatra.library.mychannel.widget.SignatureView
import com.cylatra.easyapp.android.ui.core.EasyAppFragment
import com.cylatra.easyapp.android.util.BitmapUtility

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SignatureFragment: EasyAppFragment() {

    private val bitmapUtility: BitmapUtility by inject()

    /**
     * sharedViewModel scopes this to the activity, so whatever observes the same view model there
     * receives the exported signature.
     */
    private val signatureViewModel: SignatureViewModel by sharedViewModel()

    override fun setupLayoutView(): Int = R.layout.easyapp_fragment_signature

    override fun restoreArgument(bundle: Bundle) = Unit

    override fun restoreInstanceState(savedInstanceState: Bundle) = Unit

    override fun saveInstanceState(outState: Bundle) = Unit

    override fun bindView(view: View) = Unit

    override fun prepare() {
        // view!! throws if prepare runs before the fragment's view exists, so the listeners can
        // only be attached after the layout is inflated.
        view!!.findViewById<Button>(R.id.easyapp_fragment_signature_button_clear)
            .setOnClickListener {
                clearWorkspace()
            }

        view!!.findViewById<AppCompatButton>(R.id.easyapp_fragment_signature_button_confirm)
            .setOnClickListener {
                exportSignature()
            }
    }

    override fun initialize() = Unit

    override fun setup() = Unit

    override fun restore() = Unit

    private fun clearWorkspace() {
        view!!.findViewById<SignatureView>(R.id.easyapp_fragment_signature_signature_view_content)
            .clear()
    }

    private fun exportSignature() {
        // The export and post happen only when the view reports a signature, so nothing is posted
        // for an empty pad.
        if(view!!.findViewById<SignatureView>(R.id.easyapp_fragment_signature_signature_view_content)
            .isSignatureAvailable()) {
            val bitmap = view!!
                .findViewById<SignatureView>(R.id.easyapp_fragment_signature_signature_view_content)
                .export()
            val result = bitmapUtility.convertToByteArray(bitmap)
            signatureViewModel.onRetrieveSignature(result)
        } else {
            showSignatureUnavailable()
        }
    }

    private fun showSignatureUnavailable() =
        Toast.makeText(context, R.string.please_sign_your_signature, Toast.LENGTH_SHORT).show()

    companion object {
        fun newInstance(): Fragment =
            SignatureFragment()
    }
}
