/*
 * Shows a surface for drawing a handwritten signature inside the web view screen. It hides the
 * host's toolbar while shown and restores it when its view is destroyed. Tapping the signature
 * button or the surface crops the drawing to its non-white bounds, converts it to bytes with
 * BitmapUtility and posts them to SignSignatureViewModel. The signature button is enabled only
 * while the surface reports a signature. The host must be a WebViewActivity, because several steps
 * cast to it.
 */
package com.cylatra.easyapp.android.ui.webview.signsignature

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.cylatra.easyapp.android.R
import com.cylatra.library.mychannel.widget.SignatureView
import com.cylatra.easyapp.android.ui.core.EasyAppFragment
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.webview.WebViewActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.widget.TitlebarView

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SignSignatureFragment : EasyAppFragment() {

    companion object {
        const val FILENAME_IMAGE = "com.cylatra.easyapp.android.ui.webview.signsignature.FILENAME_IMAGE"

        fun newInstance(): Fragment = SignSignatureFragment()
    }

    private var bitmapImage: Bitmap? = null
    private var finameImage: String? = null

    private val bitmapUtility by inject<BitmapUtility>()
    private val storageUtility by inject<StorageUtility>()
    /**
     * Scoped to the host activity, so the activity and this fragment observe the same LiveData.
     */
    private val signatureViewModel by sharedViewModel<SignSignatureViewModel>()

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_fragment_sign_signature
    }

    override fun bindView(view: View) {
        (activity as WebViewActivity).setVisibilityToolbar(false)
        requireView().findViewById<TitlebarView>(R.id.easyapp_web_view_toolbar_content).setOnHomeClick {
            val intent = Intent(activity, MainActivity::class.java)
            // CLEAR_TOP brings back an existing MainActivity by removing the activities above it,
            // and finishing this activity drops the web view screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            activity?.finish()
        }
        requireView().findViewById<TitlebarView>(R.id.easyapp_web_view_toolbar_content).showHomeButton(true)
        requireView().findViewById<LinearLayout>(R.id.btnDelete).setOnClickListener {
            clearWorkspace()
        }
        requireView().findViewById<AppCompatButton>(R.id.tv_signature).setOnClickListener {
            exportSignature()
        }
        requireView().findViewById<SignatureView>(R.id.viewSignSignature).setOnClickListener {
            exportSignature()
        }
        // Tied to viewLifecycleOwner so updates stop once the view is destroyed, and each update
        // sets the button's enabled state to the reported availability.
        requireView().findViewById<SignatureView>(R.id.viewSignSignature).getSignatureAvailableUpdateEvent().observe(viewLifecycleOwner, Observer {
            val button = requireView().findViewById<AppCompatButton>(R.id.tv_signature)
            button.isEnabled = it
        })

        requireView().findViewById<TitlebarView>(R.id.easyapp_web_view_toolbar_content).apply {
            // Back in the titlebar goes to the activity instead of popping this fragment.
            findViewById<ImageView>(R.id.easyapp_titlebar_back_button).setOnClickListener {
                (activity as WebViewActivity).removeSignatureScreenAndReload()
            }
        }
    }

    override fun prepare() {
    }

    override fun restore() {
    }

    override fun setup() {
    }

    override fun initialize() {
    }

    override fun restoreArgument(bundle: Bundle) {
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun saveInstanceState(outState: Bundle) {
    }

    override fun onDestroyView() {
        // Restores the toolbar that bindView hid.
        super.onDestroyView()
        (activity as WebViewActivity).setVisibilityToolbar(true)
    }

    private fun clearWorkspace() {
        requireView().findViewById<SignatureView>(R.id.viewSignSignature).clear()
    }

    private fun exportSignature() {
        // Both the button and a tap on the surface land here; with no signature the user gets a
        // toast instead of an empty image.
        if (requireView().findViewById<SignatureView>(R.id.viewSignSignature).isSignatureAvailable()) {
            //Gen out put signature
            val signatureBitmap: Bitmap = trimBorders(requireView().findViewById<SignatureView>(R.id.viewSignSignature).export(), Color.WHITE)
            // Cropping first means only the inked area goes into the posted bytes.
            val imageData: ByteArray = bitmapUtility.convertToByteArray(signatureBitmap)

            // Observers of retrieveSignSignature receive the bytes on the main thread.
            signatureViewModel.onRetrieveSignSignature(imageData)

        } else {
            showSignatureUnavailable()
        }
    }

    private fun showSignatureUnavailable() {
        Toast.makeText(this.context, R.string.please_sign_your_signature, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns the smallest sub-bitmap holding every pixel that differs from color, with each of
     * the four scans stopping at the first such pixel from its edge. Example: on a 100x50 image
     * whose only non-white pixels are (10,5) and (20,30), minX=10, minY=5, maxX=20 and maxY=30,
     * giving an 11x26 crop at (10,5).
     */
    fun trimBorders(source: Bitmap, color: Int): Bitmap {
        // If every pixel equals color, no scan breaks, these defaults remain and the whole source
        // is returned.
        var minX = 0
        var maxX = source.width - 1
        var minY = 0
        var maxY = source.height - 1

        // Scan inwards from each edge for the first pixel that differs from color
        loop@ for (x in 0 until source.width) {
            for (y in 0 until source.height) {
                if (source.getPixel(x, y) != color) {
                    minX = x
                    break@loop
                }
            }
        }
        loop@ for (y in 0 until source.height) {
            for (x in 0 until source.width) {
                if (source.getPixel(x, y) != color) {
                    minY = y
                    break@loop
                }
            }
        }
        loop@ for (x in source.width - 1 downTo 0) {
            for (y in 0 until source.height) {
                if (source.getPixel(x, y) != color) {
                    maxX = x
                    break@loop
                }
            }
        }
        loop@ for (y in source.height - 1 downTo 0) {
            for (x in 0 until source.width) {
                if (source.getPixel(x, y) != color) {
                    maxY = y
                    break@loop
                }
            }
        }
        // One is added because maxX and maxY are inclusive.
        return Bitmap.createBitmap(source, minX, minY, maxX - minX + 1, maxY - minY + 1)
    }

}
