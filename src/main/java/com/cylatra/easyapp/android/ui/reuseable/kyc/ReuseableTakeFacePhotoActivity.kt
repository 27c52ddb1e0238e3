/*
 * Captures a face photo for subclasses: a tap shows a loading dialog, disables the capture button
 * and asks the shared TakePhotoViewModel to take a picture under a fixed file name. When the view
 * model publishes a CameraResult, the observer loads that file from internal storage, turns it
 * into an oriented bitmap and runs face detection on it. Either detection outcome hides the
 * loading state and re-enables the button. A detected face gets two overlay heights written into
 * the result before onTakePhotoComplete receives it, and a miss shows a centered toast.
 */
package com.cylatra.easyapp.android.ui.reuseable.kyc

import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.view.doOnLayout
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.centerToast
import com.cylatra.easyapp.android.ui.camera.CameraPreviewFragment
import com.cylatra.easyapp.android.ui.camera.TakePhotoViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppActivity
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.util.ml.VisionEdgeUtility
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import kotlinx.android.synthetic.main.easyapp_activity_pi_take_photo.*
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class ReuseableTakeFacePhotoActivity : EasyAppActivity() {
    /**
     * Resolved on first access, so the view model and helpers are created only when prepare or the
     * capture flow first uses them.
     */
    protected val takePhotoViewModel by lazy { getViewModel<TakePhotoViewModel>() }
    protected val visionEdgeUtility by lazy { getKoin().rootScope.get<VisionEdgeUtility>() }
    protected val storageUtility by lazy { getKoin().rootScope.get<StorageUtility>() }
    protected val bitmapUtility by lazy { getKoin().rootScope.get<BitmapUtility>() }

    override fun initialize() {}

    /**
     * Receives the same CameraResult the view model emitted, with heightViewTop and heightFace
     * already filled in from the overlay views.
     */
    abstract fun onTakePhotoComplete(result: CameraResult)

    abstract fun onHomeButtonClick()

    /**
     * Read once in prepare, so a later change in the returned value does not update the title bar.
     */
    abstract fun showHomeButton(): Boolean

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_activity_pi_take_photo
    }

    override fun restoreArgument(bundle: Bundle) {}

    override fun restoreInstanceState(savedInstanceState: Bundle) {}

    override fun saveInstanceState(outState: Bundle) {}

    override fun bindView() {}

    override fun prepare() {
        // The activity is the lifecycle owner, so results are delivered only while it is at least
        // started.
        takePhotoViewModel.cameraResult.observe(this, cameraResultObserver)

        easyapp_activity_pi_take_photo_button_take_photo.setOnClickListener {
            takePhoto()
        }

        easyapp_activity_pi_take_photo_title_bar_view.showHomeButton(showHomeButton())
        easyapp_activity_pi_take_photo_title_bar_view.setOnBackClick {
            onBackPressed()
        }
        easyapp_activity_pi_take_photo_title_bar_view.setOnHomeClick {
            onHomeButtonClick()
        }
    }

    override fun setup() {
        // Each call adds a new preview fragment into the camera container of the layout chosen in
        // setupLayoutView.
        supportFragmentManager.beginTransaction()
            .add(R.id.easyapp_activity_pi_take_photo_camera_container, CameraPreviewFragment.newInstance())
            .commit()
    }

    override fun restore() {}

    /**
     * Decoding and face detection start as soon as a result arrives, while the loading dialog from
     * takePhoto is still showing.
     */
    private val cameraResultObserver =
        Observer<CameraResult> { result ->
            getBitmap(result)
                .let { bitmap ->
                    onClearPhoto(bitmap, result)
                }
        }

    private fun onClearPhoto(bitmap: Bitmap, result: CameraResult) {
        bitmap.processFaceDetection({
            onFaceDetected(result)
        }, {
            onInvalidFacePhoto()
        })
    }

    private fun getBitmap(result: CameraResult): Bitmap {
        return bitmapUtility.convertToBitmap(
            storageUtility.getByteArrayFromInternalStorage(result.filename.orEmpty()),
            result.orientation
        )
    }

    /**
     * Both callbacks default to null and are passed to VisionEdgeUtility unchanged.
     */
    private fun Bitmap.processFaceDetection(
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ) {
        visionEdgeUtility.processFaceDetection(
            this,
            onSuccess,
            onFailure,
        )
    }

    private fun onInvalidFacePhoto() {
        // Re-enabling the button lets the user retake the photo after a rejected one.
        hideImageProcessLoading()
        centerToast(R.string.easyapp_pi_invalid_face_photo)
    }

    private fun onFaceDetected(result: CameraResult) {
        hideImageProcessLoading()
        // Both overlay views must be laid out before their heights can be read
        easyapp_activity_pi_take_photo_view_center_pointer.doOnLayout { viewCenter ->
            easyapp_activity_pi_take_photo_view_shadow_top.doOnLayout { viewTop ->
                result.run {
                    // The result is changed in place before it goes to the subclass. Example: a
                    // 300 px top shadow gives heightViewTop 400, and a 500 px center pointer gives
                    // heightFace 680.
                    heightViewTop = viewTop.height + 100
                    heightFace = viewCenter.height + 180
                    onTakePhotoComplete(this)
                }
            }
        }
    }

    private fun takePhoto() {
        showImageProcessLoading()
        // Every capture passes the same file name, so successive results all refer to that one
        // name.
        takePhotoViewModel.takePhoto(FILE_NAME)
    }

    private fun showImageProcessLoading() {
        showLoading()
        // The button stays disabled until detection succeeds or fails, which blocks a second
        // capture while one is still being processed.
        easyapp_activity_pi_take_photo_button_take_photo.isEnabled = false
    }

    private fun hideImageProcessLoading() {
        dismissDialog()
        easyapp_activity_pi_take_photo_button_take_photo.isEnabled = true
    }

    companion object {
        private const val FILE_NAME = "kyc_face_photo"
    }
}
