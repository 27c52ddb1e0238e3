/*
 * Shows a live preview from the legacy android.hardware.Camera on a TextureView and takes a photo
 * whenever a filename arrives through the shared TakePhotoViewModel. Setup runs through
 * setupCamera from two places: onStart when the texture is already available, or
 * onSurfaceTextureAvailable when it becomes ready. setupCamera opens the camera through
 * CameraUtility, picks picture and preview sizes, focus mode and orientation, then starts the
 * preview. When a picture is taken, the JPEG bytes are saved under the requested filename and a
 * CameraResult with the display rotation is posted back through the view model. The camera is
 * stopped and released in onStop and when the surface is destroyed.
 */
package com.cylatra.easyapp.android.ui.camera

import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.AudioManager
import android.media.MediaActionSound
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.TextureView
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.helper.legacy.instantcamera.CameraUtility
import com.cylatra.easyapp.android.ui.core.EasyAppFragment
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.io.IOException

class CameraPreviewFragment
    : EasyAppFragment()
    , TextureView.SurfaceTextureListener
    , Camera.AutoFocusCallback
    , Camera.ShutterCallback
    , Camera.PreviewCallback {

    // Assigned only in prepare, and only when an activity is attached; the observer and
    // onPhotoTaken both rely on it.
    private lateinit var takePhotoViewModel: TakePhotoViewModel
    // Stays null until the open callback delivers a camera, and every use goes through ?., so
    // calls made before opening do nothing.
    private var camera: Camera? = null

    private val cameraUtility: CameraUtility by inject()
    private val storageUtility: StorageUtility by inject()

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_fragment_camera_preview
    }

    override fun restoreArgument(bundle: Bundle) {
    }

    override fun prepare() {
        activity?.let {
            // Bound with the hosting activity passed in, so the photo request and the result
            // travel through that instance rather than one scoped to this fragment.
            takePhotoViewModel = bindSharedViewModel(it, TakePhotoViewModel::class.java)
            // Observed with this fragment as lifecycle owner; each filename delivered triggers one
            // takePhoto call.
            takePhotoViewModel.takePhoto.observe(this, takePhotoObserver)
        }
    }

    override fun bindView(view: View) {
    }

    override fun initialize() {
    }

    override fun setup() {
        // Registering the listener here lets onSurfaceTextureAvailable open the camera once the
        // texture first becomes ready.
        view!!.findViewById<TextureView>(R.id.easyapp_fragment_camera_preview_texture_view_camera).surfaceTextureListener = this
        view!!.findViewById<TextureView>(R.id.easyapp_fragment_camera_preview_texture_view_camera).setOnClickListener(
            View.OnClickListener {
                // Tapping the preview asks for another autofocus pass.
                refocus()
            })
    }

    override fun saveInstanceState(outState: Bundle) {
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun restore() {
    }

    override fun onStart() {
        super.onStart()

        // If the texture is already available, as when returning from onStop, the availability
        // callback is not fired again, so the camera is reopened here with the view's current
        // size.
        if(view!!.findViewById<TextureView>(R.id.easyapp_fragment_camera_preview_texture_view_camera).isAvailable) {
            val width = view!!.findViewById<TextureView>(R.id.easyapp_fragment_camera_preview_texture_view_camera).width
            val height = view!!.findViewById<TextureView>(R.id.easyapp_fragment_camera_preview_texture_view_camera).height
            setupCamera(width, height) {
                val textureSurface = view!!.findViewById<TextureView>(R.id.easyapp_fragment_camera_preview_texture_view_camera).surfaceTexture
                startCameraPreview(textureSurface)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Releasing on every stop is paired with the reopen in onStart.
        stopCamera()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Detaching the listener keeps later texture callbacks from reaching the destroyed
        // fragment.
        view?.findViewById<TextureView>(R.id.easyapp_fragment_camera_preview_texture_view_camera)?.surfaceTextureListener = null
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        setupCamera(width, height) { startCameraPreview(surface) }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
        stopCamera()
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
    }

    override fun onAutoFocus(isFocus: Boolean, camera: Camera?) {
        playFocusSound()
    }

    override fun onShutter() {
        playShutterSound()
    }

    /**
     * Setup camera with required expected size
     */
    private fun setupCamera(width: Int, height: Int, onSetupComplete: () -> Unit) {
        // The callback may deliver null; the field is set either way and onSetupComplete still
        // runs, so startCameraPreview then does nothing.
        cameraUtility.openDefaultCameraWithRetry(
            onOpenCompleted = {
                this@CameraPreviewFragment.camera = it
                it?.let {
                    val parameters = it.parameters
                    val previewSize = parameters.run {
                        // The picture size goes through the same best-size routine as the preview,
                        // against the view's width and height; if it returns null, the camera
                        // keeps its default picture size.
                        val pictureSize = cameraUtility.getBestPreviewSize(supportedPictureSizes.map { size -> CameraUtility.Size(size.width, size.height) }, width, height)
                        pictureSize?.let { setPictureSize(pictureSize.width, pictureSize.height) }
                        val previewSize = cameraUtility.getBestPreviewSize(supportedPreviewSizes.map { size -> CameraUtility.Size(size.width, size.height) }, width, height)
                        previewSize?.let { setPreviewSize(previewSize.width, previewSize.height) }
                        cameraUtility.getAutoFocusMode(supportedFocusModes)?.let { autoFocusMode ->
                            focusMode = autoFocusMode
                        }
                        // Zoom is reset to its lowest level only where the camera reports zoom
                        // support.
                        if (isZoomSupported)
                            zoom = 0
                        previewSize
                    }
                    // getParameters hands back a separate object, so none of the changes above
                    // take effect until it is assigned back here.
                    it.parameters = parameters
                    it.setDisplayOrientation(cameraUtility.getCameraDisplayOrientation(activity!!))

                    previewSize?.let {
                        // The preview's height and width are passed in swapped order, so a
                        // 1280x720 preview is fitted into the view as 720 wide by 1280 high.
                        view!!.findViewById<TextureView>(R.id.easyapp_fragment_camera_preview_texture_view_camera).setTransform(cameraUtility.getCropCenterScaleMatrix(width, height, previewSize.height, previewSize.width))
                    }
                }
                onSetupComplete.invoke()
            })
    }

    /**
     * Start camera preview
     */
    private fun startCameraPreview(surfaceTexture: SurfaceTexture) {
        try {
            // An IOException from setting the texture is only logged, and the preview is then not
            // started.
            camera?.setPreviewTexture(surfaceTexture)
            camera?.startPreview()
        } catch (exception: IOException) {
            Timber.e("Error start camera preview: ${exception.message}")
        }
    }

    /**
     * Stop camera preview
     */
    private fun stopCamera() {
        try {
            // Any exception from stopping or releasing is logged and swallowed, so lifecycle
            // callbacks never fail here.
            camera?.stopPreview()
            camera?.release()
        } catch (exception: Exception) {
            Timber.e("Error stop camera preview: ${exception.message}")
            exception.printStackTrace()
        }
    }

    /**
     * Observer to take photo
     */
    private val takePhotoObserver = Observer<String> { filename ->
        takePhoto(filename)
    }

    /**
     * Request take photo
     */
    private fun takePhoto(filename: String) {
        // Passing this as the shutter callback triggers onShutter, which plays the click; raw
        // image data is not requested. A second tap while a picture is being taken is ignored.
        try {
            // The JPEG callback carries the requested filename to onPhotoTaken; a RuntimeException
            // from takePicture is only logged.
            camera?.takePicture(this, null, Camera.PictureCallback { data, _ -> onPhotoTaken(data, filename) })
        } catch (e: RuntimeException) {
            Timber.e("Error take photo: ${e.message}")
        }
    }

    /**
     * On photo taken
     */
    private fun onPhotoTaken(data: ByteArray, filename: String) {
        savePhotoToInternalStorage(data, filename)

        // The rotation reported is the display orientation; the saved bytes are not rotated here,
        // so whoever reads CameraResult must apply it.
        val rotation = cameraUtility.getCameraDisplayOrientation(activity!!)
        val result = CameraResult(filename, rotation)
        takePhotoViewModel.setCameraResult(result)

        // The camera stops its preview after taking a picture, so the preview is restarted here
        // once the result is posted.
        camera?.startPreview()
    }

    /**
     * Save photo to internal storage
     */
    private fun savePhotoToInternalStorage(bytes: ByteArray, filename: String) {
        storageUtility.saveByteArrayToInternalStorage(bytes, filename)
    }

    /**
     * Refocus the camera
     */
    private fun refocus() {
        // Each tap starts a new focus pass; onAutoFocus plays the sound whether or not focus
        // succeeded. A tap while a picture is being taken is ignored.
        try {
            camera?.autoFocus(this@CameraPreviewFragment)
        } catch (e: RuntimeException) {
            Timber.e("Error auto focus: ${e.message}")
        }
    }

    /**
     * Play shutter sound
     */
    private fun playShutterSound() {
        try {
            // MediaPlayer.create returns null if the file cannot be played, so start then throws
            // and the catch falls back to MediaActionSound, which plays only in normal ringer
            // mode.
            val mp = MediaPlayer.create(context, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"))
            mp.start()
        } catch (exception: Exception) {
            context?.let {
                val am = ContextCompat.getSystemService(it, AudioManager::class.java)
                if (am != null && am.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    val sound = MediaActionSound()
                    sound.play(MediaActionSound.SHUTTER_CLICK)
                }
            }
        }
    }

    /**
     * Play focus sound
     */
    private fun playFocusSound() {
        // A new MediaActionSound is created for every focus callback.
        val sound = MediaActionSound()
        sound.play(MediaActionSound.FOCUS_COMPLETE)
    }

    companion object {
        const val REQUEST_CODE = 3132

        private const val EXPECT_PHOTO_WIDTH = 600
        private const val EXPECT_PHOTO_HEIGHT = 600

        /**
         * The arguments bundle is left empty, which matches restoreArgument reading nothing.
         */
        fun newInstance(): CameraPreviewFragment {
            val cameraPreviewFragment = CameraPreviewFragment()

            val args = Bundle()

            cameraPreviewFragment.arguments = args

            return cameraPreviewFragment
        }
    }
}
