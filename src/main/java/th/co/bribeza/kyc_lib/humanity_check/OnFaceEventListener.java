/*
 * Callbacks through which the face manager reports the next challenge step and face readiness.
 */
package th.co.bribeza.kyc_lib.humanity_check;

public interface OnFaceEventListener {
    void onFaceEvent(FaceEvent faceEvent);
    void onFaceReady(Boolean isReady);
    void onFaceIsSmile(Boolean isSmile);
}
