// Input of the Firebase ML Vision stand-in (com.google.firebase.ml.vision): what its detectors find
// in a picture. A run sets faces / objects to its own rule; when a rule is null the default applies:
// a picture with content (ContentBounds: anything that differs from the background colour) holds
// exactly one face and one object, both with the content rectangle as bounding box; a picture of
// one colour holds none. Objects are reported with category 0 (unknown) unless a run says otherwise.
package com.cylatra.standin.vision;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cylatra.standin.image.ContentBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VisionStandIn {

    /** Finds the bounding boxes of one kind of thing in a picture. */
    public interface Rule {
        List<Rect> find(Bitmap bitmap);
    }

    /** Faces in a picture; null for the default rule. */
    public static volatile Rule faces;
    /** Objects in a picture; null for the default rule. */
    public static volatile Rule objects;
    /** Classification category given to every object found. */
    public static volatile int objectCategory = 0;

    private VisionStandIn() {
    }

    public static List<Rect> facesIn(Bitmap bitmap) {
        Rule rule = faces;
        return rule != null ? rule.find(bitmap) : contentOf(bitmap);
    }

    public static List<Rect> objectsIn(Bitmap bitmap) {
        Rule rule = objects;
        return rule != null ? rule.find(bitmap) : contentOf(bitmap);
    }

    private static List<Rect> contentOf(Bitmap bitmap) {
        Rect content = ContentBounds.of(bitmap);
        return content == null ? Collections.<Rect>emptyList() : new ArrayList<>(Collections.singletonList(content));
    }
}
