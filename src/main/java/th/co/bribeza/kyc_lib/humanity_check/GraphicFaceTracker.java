/*
 * Tracks one face from the Mobile Vision detector and keeps its drawing on the overlay in step
 * with it. On the first update while the shared flag ValueTemp.isHaveFace is clear, it adds the
 * FaceGraphic and sets the flag, so later updates only refresh the face. When the face goes
 * missing, it clears the flag and removes the graphic. Each change of presence is reported through
 * DetectingStatus.
 */
package th.co.bribeza.kyc_lib.humanity_check;

import android.content.Context;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

import th.co.bribeza.kyc_lib.humanity_check.face_detect_camera.FaceGraphic;
import th.co.bribeza.kyc_lib.humanity_check.face_detect_camera.GraphicOverlay;
import th.co.bribeza.kyc_lib.utils.ValueTemp;

public class GraphicFaceTracker extends Tracker<Face> {
    private GraphicOverlay mOverlay;
    private FaceGraphic mFaceGraphic;
    DetectingStatus detectingStatus;

    public GraphicFaceTracker(GraphicOverlay overlay, Context context, HumanityFaceManager detectingStatus) {
        mOverlay = overlay;
        // The same manager fills all four callback slots of FaceGraphic, so every smile, turn and
        // size signal from the drawing reaches HumanityFaceManager.
        mFaceGraphic = new FaceGraphic(overlay, detectingStatus, detectingStatus, detectingStatus, detectingStatus, context);
        this.detectingStatus = detectingStatus;
    }

    @Override
    public void onNewItem(int faceId, Face item) {
        detectingStatus.onDetect(true);
    }

    @Override
    public void onUpdate(Detector.Detections<Face> detectionResults, Face face) {
        if(!ValueTemp.isHaveFace) {
            mOverlay.add(mFaceGraphic);
            ValueTemp.isHaveFace = true;
            detectingStatus.onDetect(true);
        }
        mFaceGraphic.updateFace(face);
    }

    @Override
    public void onMissing(Detector.Detections<Face> detectionResults) {
        ValueTemp.isHaveFace = false;
        mOverlay.remove(mFaceGraphic);
        detectingStatus.onDetect(false);
    }

    public interface DetectingStatus {
        void onDetect(boolean isDetect);
    }
}
