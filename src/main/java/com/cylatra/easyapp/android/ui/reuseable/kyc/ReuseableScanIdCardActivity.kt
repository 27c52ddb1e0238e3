/*
 * Abstract base activity for a two-screen ID capture flow: a camera screen, then a crop screen. A
 * tap on the scan button asks TakePhotoViewModel to take a photo. The LiveData result is decoded
 * from internal storage into a bitmap. In card mode the bitmap must pass face detection, and in
 * NITI mode it goes straight on. Card-area detection then pre-sets the crop rectangle, and
 * confirming saves the cropped image over the same file before handing a CameraResult to the
 * subclass. The cameraState flag picks the mode, survives recreation together with
 * needShowCardReaderButton, and drives frame overlays, titles and the swap button.
 */
package com.cylatra.easyapp.android.ui.reuseable.kyc

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.centerToast
import com.cylatra.easyapp.android.ui.camera.TakePhotoViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.util.ml.VisionEdgeUtility
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import com.cylatra.easyapp.android.widget.TitlebarView
import com.theartofdev.edmodo.cropper.CropImageView

import org.koin.android.ext.android.inject

/**
 * Reuseable camera activity for taking and cropping a photo of an ID card.
 */
abstract class ReuseableScanIdCardActivity : EasyAppActivity() {

    /**
     * Read from the launch arguments or saved state and written back on save, under the same key;
     * the card reader button's visibility itself comes from showCardReaderButton().
     */
    protected var needShowCardReaderButton: Boolean = false
    /**
     * false is CARD_STATE and true is NITI_STATE; only CARD_STATE makes a captured photo pass face
     * detection before cropping.
     */
    protected var cameraState: Boolean = false

    private lateinit var takePhotoViewModel: TakePhotoViewModel

    /**
     * Resolved lazily through Koin on first use, so the activity must be attached to a Koin
     * context before a photo result arrives.
     */
    private val visionEdgeUtility: VisionEdgeUtility by inject()
    protected val storageUtility: StorageUtility by inject()
    protected val bitmapUtility: BitmapUtility by inject()

    abstract fun onTakePhotoComplete(cameraResult: CameraResult)

    override fun bindView() = Unit

    override fun initialize() = Unit

    override fun prepare() {

        takePhotoViewModel = bindViewModel(
                cls = TakePhotoViewModel::class.java)

        // Bound to this activity's lifecycle, so camera results reach takePhotoLiveDataObserver
        // only while the activity is active and stop after it is destroyed.
        takePhotoViewModel.cameraResult.observe(
                this,
                takePhotoLiveDataObserver)

        findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_id_card_title_bar_view_camera)
                .showHomeButton(showHomeButton())

        findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_id_card_title_bar_view_camera)
                .setOnBackClick { onBackPressed() }

        findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_id_card_title_bar_view_camera)
                .setOnHomeClick { onHomeButtonClick() }

        findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_id_card_title_bar_view_cropping)
                .setOnBackClick { onCroppingBackButtonClick() }

        findViewById<ImageButton>(R.id.easyapp_activity_pi_scan_id_card_button_scan_id_card)
                .setOnClickListener { takePhoto() }

        findViewById<Button>(R.id.easyapp_activity_pi_scan_id_card_text_view_cropping_confirm)
                .setOnClickListener { onConfirmCropping() }

        findViewById<ImageButton>(R.id.easyapp_activity_pi_scan_id_card_button_card_reader)
                .setOnClickListener { onCardReaderButtonClick() }

        // swapState runs first, so cameraState and the overlays already show the new mode when the
        // subclass's onSwapCameraButtonClick runs.
        findViewById<ImageButton>(R.id.easyapp_activity_pi_scan_id_card_button_swap_camera)
                .setOnClickListener {
                    swapState()
                    onSwapCameraButtonClick()
                }

        // Starts on the camera screen with the crop container and confirm button hidden.
        showCamera()
    }

    override fun restore() = Unit

    override fun restoreArgument(bundle: Bundle) {
        // A missing key falls back to CARD_STATE, so a caller that passes nothing gets card mode.
        this.needShowCardReaderButton = bundle.getBoolean(NEED_SHOW_CARD_READER_BUTTON)
        this.cameraState = bundle.getBoolean(EXTRA_CAMERA_STATE, CARD_STATE)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        this.needShowCardReaderButton = savedInstanceState.getBoolean(NEED_SHOW_CARD_READER_BUTTON)
        // The plain default here is false, which equals CARD_STATE, so both restore paths agree on
        // the fallback mode.
        this.cameraState = savedInstanceState.getBoolean(EXTRA_CAMERA_STATE)
    }

    /**
     * Applies the current cameraState to the views, so cameraState must already be set by
     * restoreArgument or restoreInstanceState.
     */
    override fun setup() {
        updateState()
        if (showCardReaderButton()) {
            findViewById<ImageButton>(R.id.easyapp_activity_pi_scan_id_card_button_card_reader)
                    .visibility = View.VISIBLE
            findViewById<TextView>(R.id.easyapp_activity_pi_scan_id_card_text_view_card_reader)
                    .visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the card reader button's layout space, while the swap camera views
            // below use GONE and collapse.
            findViewById<ImageButton>(R.id.easyapp_activity_pi_scan_id_card_button_card_reader)
                    .visibility = View.INVISIBLE
            findViewById<TextView>(R.id.easyapp_activity_pi_scan_id_card_text_view_card_reader)
                    .visibility = View.INVISIBLE
        }

        if (showSwapCamera()) {
            showSwapCameraView()
        } else {
            hideSwapCameraView()
        }
    }

    override fun setupLayoutView(): Int = R.layout.easyapp_activity_pi_scan_id_card

    override fun saveInstanceState(outState: Bundle) {
        outState.putBoolean(NEED_SHOW_CARD_READER_BUTTON, needShowCardReaderButton)
        outState.putBoolean(EXTRA_CAMERA_STATE, cameraState)
    }

    /**
     * Each emitted result is read back from storage by file name and decoded before entering the
     * validation chain.
     */
    private val takePhotoLiveDataObserver: Observer<CameraResult> = Observer<CameraResult> { result ->
        val bitmap = getBitmap(result = result)
        onClearPhoto(bitmap)
    }

    private fun onClearPhoto(bitmap: Bitmap) {
        // Card mode: a failed face check shows the invalid-photo toast and stays on the camera
        // screen. NITI mode: the bitmap goes straight to card-area detection.
        if (!cameraState) processIdVerify(bitmap, onSuccess = { onValidCard(bitmap) }, onFailure = ::onInvalidCardPhoto) else onValidCard(bitmap)
    }


    private fun onValidCard(bitmap: Bitmap) {
        processCardArea(bitmap = bitmap, onNext = { rect -> onCardAreaDetected(bitmap, rect) })
    }

    /**
     * Reached on both detection success and failure; a null rect leaves the crop view's own
     * default crop window in place.
     */
    private fun onCardAreaDetected(bitmap: Bitmap, rect: Rect?) {

        hideImageProcessLoading()
        // The bitmap is set before setCropRect so the rectangle applies to this image and not to
        // the previous one.
        findViewById<CropImageView>(R.id.easyapp_activity_pi_scan_id_card_crop_image_view_id_card).setImageBitmap(bitmap)

        rect?.let {
            findViewById<CropImageView>(R.id.easyapp_activity_pi_scan_id_card_crop_image_view_id_card)
                    .setCropRect(it)
        }

        showCropImage()
    }

    private fun getBitmap(result: CameraResult): Bitmap {
        // A null filename is passed on as an empty string rather than stopping the read.
        val bitmapByte = storageUtility.getByteArrayFromInternalStorage(filename = result.filename
                ?: "")
        return bitmapUtility.convertToBitmap(
                data = bitmapByte,
                orientation = result.orientation)
    }

    abstract fun showCardReaderButton(): Boolean

    abstract fun showHomeButton(): Boolean

    abstract fun showSwapCamera(): Boolean

    abstract fun onHomeButtonClick()

    abstract fun onCardReaderButtonClick()

    abstract fun onSwapCameraButtonClick()

    /**
     * Callbacks default to null, so a caller can run detection without reacting to one outcome or
     * both.
     */
    private fun processIdVerify(bitmap: Bitmap, onSuccess: (() -> Unit)? = null, onFailure: (() -> Unit)? = null) {
        visionEdgeUtility.processFaceDetection(
                bitmap = bitmap,
                onSuccess = onSuccess,
                onFailure = onFailure)
    }

    /**
     * Failure is turned into a null rect, so a photo that passed validation always reaches the
     * crop screen, with or without a detected card area.
     */
    private fun processCardArea(bitmap: Bitmap, onNext: ((rect: Rect?) -> Unit)?) {
        visionEdgeUtility.process(
                bitmap = bitmap,
                onSuccess = { rect -> onNext?.invoke(rect) },
                onFailure = { onNext?.invoke(null) })
    }

    private fun onInvalidCardPhoto() {
        hideImageProcessLoading()
        centerToast(R.string.easyapp_pi_invalid_card_photo)
    }

    /**
     * The scan and card reader buttons stay disabled from here until onCardAreaDetected or
     * onInvalidCardPhoto re-enables them, which blocks a second capture while one is in flight.
     */
    private fun takePhoto() {
        showImageProcessLoading()
        takePhotoViewModel.takePhoto(filename = FILE_NAME)
    }

    /**
     * Protected so subclasses can also return to the camera; clearing the image keeps a stale
     * photo from showing on the next crop.
     */
    protected fun backFromCrop() {
        showCamera()
        findViewById<CropImageView>(R.id.easyapp_activity_pi_scan_id_card_crop_image_view_id_card)
                .clearImage()
    }

    private fun onCroppingBackButtonClick() {
        backFromCrop()
    }

    /**
     * The cropped bitmap overwrites FILE_NAME, the same name used for capture, so the raw photo is
     * replaced and the subclass receives that file with orientation 0.
     */
    private fun onConfirmCropping() {
        val cropped = findViewById<CropImageView>(R.id.easyapp_activity_pi_scan_id_card_crop_image_view_id_card)
        storageUtility.saveBitmapToInternalStorage(
                bitmap = cropped.croppedImage,
                filename = FILE_NAME)
        val cameraResult = CameraResult(filename = FILE_NAME, orientation = 0)
        onTakePhotoComplete(cameraResult)
    }

    /**
     * Camera and crop containers are shown as mutually exclusive; the confirm button follows the
     * crop container.
     */
    private fun showCamera() {
        findViewById<ConstraintLayout>(R.id.easyapp_activity_pi_scan_id_card_layout_camera_container).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.easyapp_activity_pi_scan_id_card_layout_cropping_container).visibility = View.GONE
        findViewById<Button>(R.id.easyapp_activity_pi_scan_id_card_text_view_cropping_confirm).visibility = View.GONE
    }

    private fun showCropImage() {
        findViewById<ConstraintLayout>(R.id.easyapp_activity_pi_scan_id_card_layout_camera_container).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.easyapp_activity_pi_scan_id_card_layout_cropping_container).visibility = View.VISIBLE
        findViewById<Button>(R.id.easyapp_activity_pi_scan_id_card_text_view_cropping_confirm).visibility = View.VISIBLE
    }

    /**
     * Pairs with hideImageProcessLoading; showLoading and dismissDialog come from EasyAppActivity.
     */
    private fun showImageProcessLoading() {
        showLoading()
        findViewById<ImageButton>(R.id.easyapp_activity_pi_scan_id_card_button_scan_id_card).isEnabled = false
        findViewById<ImageButton>(R.id.easyapp_activity_pi_scan_id_card_button_card_reader).isEnabled = false
    }

    private fun hideImageProcessLoading() {
        dismissDialog()
        findViewById<ImageButton>(R.id.easyapp_activity_pi_scan_id_card_button_scan_id_card).isEnabled = true
        findViewById<ImageButton>(R.id.easyapp_activity_pi_scan_id_card_button_card_reader).isEnabled = true
    }

    private fun showSwapCameraView() {
        findViewById<ImageButton>(R.id.easyapp_activity_pi_scan_id_card_button_swap_camera).visibility = View.VISIBLE
        findViewById<TextView>(R.id.easyapp_activity_pi_scan_id_card_text_view_swap_camera).visibility = View.VISIBLE
    }

    private fun hideSwapCameraView() {
        findViewById<ImageButton>(R.id.easyapp_activity_pi_scan_id_card_button_swap_camera).visibility = View.GONE
        findViewById<TextView>(R.id.easyapp_activity_pi_scan_id_card_text_view_swap_camera).visibility = View.GONE
    }

    /**
     * Flips between the two modes, so two taps return to the starting mode with its overlays
     * restored.
     */
    private fun swapState() {
        cameraState = !cameraState
        updateState()
    }

    /**
     * NITI mode shows the document frame and a swap button offering card mode; card mode shows the
     * card frame and a swap button offering NITI mode, and both title bars get the matching title.
     */
    private fun updateState() {
        when (cameraState) {
            NITI_STATE -> {
                findViewById<ImageButton>(R.id.easyapp_activity_pi_scan_id_card_button_swap_camera)
                        .setImageDrawable(ContextCompat.getDrawable(this@ReuseableScanIdCardActivity,
                                R.drawable.easyapp_pi_selector_button_swap_camera_card))
                findViewById<TextView>(R.id.easyapp_activity_pi_scan_id_card_text_view_swap_camera)
                        .text = getString(R.string.easyapp_pi_swap_camera_card)

                findViewById<ImageView>(R.id.easyapp_activity_pi_scan_id_docment_imv_frame).visibility =
                        View.VISIBLE

                findViewById<ImageView>(R.id.easyapp_activity_pi_scan_id_card_imv_frame).visibility =
                        View.GONE

                findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_id_card_title_bar_view_camera)
                        .setText(R.string.easyapp_niti_capture_title)

                findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_id_card_title_bar_view_cropping)
                        .setText(R.string.easyapp_niti_capture_title)
            }
            else -> {
                findViewById<ImageButton>(R.id.easyapp_activity_pi_scan_id_card_button_swap_camera)
                        .setImageDrawable(ContextCompat.getDrawable(this@ReuseableScanIdCardActivity,
                                R.drawable.easyapp_pi_selector_button_swap_camera_niti))
                findViewById<TextView>(R.id.easyapp_activity_pi_scan_id_card_text_view_swap_camera)
                        .text = getString(R.string.easyapp_pi_swap_camera_niti)

                findViewById<ImageView>(R.id.easyapp_activity_pi_scan_id_docment_imv_frame).visibility =
                        View.GONE

                findViewById<ImageView>(R.id.easyapp_activity_pi_scan_id_card_imv_frame).visibility =
                        View.VISIBLE

                findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_id_card_title_bar_view_camera)
                        .setText(R.string.easyapp_card_capture_title)

                findViewById<TitlebarView>(R.id.easyapp_activity_pi_scan_id_card_title_bar_view_cropping)
                        .setText(R.string.easyapp_card_capture_title)
            }
        }
    }


    /**
     * CARD_STATE and NITI_STATE are the two Boolean values of cameraState, so the when in
     * updateState covers NITI_STATE and treats everything else as card mode.
     */
    companion object {
        const val CARD_STATE = false
        const val NITI_STATE = true
        /**
         * Shared file name for both the raw capture and the cropped result, so each new capture
         * replaces the previous one.
         */
        private const val FILE_NAME: String = "kyc_id_card_photo"
        const val NEED_SHOW_CARD_READER_BUTTON: String =
                "com.cylatra.easyapp.android.ui.camera.card.need_show_card_reader_button"
        const val EXTRA_CAMERA_STATE: String =
                "com.cylatra.easyapp.android.ui.camera.card.extra.camera_state"

    }
}
