/*
 * Runs on-device ML Kit detection on a Bitmap and reports the outcome only through optional
 * callbacks. process builds an object detector from the injected FirebaseVision, keeps only
 * detections whose classification category equals expectCategory, and passes the first match's
 * bounding box to onSuccess. processFaceDetection only reports whether any face was found. Each
 * call creates a new detector, and results arrive later through Task listeners, so the callbacks
 * may not have run when the method returns. A detection error and an empty result both end in
 * onFailure.
 */
package com.cylatra.easyapp.android.util.ml

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions
import com.google.firebase.ml.vision.objects.FirebaseVisionObjectDetectorOptions

class VisionEdgeUtility(private val vision: FirebaseVision) {

    fun process(
        bitmap: Bitmap,
        onSuccess: ((Rect?) -> Unit)?,
        onFailure: (() -> Unit)?,
        expectCategory: Int = 0
    ) {
        val options = FirebaseVisionObjectDetectorOptions
            .Builder()
            .setDetectorMode(2)
            .enableClassification()
            .build()
        val onDeviceObjectDetector = vision.getOnDeviceObjectDetector(options)
        val image = FirebaseVisionImage.fromBitmap(bitmap)
        onDeviceObjectDetector.processImage(image)
            .addOnSuccessListener { detectedObjects ->
                val filtered = detectedObjects.filter {
                    it.classificationCategory == expectCategory
                }
                // If several objects match, only the first in the detector's list is reported and
                // the rest are dropped.
                if (filtered.isNotEmpty()) {
                    onSuccess?.invoke(filtered[0]?.boundingBox)
                } else {
                    onFailure?.invoke()
                }
            }
            .addOnFailureListener { e ->
                e.printStackTrace()
                onFailure?.invoke()
            }
    }


    fun processFaceDetection(
        bitmap: Bitmap,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        // Create a FirebaseVisionImage object from a Bitmap object
        val image = FirebaseVisionImage.fromBitmap(bitmap)

        val options = FirebaseVisionFaceDetectorOptions.Builder()
            .setPerformanceMode(FirebaseVisionFaceDetectorOptions.FAST)
            .build()

        val detector = FirebaseVision.getInstance().getVisionFaceDetector(options)

        detector.detectInImage(image)
            .addOnSuccessListener {
                if (it.size > 0) {
                    onSuccess?.invoke()
                } else {
                    onFailure?.invoke()
                }
            }
            .addOnFailureListener {
                onFailure?.invoke()
            }

    }


}
