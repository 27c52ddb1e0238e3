// Stand-in for Firebase ML Vision (not served): object detector settings. They are kept but change
// nothing in the stand-in's detection.
package com.google.firebase.ml.vision.objects;

public class FirebaseVisionObjectDetectorOptions {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;

    private final int detectorMode;
    private final boolean classificationEnabled;

    private FirebaseVisionObjectDetectorOptions(int detectorMode, boolean classificationEnabled) {
        this.detectorMode = detectorMode;
        this.classificationEnabled = classificationEnabled;
    }

    /**
     * Lacks the library's enableMultipleObjects, and the number of objects found depends only on
     * VisionStandIn.
     */
    public static class Builder {
        private int detectorMode = STREAM_MODE;
        private boolean classificationEnabled;

        public Builder setDetectorMode(int detectorMode) {
            this.detectorMode = detectorMode;
            return this;
        }

        public Builder enableClassification() {
            classificationEnabled = true;
            return this;
        }

        public FirebaseVisionObjectDetectorOptions build() {
            return new FirebaseVisionObjectDetectorOptions(detectorMode, classificationEnabled);
        }
    }
}
