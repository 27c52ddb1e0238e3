/*
 * Stateless helpers for the deprecated android.hardware.Camera API. Opening and the orientation
 * calculation both choose the camera through the same default id, so the orientation fits the
 * camera that was opened. The size, focus and matrix helpers are pure calculations on values the
 * caller reads from that camera's parameters and from the preview view.
 */
package com.cylatra.easyapp.android.helper.legacy.instantcamera

import android.app.Activity
import android.graphics.Matrix
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.view.Surface
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.max

/**
 * Helpers for the back camera of the old camera API: opening it, the display rotation, and
 * choosing picture and preview sizes.
 */
@Suppress("DEPRECATION")
class CameraUtility {

    companion object {
        /**
         * Three tries 300 ms apart, so about 600 ms of waiting before giving up.
         */
        private const val OPEN_RETRY_COUNT = 3
        private const val OPEN_RETRY_DELAY_MILLIS = 300L
        /**
         * Allowed difference between long-to-short ratios, e.g. a 16:9 view (1.78) accepts sizes
         * from about 1.68 to 1.88.
         */
        private const val ASPECT_RATIO_TOLERANCE = 0.1
    }

    /**
     * A camera size independent of the Camera instance, so sizes can be compared without one.
     */
    data class Size(val width: Int, val height: Int)

    /**
     * Opens the first back-facing camera, or camera 0 when there is none. Null when the camera
     * can't be opened, e.g. while another app holds it.
     */
    fun openDefaultCamera(): Camera? {
        return try {
            // Camera.open throws a RuntimeException when it cannot connect to the camera.
            Camera.open(getDefaultCameraId())
        } catch (e: RuntimeException) {
            Timber.e("Error open camera: ${e.message}")
            null
        }
    }

    /**
     * Tries to open the default camera a few times, a short while apart, since a camera released
     * just before may not be free yet. onOpenCompleted runs once on the main thread, with null
     * when every try failed.
     */
    fun openDefaultCameraWithRetry(onOpenCompleted: (Camera?) -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        // Each failed try reposts itself on the main handler with one try fewer, so every try and
        // the callback run on the main thread.
        fun tryOpen(remaining: Int) {
            val camera = openDefaultCamera()
            // At one remaining try the result is delivered even if null, so the callback runs
            // exactly once.
            if (camera != null || remaining <= 1) {
                onOpenCompleted(camera)
            } else {
                handler.postDelayed({ tryOpen(remaining - 1) }, OPEN_RETRY_DELAY_MILLIS)
            }
        }
        // Posted rather than called directly, so even the first try runs on the main thread when
        // this is called from another thread.
        handler.post { tryOpen(OPEN_RETRY_COUNT) }
    }

    /**
     * The rotation to pass to Camera.setDisplayOrientation so the preview stands upright on the
     * activity's current display rotation.
     */
    fun getCameraDisplayOrientation(activity: Activity): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(getDefaultCameraId(), info)
        // Maps the display's rotation constant to degrees; any other value counts as 0.
        val degrees = when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Back camera with orientation 90: display rotation 0 gives 90, and rotation 90 gives 0.
        // Front camera with orientation 270 at rotation 90: (270 + 90) % 360 = 0, then (360 - 0) %
        // 360 = 0.
        return if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored.
            (360 - (info.orientation + degrees) % 360) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
    }

    /**
     * Picks the size whose aspect ratio is closest to the view's, taking the one nearest in area
     * among those within tolerance. Sizes are landscape, so the view's sides are compared longest
     * to longest. Null for an empty list.
     */
    fun getBestPreviewSize(sizes: List<Size>, width: Int, height: Int): Size? {
        if (sizes.isEmpty()) return null
        val targetLong = max(width, height)
        val targetShort = minOf(width, height)
        // A zero or negative view side has no ratio, so the largest size by area is returned.
        if (targetShort <= 0) return sizes.maxByOrNull { it.width * it.height }
        val targetRatio = targetLong.toDouble() / targetShort
        val targetArea = targetLong.toLong() * targetShort

        // Does not depend on orientation: 1920x1080 and 1080x1920 both give about 1.78.
        fun ratioOf(size: Size) = max(size.width, size.height).toDouble() / minOf(size.width, size.height)

        // Example: view 1080x1920 (ratio 1.78, area 2,073,600) with sizes 1280x720, 1920x1080 and
        // 640x480. The first two match (1.78), 640x480 (1.33) does not, and 1920x1080 wins with an
        // area difference of 0.
        val matchingRatio = sizes.filter { abs(ratioOf(it) - targetRatio) <= ASPECT_RATIO_TOLERANCE }
        return if (matchingRatio.isNotEmpty()) {
            // Areas are multiplied as Long, so large sizes cannot overflow Int.
            matchingRatio.minByOrNull { abs(it.width.toLong() * it.height - targetArea) }
        } else {
            // When no size is within tolerance, the closest ratio wins regardless of area.
            sizes.minByOrNull { abs(ratioOf(it) - targetRatio) }
        }
    }

    /**
     * Continuous picture focus when supported, else auto focus, else null.
     */
    fun getAutoFocusMode(supportedFocusModes: List<String>?): String? {
        return when {
            // A null list gives null, the same as a list with neither mode.
            supportedFocusModes == null -> null
            supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) ->
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO) ->
                Camera.Parameters.FOCUS_MODE_AUTO
            else -> null
        }
    }

    /**
     * A TextureView transform that fills the view with the preview, keeping its aspect ratio and
     * cutting off what spills over on either side. A TextureView stretches its content to the
     * view, so the stretch is undone on each axis and the common scale applied around the centre.
     */
    fun getCropCenterScaleMatrix(viewWidth: Int, viewHeight: Int, previewWidth: Int, previewHeight: Int): Matrix {
        val matrix = Matrix()
        // A zero or negative size returns the identity matrix, leaving the preview stretched to
        // the view.
        if (viewWidth <= 0 || viewHeight <= 0 || previewWidth <= 0 || previewHeight <= 0) return matrix
        // Example: view 1080x1920, preview 1080x1440. scale = max(1.0, 1.333) = 1.333, so scaleX =
        // 1.333 and scaleY = 1440 * 1.333 / 1920 = 1.0. The picture widens around the centre and
        // its left and right edges are cut off.
        val scale = max(viewWidth.toFloat() / previewWidth, viewHeight.toFloat() / previewHeight)
        val scaleX = previewWidth * scale / viewWidth
        val scaleY = previewHeight * scale / viewHeight
        matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f)
        return matrix
    }

    /**
     * One CameraInfo is reused across the loop; 0 is also returned when no camera is back-facing.
     */
    private fun getDefaultCameraId(): Int {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) return id
        }
        return 0
    }
}
