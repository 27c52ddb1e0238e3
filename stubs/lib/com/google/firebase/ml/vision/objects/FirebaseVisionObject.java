// Stand-in for Firebase ML Vision (not served): one object found in a picture.
package com.google.firebase.ml.vision.objects;

import android.graphics.Rect;

/**
 * Has no tracking id or classification confidence, unlike the library's object.
 */
public class FirebaseVisionObject {
    public static final int CATEGORY_UNKNOWN = 0;

    private final Rect boundingBox;
    private final int classificationCategory;

    FirebaseVisionObject(Rect boundingBox, int classificationCategory) {
        this.boundingBox = boundingBox;
        this.classificationCategory = classificationCategory;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public int getClassificationCategory() {
        return classificationCategory;
    }
}
