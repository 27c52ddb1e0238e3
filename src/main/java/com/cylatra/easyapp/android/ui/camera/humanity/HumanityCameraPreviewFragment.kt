/*
 * Shows a camera preview with face tracking and takes a photo each time the shared
 * TakePhotoViewModel's takePhoto value changes, keeping it only if HumanityFaceManager reports a
 * smile. setup resets the face manager, builds a FaceDetector whose trackers draw on the
 * faceOverlay view and receive the same face manager, then builds either a Camera2Source or a
 * CameraSource and starts the preview. Lifecycle callbacks stop the preview on pause and stop and
 * restart it on a later resume. A capture runs takePicture, then one of the two picture callbacks,
 * then onPhotoTaken. onPhotoTaken either restarts the preview with a smile prompt or saves the
 * bytes and posts a CameraResult.
 */
package com.cylatra.easyapp.android.ui.camera.humanity

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.hardware.Camera
import android.media.AudioManager
import android.media.Image
import android.media.MediaActionSound
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.face.FaceDetector
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.helper.legacy.instantcamera.CameraUtility
import com.cylatra.easyapp.android.ui.camera.TakePhotoViewModel
import com.cylatra.easyapp.android.ui.core.EasyAppFragment
import com.cylatra.easyapp.android.util.BitmapUtility
import com.cylatra.easyapp.android.util.StorageUtility
import com.cylatra.easyapp.android.vo.ui.camera.CameraResult

import java.io.IOException

import org.koin.android.ext.android.inject

import th.co.bribeza.kyc_lib.humanity_check.GraphicFaceTrackerFactory
import th.co.bribeza.kyc_lib.humanity_check.HumanityFaceManager
import th.co.bribeza.kyc_lib.humanity_check.OnFaceEventListener
import th.co.bribeza.kyc_lib.humanity_check.FaceEvent
import th.co.bribeza.kyc_lib.humanity_check.camera_control.Camera2Source
import th.co.bribeza.kyc_lib.humanity_check.camera_control.CameraSource
import th.co.bribeza.kyc_lib.humanity_check.camera_control.CameraSourcePreview
import th.co.bribeza.kyc_lib.humanity_check.face_detect_camera.GraphicOverlay
import th.co.bribeza.kyc_lib.utils.ImageFileTemp

class HumanityCameraPreviewFragment : EasyAppFragment() {

    /**
     * Set true by both picture callbacks as soon as a captured image arrives.
     */
    private var isPreviewCapture = false
    private var mCamera2Source: Camera2Source? = null
    private var mCameraSource: CameraSource? = null
    private var previewFaceDetector: FaceDetector? = null
    private lateinit var takePhotoViewModel: TakePhotoViewModel
    /**
     * Selects the Camera2Source path or the CameraSource path in setup, onResume, takePicture and
     * startCameraSource. createCameraSourceFront clears it when the built Camera2Source is not
     * native.
     */
    private var useCamera2 = false
    /**
     * Becomes true in onPause, so onResume restarts the preview only after a pause has stopped it.
     */
    private var wasActivityResumed = false
    private val storageUtility: StorageUtility by inject()
    private val bitmapUtility: BitmapUtility by inject()
    private val cameraUtility: CameraUtility by inject()
    /**
     * Cleared at the end of setup, so onResume does not start the camera before setup has built
     * it.
     */
    private var isFirstCreate = true
    /**
     * Shared by the detector's tracker factory and by the smile check in onPhotoTaken.
     */
    private val humanityFaceManager: HumanityFaceManager = HumanityFaceManager()

    companion object {

        private const val FILE_NAME = "any_photo"
        const val REQUEST_CODE = 3132

        fun newInstance(): HumanityCameraPreviewFragment {
            return HumanityCameraPreviewFragment()
        }
    }

    // Use for take-in-livecamera
    val cameraSourceShutterCallback = CameraSource.ShutterCallback {
        // Intentionally nothing
    }

    // Use for take-in-livecamera
    val cameraSourcePictureCallback = CameraSource.PictureCallback {

        // Stores the bitmap in a static holder, replacing any earlier face image.
        ImageFileTemp.image_file_Face = it

        isPreviewCapture = true

        // The bitmap is re-encoded into bytes so both camera paths reach onPhotoTaken with a byte
        // array.
        val bytes = bitmapUtility.convertToByteArray(it)
        onPhotoTaken(bytes, FILE_NAME)

    }

    val camera2SourceShutterCallback: Camera2Source.ShutterCallback = object : Camera2Source.ShutterCallback {
        override fun onShutter() {

        }
    }

    val camera2SourcePictureCallback: Camera2Source.PictureCallback = object : Camera2Source.PictureCallback {
        override fun onPictureTaken(image: Image) {
            // Copies the first plane's whole buffer, sized by its capacity, and decodes it with
            // BitmapFactory as encoded image data.
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.capacity())
            buffer.get(bytes)

            val imageFaceBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, null)

            // To catch last image from camera if not capture image in preview mode
            if (ImageFileTemp.image_file_Face == null) {
                ImageFileTemp.image_file_Face = imageFaceBitmap
            }

            isPreviewCapture = true

            onPhotoTaken(bytes, FILE_NAME)
        }
    }

    var overlayViewCallback: Camera2Source.IOverlayView = object : Camera2Source.IOverlayView {

        override fun setRect(rect: Rect) {

        }
    }

    override fun prepare() {

        activity?.let {
            // ViewModel
            takePhotoViewModel = bindSharedViewModel(it, TakePhotoViewModel::class.java)
            takePhotoViewModel.takePhoto.observe(this, takePhotoObserver)
        }

    }

    override fun bindView(view: View) {

    }

    override fun setup() {

        // Builds the detector and the chosen source first, because startCameraSource does nothing
        // while that source is null.
        setCameraFaceDetect()
        if (useCamera2) {
            createCameraSourceFront()
        } else {
            startCameraSource()
        }
        // Puts the face manager into its not-smiling state so a capture needs a fresh smile.
        resetCameraFaceDetect()
        isFirstCreate = false
    }

    override fun initialize() {

    }

    override fun restore() {

    }

    override fun setupLayoutView(): Int {
        return R.layout.easyapp_fragment_humanity_camera_preview
    }

    override fun restoreArgument(bundle: Bundle) {

    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun saveInstanceState(outState: Bundle) {

    }

    override fun onStop() {
        super.onStop()
        stopCameraSource()
    }

    override fun onResume() {
        super.onResume()

        // On the first resume wasActivityResumed is still false, so nothing restarts. After a
        // pause and a resume the preview is restarted with the existing source.
        if (!isFirstCreate && wasActivityResumed) {
            if (useCamera2) {
                createCameraSourceFront()
            } else {
                startCameraSource()
            }
        }

        // Runs on every resume, so a smile seen before the pause does not count.
        resetCameraFaceDetect()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Frees the detector's native resources. Only the most recently built detector is
        // referenced here.
        if (previewFaceDetector != null) previewFaceDetector!!.release()
    }

    override fun onPause() {
        super.onPause()
        wasActivityResumed = true
        stopCameraSource()
    }

    /**
     * Plays the system click file through MediaPlayer. MediaPlayer.create returns null when it
     * fails, and calling start on that throws, which lands in the catch. The fallback sound plays
     * only in normal ringer mode, and silent and vibrate modes stay quiet.
     */
    private fun playShutterSound() {
        try {
            MediaPlayer.create(context, Uri.parse("file:///system/media/audio/ui/camera_click.ogg")).start()
        } catch (e: Exception) {

            context?.let {
                val am = ContextCompat.getSystemService(it, AudioManager::class.java)
                when (am?.ringerMode) {
                    AudioManager.RINGER_MODE_SILENT -> {
                    }
                    AudioManager.RINGER_MODE_NORMAL -> {
                        val mMediaActionSound = MediaActionSound()
                        mMediaActionSound.play(MediaActionSound.SHUTTER_CLICK)
                    }
                    AudioManager.RINGER_MODE_VIBRATE -> {
                    }
                }
            }
        }
    }

    private fun resetCameraFaceDetect() {
        if (mCamera2Source != null) {
            if (!mCamera2Source!!.isLockFocus) {
                mCamera2Source?.setLockFocus(false)
            }
        }
        // Resets the face manager on every call, whether or not a Camera2Source exists.
        humanityFaceManager.initialFaceEventNotSmile()
    }

    /**
     * Maps event codes to prompts: 2 gives the smile text, 1 the left text, 0 the right text. Any
     * other code gives an empty string.
     */
    private fun eventText(event_type: Int): String {
        return if (event_type == 2) {
            resources.getString(R.string.kyc_face_event_smile)
        } else if (event_type == 1) {
            resources.getString(R.string.kyc_face_event_left)
        } else if (event_type == 0) {
            resources.getString(R.string.kyc_face_event_right)
        } else {
            ""
        }
    }

    private fun setCameraFaceDetect() {

        // Face Manager
        humanityFaceManager.initialFaceEvent()
        // All listener callbacks are empty, so face events have no effect here. The smile result
        // is read later through isStatusSmile.
        humanityFaceManager.setOnEventListener(object : OnFaceEventListener {

            override fun onFaceReady(isReady: Boolean) {

            }

            override fun onFaceEvent(faceEvent: FaceEvent) {

            }

            override fun onFaceIsSmile(isSmile: Boolean?) {

            }

        })

        createCameraSourceFront()
    }

    private fun onPhotoTaken(data: ByteArray, filename: String) {

        // Stopped first in both branches, so the not-smiling branch always restarts from a stopped
        // preview.
        stopCameraSource()

        // Without a smile the photo is thrown away, the preview restarts, the face state resets
        // and the smile prompt is shown.
        if (!humanityFaceManager.isStatusSmile()) {

            startCameraSource()
            resetCameraFaceDetect()
            (activity as HumanityTakePhotoActivity).hideImageProcessLoading()
            activity?.runOnUiThread {
                Toast.makeText(requireContext(), resources.getString(R.string.kyc_face_event_smile),
                        Toast.LENGTH_SHORT).show()
            }

        } else {

            // The file is written before the result is posted, so an observer of the CameraResult
            // can read it by file name.
            savePhotoToInternalStorage(data, filename)

            // Throws if the fragment is detached, and in that case no result is posted.
            val orientation: Int = cameraUtility.getCameraDisplayOrientation(activity = activity!!)

            val cameraResult = CameraResult(filename, orientation)
            takePhotoViewModel.setCameraResult(cameraResult)
        }
    }

    private fun savePhotoToInternalStorage(data: ByteArray, filename: String) {
        storageUtility.saveByteArrayToInternalStorage(data, filename)
    }

    /**
     * Locks Camera2 focus if it is not locked yet and plays the shutter sound, then starts the
     * capture on the UI thread.
     */
    private fun takePicture() {

        if (mCamera2Source != null) {
            if (!mCamera2Source!!.isLockFocus) {
                mCamera2Source?.setLockFocus(true)
            }
        }

        playShutterSound()

        requireActivity().runOnUiThread {
            if (useCamera2) {
                mCamera2Source?.takePicture(
                        camera2SourceShutterCallback,
                        camera2SourcePictureCallback)
            } else {
                mCameraSource?.takePicture(
                        cameraSourceShutterCallback,
                        cameraSourcePictureCallback)
            }
        }

    }

    /*
     *
     * Camera Control
     *
     */

    private fun createCameraSourceFront() {

        // Classifications supply the smiling probability. Only the most prominent face is tracked,
        // and tracking is kept between frames.
        val builder = FaceDetector.Builder(requireContext())
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .setMode(FaceDetector.FAST_MODE)
                .setProminentFaceOnly(true)
                .setTrackingEnabled(true)

        previewFaceDetector = builder.build()

        // A detector that is not operational still feeds the camera source, but the overlay is
        // hidden and the user sees a notice.
        if (previewFaceDetector?.isOperational == true) {
            previewFaceDetector?.setProcessor(
                    MultiProcessor.Builder(
                            GraphicFaceTrackerFactory(
                                    view!!.findViewById<View>(R.id.faceOverlay) as GraphicOverlay, requireContext(), humanityFaceManager))
                            .build())
        } else {
            val overlay = view!!.findViewById<View>(R.id.faceOverlay) as GraphicOverlay
            overlay.visibility = View.GONE
            Toast.makeText(requireContext(), resources.getString(R.string.kyc_text_cant_use_face_detect),
                    Toast.LENGTH_SHORT).show()
        }

        if (useCamera2) {

            // The focus mode and facing values are passed to the builder as they are.
            mCamera2Source = Camera2Source
                    .Builder(requireContext(), previewFaceDetector)
                    .setFocusMode(2)
                    .setFacing(0)
                    .build()

            if (mCamera2Source != null) {
                mCamera2Source?.setOverlayCallback(overlayViewCallback)
            }

            // A non-native source clears useCamera2 and calls this method once more. The recursion
            // stops because the second call takes the CameraSource branch.
            if (mCamera2Source != null && mCamera2Source!!.isCamera2Native) {
                startCameraSource()
            } else {
                useCamera2 = false
                createCameraSourceFront()
            }
        } else {

            // Below API 22 continuous-picture focus is requested, so API 21 sets it and API 22
            // leaves it at the builder's default. Both request 60 fps.
            mCameraSource = if (Build.VERSION.SDK_INT > 21) {
                CameraSource.Builder(requireContext(), previewFaceDetector)
                        .setFacing(0)
                        .setRequestedFps(60.0f)
                        .build()
            } else {
                CameraSource.Builder(requireContext(), previewFaceDetector)
                        .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                        .setFacing(0)
                        .setRequestedFps(60.0f)
                        .build()
            }

            startCameraSource()
        }

    }

    /**
     * Starts the preview view with the chosen source and the overlay. If that throws IOException
     * the source is released and set to null, so later calls skip it until createCameraSourceFront
     * builds a new one.
     */
    private fun startCameraSource() {

        if (useCamera2) {
            if (mCamera2Source != null) {

                try {
                    view!!.findViewById<CameraSourcePreview>(R.id.preview).start(
                            mCamera2Source,
                            view!!.findViewById<View>(R.id.faceOverlay) as GraphicOverlay)
                } catch (e: IOException) {
                    mCamera2Source?.release()
                    mCamera2Source = null
                }
            }
        } else {
            if (mCameraSource != null) {

                try {
                    view!!.findViewById<CameraSourcePreview>(R.id.preview).start(
                            mCameraSource,
                            view!!.findViewById<View>(R.id.faceOverlay) as GraphicOverlay)
                } catch (e: IOException) {
                    mCameraSource?.release()
                    mCameraSource = null
                }
            }
        }

    }

    private fun stopCameraSource() {

        try {
            // An IOException is ignored, but a missing fragment view still throws from view!!.
            view!!.findViewById<CameraSourcePreview>(R.id.preview).stop()
        } catch (ignored: IOException) {
            // do nothing
        }

    }

    private val takePhotoObserver = object : Observer<String> {
        // The posted path is ignored, so every emission triggers a capture.
        override fun onChanged(takePhotoPath: String) {
            takePicture()
        }
    }
}
