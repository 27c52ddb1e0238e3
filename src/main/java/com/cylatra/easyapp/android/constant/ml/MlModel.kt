/*
 * String identifiers for three machine learning models: face detection, blur detection and ID
 * verification.
 */
package com.cylatra.easyapp.android.constant.ml

object MlModel {
    const val FACE_DETECTION = "face_detection"
    const val BLUR_DETECTION = "blur_detection"
    const val VERIFY_ID = "verify_id"
}
