// Stand-in for the device camera (android.hardware.Camera) in runs under Robolectric: a Robolectric shadow.
package com.cylatra.standin.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSurfaceView
import java.io.ByteArrayOutputStream
import java.util.WeakHashMap

/**
 * The device camera (android.hardware.Camera) for a run, on top of Robolectric's camera shadow:
 * what it sees is [picture]. Each one-shot preview frame the app asks for shows that picture
 * (NV21 at the preview size the app chose), and takePicture hands it over as a JPEG. Use with
 * `@Config(shadows = [CameraFeed::class])` after [install].
 */
@Implements(Camera::class)
class CameraFeed : ShadowCamera() {

    @RealObject
    private lateinit var camera: Camera

    companion object {
        /** What the camera sees; null: nothing comes (the preview stays dark, pictures are empty). */
        @Volatile
        @JvmStatic
        var picture: Bitmap? = null

        /** Whether a camera shows its preview now (started by the app and not stopped since). */
        @Volatile
        @JvmStatic
        var previewing: Boolean = false

        /** A back and a front camera, both mounted at 0 degrees, that see [seen]. */
        fun install(seen: Bitmap?) {
            picture = seen
            previewing = false
            clearCameraInfo()
            addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
            addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        }

        private val announced = WeakHashMap<TextureView, Boolean>()

        /**
         * The window's camera preview surfaces (SurfaceView, TextureView) come up at their
         * laid-out size, as the system reports them once the window is drawn.
         */
        fun surfacesReady(activity: Activity) {
            fun visit(view: View) {
                if (view is SurfaceView && view.width > 0 && view.height > 0) {
                    (shadowOf(view).fakeSurfaceHolder as ShadowSurfaceView.FakeSurfaceHolder)
                        .emitSurfaceChanged(PixelFormat.RGBX_8888, view.width, view.height)
                }
                if (view is TextureView && view.width > 0 && view.height > 0 && announced[view] != true) {
                    view.surfaceTextureListener?.let {
                        announced[view] = true
                        val texture = SurfaceTexture(false)
                        view.setSurfaceTexture(texture)
                        it.onSurfaceTextureAvailable(texture, view.width, view.height)
                    }
                }
                if (view is ViewGroup) (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
            }
            visit(activity.window.decorView)
        }
    }

    @Implementation
    override fun setOneShotPreviewCallback(callback: Camera.PreviewCallback?) {
        super.setOneShotPreviewCallback(callback)
        // Frames come even when no preview has been started, and on a new daemon thread. A real
        // Camera sends preview frames only while previewing, on the event thread that opened it.
        val seen = picture ?: return
        if (callback == null) return
        val size = camera.parameters.previewSize
        val frame = nv21(seen, size.width, size.height)
        // a frame comes a moment later, from the camera's own thread
        Thread {
            Thread.sleep(30)
            callback.onPreviewFrame(frame, camera)
        }.apply { isDaemon = true }.start()
    }

    @Implementation
    override fun startPreview() {
        super.startPreview()
        previewing = true
    }

    @Implementation
    override fun stopPreview() {
        super.stopPreview()
        previewing = false
    }

    @Implementation
    override fun takePicture(
        shutter: Camera.ShutterCallback?,
        raw: Camera.PictureCallback?,
        jpeg: Camera.PictureCallback?
    ) {
        // The callbacks run at once on the caller's thread, and previewing stays true. A real
        // Camera answers asynchronously and stops the preview once the picture is taken.
        shutter?.onShutter()
        raw?.onPictureTaken(null, camera)
        val out = ByteArrayOutputStream()
        picture?.compress(Bitmap.CompressFormat.JPEG, 95, out)
        jpeg?.onPictureTaken(out.toByteArray(), camera)
    }

    private fun nv21(seen: Bitmap, width: Int, height: Int): ByteArray {
        val scaled = Bitmap.createScaledBitmap(seen, width, height, false)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        // The chroma bytes stay at 128, so every frame is grey, unlike the colour NV21 frames of a
        // real camera.
        val frame = ByteArray(width * height * 3 / 2) { 128.toByte() }
        for (i in pixels.indices) {
            val c = pixels[i]
            frame[i] = ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000).toByte()
        }
        return frame
    }
}
