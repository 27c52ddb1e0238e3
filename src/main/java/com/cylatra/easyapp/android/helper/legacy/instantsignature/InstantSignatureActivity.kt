/*
 * Lets the user draw a signature, optionally over a card image passed in as a Base64 extra, and
 * returns the result to the caller. onCreate reads the extra, and setupView decodes and scales the
 * image to the screen, sets it as the background of the signature area's container and sizes that
 * container to match. If there is no usable image, the drawing view gets a white background
 * instead. Saving exports the drawing twice, first on white and then over the card image, and
 * returns both as byte arrays with RESULT_OK, while cancel returns RESULT_CANCELED with no data.
 */
package com.cylatra.easyapp.android.helper.legacy.instantsignature

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Base64
import android.util.DisplayMetrics
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.library.mychannel.widget.SignatureView
import org.koin.android.ext.android.getKoin

class InstantSignatureActivity : AppCompatActivity() {

    /**
     * Resolved lazily from the Koin root scope on first use, so a BitmapUtility must be registered
     * there before an image is decoded or a signature is saved.
     */
    private val bitmapUtility: BitmapUtility by lazy { getKoin().rootScope.get() }
    private val layoutSignatureContent: LinearLayout by lazy { findViewById(R.id.my_channel_library_linear_signature_content) }
    private val svSignatureContent: SignatureView by lazy { findViewById(R.id.my_channel_library_sv_signature_content) }
    private val btnSave: ImageButton by lazy { findViewById(R.id.my_channel_library_btn_save) }
    private val btnClear: ImageButton by lazy { findViewById(R.id.my_channel_library_btn_clear) }
    private val btnCancel: ImageButton by lazy { findViewById(R.id.my_channel_library_btn_cancel) }
    /**
     * Raw extra from the starting intent; null or empty means no card background.
     */
    private var base64: String? = null
    /**
     * Scaled card image, left null when no extra was given or decoding failed.
     */
    private var bitmapCardImage: Bitmap? = null

    companion object {
        const val REQUEST_CODE = 3312
        const val REQUEST_SIGNATURE_WITH_CARD_CODE = 4412
        const val KEY_BASE_64_IMAGE = "key_base64_image"
        const val KEY_SIGNATURE_IMAGE = "key_signature_image"
        const val KEY_SIGNATURE_IMAGE_WITH_CARD = "key_signature_image_with_card"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_instant_signature)
        base64 = intent.getStringExtra(KEY_BASE_64_IMAGE)
        setupView()
    }

    private fun setupView() {
        btnSave.setOnClickListener { exportSignature() }
        btnClear.setOnClickListener { clearWorkspace() }
        btnCancel.setOnClickListener { cancel() }
        if (!base64.isNullOrEmpty()) {
            try {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                val height = displayMetrics.heightPixels
                val width = displayMetrics.widthPixels
                // Base64.decode throws IllegalArgumentException on malformed input, which the
                // catch below turns into the plain white background.
                val cardImage = Base64.decode(base64, Base64.DEFAULT)
                var bitmap = bitmapUtility.convertToBitmap(cardImage)
                // A portrait image gets 80% of the screen height with the width kept in
                // proportion: on a 2000 px tall screen a 600x900 bitmap becomes 1066x1600.
                // Otherwise the image fills the screen width: at 1080 px wide, a 1000x500 bitmap
                // becomes 1080x540.
                bitmap = if (bitmap.height > bitmap.width) {
                    val newH = (height - .2 * height).toInt()
                    val newW = (newH.toDouble() / bitmap.height * bitmap.width).toInt()
                    bitmapUtility.resize(bitmap, newW, newH)
                } else {
                    val newH = (bitmap.height.toDouble() / bitmap.width * width).toInt()
                    bitmapUtility.resize(bitmap, width, newH)
                }
                bitmapCardImage = bitmap

                val background = BitmapDrawable(resources, bitmapCardImage)
                layoutSignatureContent.background = background
                // The cast requires the container's parent to be a FrameLayout. The existing
                // params object is changed in onCreate, before the first layout, so the new size
                // is used when the view is first measured.
                val params =
                    layoutSignatureContent.layoutParams as FrameLayout.LayoutParams
                params.height = bitmapCardImage?.height ?: 0
                params.width = bitmapCardImage?.width ?: 0
            } catch (e: IllegalArgumentException) {
                svSignatureContent.setBackgroundColor(Color.WHITE)
            }
        } else {
            svSignatureContent.setBackgroundColor(Color.WHITE)
        }
    }

    private fun exportSignature() {
        if (svSignatureContent.isSignatureAvailable) {
            // The order matters: the first export is made with a white background, and the second
            // only after the card image is set as the background. This gives the caller a plain
            // signature and a signature-over-card version.
            svSignatureContent.setBackgroundColor(Color.WHITE)
            val bitmap = saveSignature()
            svSignatureContent.background = BitmapDrawable(resources, bitmapCardImage)
            val bitmapWithCard = saveSignature()
            val intent = Intent()
            intent.putExtra(KEY_SIGNATURE_IMAGE, bitmapUtility.convertToByteArray(bitmap))
            intent.putExtra(
                KEY_SIGNATURE_IMAGE_WITH_CARD,
                bitmapUtility.convertToByteArray(bitmapWithCard)
            )
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // Without a signature, nothing is returned and the activity stays open.
            Toast.makeText(
                this,
                R.string.please_sign_your_signature,
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    private fun saveSignature(): Bitmap {
        return svSignatureContent.export()
    }

    private fun clearWorkspace() {
        svSignatureContent.clear()
    }

    private fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
