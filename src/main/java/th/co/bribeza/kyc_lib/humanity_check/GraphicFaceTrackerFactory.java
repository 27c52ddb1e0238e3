/*
 * Builds a GraphicFaceTracker for each face a MultiProcessor hands over. Every tracker gets the
 * same overlay, context and HumanityFaceManager, so all faces report into one manager while each
 * tracker draws its own FaceGraphic.
 */
package th.co.bribeza.kyc_lib.humanity_check;

import android.content.Context;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

import th.co.bribeza.kyc_lib.humanity_check.face_detect_camera.GraphicOverlay;

public class GraphicFaceTrackerFactory implements MultiProcessor.Factory<Face> {
    private GraphicOverlay mGraphicOverlay;
    Context context;
    HumanityFaceManager humanityFaceManager;

    public GraphicFaceTrackerFactory(GraphicOverlay overlay, Context context, HumanityFaceManager humanityFaceManager) {
        mGraphicOverlay = overlay;
        this.context = context;
        this.humanityFaceManager = humanityFaceManager;
    }

    @Override
    public Tracker<Face> create(Face face) {
        // The face argument is not used here; the tracker receives face data later through its
        // update calls.
        return new GraphicFaceTracker(mGraphicOverlay, context, humanityFaceManager);
    }
}
