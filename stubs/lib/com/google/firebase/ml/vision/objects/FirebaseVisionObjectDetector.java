// Stand-in for Firebase ML Vision (not served): finds the objects VisionStandIn.objectsIn gives for
// the picture, each with VisionStandIn.objectCategory. The result is a completed Task; its
// listeners run on the main thread.
package com.google.firebase.ml.vision.objects;

import android.graphics.Rect;

import com.cylatra.standin.vision.VisionStandIn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionObjectDetector {
    private final FirebaseVisionObjectDetectorOptions options;

    public FirebaseVisionObjectDetector(FirebaseVisionObjectDetectorOptions options) {
        this.options = options;
    }

    public Task<List<FirebaseVisionObject>> processImage(FirebaseVisionImage image) {
        try {
            List<FirebaseVisionObject> objects = new ArrayList<>();
            for (Rect box : VisionStandIn.objectsIn(image.getBitmap())) {
                // Sets the category even without enableClassification, whereas the library then
                // reports CATEGORY_UNKNOWN.
                objects.add(new FirebaseVisionObject(box, VisionStandIn.objectCategory));
            }
            return Tasks.forResult(objects);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
