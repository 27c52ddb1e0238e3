// Stand-in for play-services-vision's face detector in runs under Robolectric: a Robolectric shadow.
package com.cylatra.standin.face

import android.graphics.PointF
import android.util.SparseArray
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.face.Face
import com.google.android.gms.vision.face.FaceDetector
import com.google.android.gms.vision.face.Landmark
import com.google.android.gms.vision.face.Contour
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The face detector of play-services-vision (its native model can't be loaded on the host), for a
 * run: in every frame it finds the one face the run describes, [smiling] (probability) and
 * [turned] (euler Y, degrees), half as wide as the frame and in its middle. Use with
 * `@Config(shadows = [FaceFeed::class])`.
 */
@Implements(FaceDetector::class)
class FaceFeed {

    companion object {
        @Volatile
        var smiling: Float = 0f

        @Volatile
        var turned: Float = 0f
    }

    /**
     * Always true, unlike the library's, which can be false.
     */
    @Implementation
    fun isOperational(): Boolean = true

    /**
     * Every frame gives one face whatever its pixels; the library may find none or several.
     */
    @Implementation
    fun detect(frame: Frame): SparseArray<Face> {
        val width = frame.metadata.width.toFloat()
        val height = frame.metadata.height.toFloat()
        val face = Face(1, PointF(width / 4, height / 4), width / 2, height / 2, turned, 0f, 0f,
            arrayOf<Landmark>(), arrayOf<Contour>(), 0.9f, 0.9f, smiling, 1f)
        return SparseArray<Face>().apply { put(face.id, face) }
    }

    @Implementation
    fun setFocus(id: Int): Boolean = true

    @Implementation
    fun release() {
    }
}
