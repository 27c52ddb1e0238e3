/*
 * String labels for face detection results: a face, or anything else.
 */
package com.cylatra.easyapp.android.constant.ml

object FaceDetection {
    const val FACE = "face"
    const val OTHER = "other"
}
