// Stand-in for Firebase ML Vision (not served): face detector settings. The performance mode is
// kept but changes nothing in the stand-in's detection.
package com.google.firebase.ml.vision.face;

public class FirebaseVisionFaceDetectorOptions {
    public static final int FAST = 1;
    public static final int ACCURATE = 2;

    private final int performanceMode;

    private FirebaseVisionFaceDetectorOptions(int performanceMode) {
        this.performanceMode = performanceMode;
    }

    /**
     * Sets only the performance mode, whereas the library's builder also sets landmarks, contours,
     * classification and tracking.
     */
    public static class Builder {
        private int performanceMode = FAST;

        public Builder setPerformanceMode(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        public FirebaseVisionFaceDetectorOptions build() {
            return new FirebaseVisionFaceDetectorOptions(performanceMode);
        }
    }
}
