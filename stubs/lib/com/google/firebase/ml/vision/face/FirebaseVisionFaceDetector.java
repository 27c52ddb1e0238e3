// Stand-in for Firebase ML Vision (not served): finds the faces VisionStandIn.facesIn gives for the
// picture. The result is a completed Task; its listeners run on the main thread.
package com.google.firebase.ml.vision.face;

import android.graphics.Rect;

import com.cylatra.standin.vision.VisionStandIn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionFaceDetector {
    private final FirebaseVisionFaceDetectorOptions options;

    public FirebaseVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        this.options = options;
    }

    /**
     * Faces carry only a bounding box, with no landmarks, contours or classification probabilities
     * as the library gives.
     */
    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        try {
            List<FirebaseVisionFace> faces = new ArrayList<>();
            for (Rect box : VisionStandIn.facesIn(image.getBitmap())) {
                faces.add(new FirebaseVisionFace(box));
            }
            return Tasks.forResult(faces);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
