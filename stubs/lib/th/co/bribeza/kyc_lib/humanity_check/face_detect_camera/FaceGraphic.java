// Stand-in for the bribeza kyc_lib FaceGraphic (not in the project): the box drawn around a tracked
// face, and the reading of the face's pose for the liveness challenges. On every update:
//   size: the face is ready when its width is MIN_SIZE..MAX_SIZE of the preview width (always,
//         while the preview size is unknown) -> FaceSizeCheck.faceSizeStatus(ready)
//   smile: smiling probability >= SMILE -> ISmileDetector.isSmile; smiledStatus(ready); smiled()
//         once each time a ready face starts smiling
//   turn: euler Y above TURN degrees is a turn to the person's left (the face points to the
//         picture's right), below -TURN to their right -> turnLeftStatus/turnRightStatus(ready);
//         turnLeft()/turnRight() once each time a ready face turns that way
// The results are given on the main thread (the screen's handlers change its views), from the
// detector's thread through a main-thread handler.
package th.co.bribeza.kyc_lib.humanity_check.face_detect_camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.vision.face.Face;

public class FaceGraphic extends GraphicOverlay.Graphic {
    public static final float MIN_SIZE = 0.25f;
    public static final float MAX_SIZE = 0.9f;
    public static final float SMILE = 0.7f;
    public static final float TURN = 25f;

    public interface ISmileDetector {
        void smiled();

        void smiledStatus(boolean isReady);

        void isSmile(boolean isSmile);
    }

    public interface FaceTurnRight {
        void turnRight();

        void turnRightStatus(boolean isReady);
    }

    public interface FaceTurnLeft {
        void turnLeft();

        void turnLeftStatus(boolean isReady);
    }

    public interface FaceSizeCheck {
        void faceSizeStatus(boolean isReady);
    }

    private final ISmileDetector smileDetector;
    private final FaceTurnRight turnRight;
    private final FaceTurnLeft turnLeft;
    private final FaceSizeCheck sizeCheck;
    private final Paint boxPaint = new Paint();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Face face;
    private boolean wasSmiling;
    private boolean wasLeft;
    private boolean wasRight;

    public FaceGraphic(GraphicOverlay overlay, ISmileDetector smileDetector, FaceTurnRight turnRight,
                       FaceTurnLeft turnLeft, FaceSizeCheck sizeCheck, Context context) {
        super(overlay);
        this.smileDetector = smileDetector;
        this.turnRight = turnRight;
        this.turnLeft = turnLeft;
        this.sizeCheck = sizeCheck;
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(5f);
    }

    public void updateFace(final Face face) {
        this.face = face;
        main.post(new Runnable() {
            @Override
            public void run() {
                check(face);
            }
        });
        postInvalidate();
    }

    private void check(Face face) {
        int previewWidth = getOverlay().getPreviewWidth();
        float size = previewWidth == 0 ? -1f : face.getWidth() / previewWidth;
        boolean ready = size < 0 || (size >= MIN_SIZE && size <= MAX_SIZE);
        sizeCheck.faceSizeStatus(ready);

        float smileProbability = face.getIsSmilingProbability();
        boolean smiling = smileProbability != Face.UNCOMPUTED_PROBABILITY && smileProbability >= SMILE;
        smileDetector.isSmile(smiling);
        smileDetector.smiledStatus(ready);
        if (ready && smiling && !wasSmiling) {
            smileDetector.smiled();
        }
        wasSmiling = smiling;

        float eulerY = face.getEulerY();
        boolean left = eulerY > TURN;
        boolean right = eulerY < -TURN;
        turnLeft.turnLeftStatus(ready);
        turnRight.turnRightStatus(ready);
        if (ready && left && !wasLeft) {
            turnLeft.turnLeft();
        }
        if (ready && right && !wasRight) {
            turnRight.turnRight();
        }
        wasLeft = left;
        wasRight = right;
    }

    @Override
    public void draw(Canvas canvas) {
        Face current = face;
        if (current == null) {
            return;
        }
        float left = translateX(current.getPosition().x);
        float right = translateX(current.getPosition().x + current.getWidth());
        float top = translateY(current.getPosition().y);
        float bottom = translateY(current.getPosition().y + current.getHeight());
        canvas.drawRect(Math.min(left, right), top, Math.max(left, right), bottom, boxPaint);
    }
}
