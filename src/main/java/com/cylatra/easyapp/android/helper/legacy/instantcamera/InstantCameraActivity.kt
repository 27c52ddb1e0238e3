/*
 * Shows a live preview from the default camera on a TextureView and returns one captured photo to
 * the calling activity. The camera is opened and configured in onStart when the texture already
 * exists, or else when the texture becomes available. It is released in onStop or when the texture
 * is destroyed, and the camera field is cleared each time, so the next start opens a fresh one.
 * Tapping the preview asks for autofocus and the button starts a capture, with the activity itself
 * acting as focus, shutter and picture callback. The result carries the image bytes and the
 * display orientation, or RESULT_CANCELED on back.
 */
package com.cylatra.easyapp.android.helper.legacy.instantcamera

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.MediaActionSound
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.cylatra.easyapp.android.R
import com.cylatra.library.mychannel.instantcamera.CameraUtil
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.io.IOException

class InstantCameraActivity : AppCompatActivity(),
        TextureView.SurfaceTextureListener,
        Camera.AutoFocusCallback,
        Camera.ShutterCallback,
        Camera.PictureCallback {

    companion object {

        private val TAG: String by lazy { InstantCameraActivity::class.java.simpleName }
        const val REQUEST_CODE = 3132
        const val REQUEST_CROP_CODE = 3245

        const val KEY_PHOTO = "key_photo"
        const val KEY_ORIENTATION = "key_orientation"

        /**
         * Target size passed to getBestPictureSize; the camera is set to whichever supported size
         * that call returns.
         */
        private const val EXPECT_PHOTO_WIDTH = 800
        private const val EXPECT_PHOTO_HEIGHT = 600
    }

    private val btnTakePhoto: ImageButton by lazy { findViewById<View>(R.id.btn_take_photo) as ImageButton }
    private val tvCameraContainer: TextureView by lazy { findViewById<View>(R.id.tv_camera_container) as TextureView }

    private val cameraUtility: CameraUtility by inject()
    /**
     * Opened when the camera is set up and cleared when it is released. A null result means no camera
     * could be opened, so every use goes through a safe call.
     */
    private var camera: Camera? = null
    /**
     * Blocks a second capture or a focus request while a picture is pending; it is cleared only in
     * stopCamera, because onPictureTaken finishes the activity.
     */
    private var isCapturing = false

    //*********************************************************************************************
    // Lifecycle
    //*********************************************************************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_instant_camera)

        setupView()
    }

    private fun setupView() {
        tvCameraContainer.surfaceTextureListener = this
        tvCameraContainer.setOnClickListener { refocus() }
        btnTakePhoto.setOnClickListener { takePhoto() }
    }

    override fun onStart() {
        super.onStart()
        // When the activity restarts with its texture still alive, onSurfaceTextureAvailable does
        // not fire again, so the camera must be reopened here.
        if (tvCameraContainer.isAvailable) {
            setupCamera(tvCameraContainer.width, tvCameraContainer.height)
            startCameraPreview(tvCameraContainer.surfaceTexture)
        }
    }

    override fun onStop() {
        super.onStop()
        // Releasing here frees the camera while the activity is hidden and leaves the field null,
        // so the next onStart opens it again.
        stopCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener so later texture events do not reach a destroyed activity.
        tvCameraContainer.surfaceTextureListener = null

    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    //*********************************************************************************************
    // Listener
    //*********************************************************************************************

    //===============================
    // TextureView.SurfaceTextureListener
    //===============================

    override fun onSurfaceTextureAvailable(
            surfaceTexture: SurfaceTexture, width: Int, height: Int) {

        setupCamera(width, height)
        startCameraPreview(surfaceTexture)
    }

    override fun onSurfaceTextureSizeChanged(
            surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        stopCamera()

        // Returning true lets the TextureView release the SurfaceTexture itself once the camera
        // has stopped drawing to it.
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    //===============================
    // Camera.AutoFocusCallback
    //===============================

    override fun onAutoFocus(success: Boolean, cam: Camera) {
        // The sound plays whether or not focusing succeeded.
        playFocusSound()
    }

    //===============================
    // Camera.ShutterCallback
    //===============================

    override fun onShutter() {
        playShutterSound()
    }

    //===============================
    // Camera.PictureCallback
    //===============================

    override fun onPictureTaken(data: ByteArray, cam: Camera) {
        val intent = Intent()
        // The orientation is sent alongside the bytes, which are returned unrotated, so the
        // receiver must apply it.
        intent.putExtra(KEY_ORIENTATION, CameraUtil.getInstance().getCameraDisplayOrientation(this))
        intent.putExtra(KEY_PHOTO, data)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    //*********************************************************************************************
    // Business Logic
    //*********************************************************************************************

    private fun setupCamera(width: Int, height: Int) {
        // An existing camera is reused, so running from both onStart and onSurfaceTextureAvailable
        // opens it only once. If no camera opens, everything after this is skipped and no preview
        // starts.
        if (camera == null) camera = cameraUtility.openDefaultCamera()
        camera?.let {
            val params = it.parameters
            val bestPictureSize = CameraUtil.getInstance().getBestPictureSize(
                    params.supportedPictureSizes, EXPECT_PHOTO_WIDTH, EXPECT_PHOTO_HEIGHT)
            params.setPictureSize(bestPictureSize.width, bestPictureSize.height)
            // The parameters object is a copy, so the chosen picture size only takes effect once
            // it is written back.
            it.parameters = params
            it.setDisplayOrientation(CameraUtil.getInstance().getCameraDisplayOrientation(this))
        }
    }

    private fun startCameraPreview(surfaceTexture: SurfaceTexture) {
        try {
            // With a null camera both calls are skipped without error.
            camera?.setPreviewTexture(surfaceTexture)
            camera?.startPreview()
        } catch (e: IOException) {
            Timber.e("Error start camera preview: ${e.message}")
            e.printStackTrace()
        }
    }

    private fun stopCamera() {
        try {
            camera?.stopPreview()
            camera?.release()
        } catch (e: Exception) {
            Timber.e("Error stop camera preview: ${e.message}")
            e.printStackTrace()
        }
        camera = null
        isCapturing = false
    }

    //*********************************************************************************************
    // UI Logic
    //*********************************************************************************************

    private fun takePhoto() {
        if (isCapturing) return
        camera?.let {
            isCapturing = true
            // Arguments are shutter callback, raw callback (none) and JPEG callback, so onShutter
            // plays the click and onPictureTaken receives the JPEG bytes.
            it.takePicture(this, null, this)
        }
    }

    private fun refocus() {
        // Focus requests are ignored while a capture is in progress.
        if (isCapturing) return
        camera?.autoFocus(this)
    }

    private fun playShutterSound() {
        val sound = MediaActionSound()
        sound.play(MediaActionSound.SHUTTER_CLICK)
    }

    private fun playFocusSound() {
        val sound = MediaActionSound()
        sound.play(MediaActionSound.FOCUS_COMPLETE)
    }



}
