// Stand-in for the bribeza kyc_lib GraphicOverlay (not in the project): a view drawn over the
// camera preview holding graphics (such as FaceGraphic) that map preview coordinates onto the view.
// Graphics may be added and removed from the detector's thread.
package th.co.bribeza.kyc_lib.humanity_check.face_detect_camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GraphicOverlay extends View {
    private final Object lock = new Object();
    private final List<Graphic> graphics = new ArrayList<>();
    private int previewWidth;
    private int previewHeight;
    private int facing;

    /** Something drawn on the overlay, in preview coordinates. */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        protected GraphicOverlay getOverlay() {
            return overlay;
        }

        /** Preview x to view x, mirrored for the front camera. */
        public float translateX(float x) {
            float scaled = x * overlay.widthScale();
            return overlay.facing == 1 ? overlay.getWidth() - scaled : scaled;
        }

        public float translateY(float y) {
            return y * overlay.heightScale();
        }

        public float scaleX(float size) {
            return size * overlay.widthScale();
        }

        public float scaleY(float size) {
            return size * overlay.heightScale();
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(Graphic graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /** Size of the camera preview and the camera facing (0 back, 1 front). */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    int getPreviewWidth() {
        return previewWidth;
    }

    private float widthScale() {
        return previewWidth == 0 ? 1f : getWidth() / (float) previewWidth;
    }

    private float heightScale() {
        return previewHeight == 0 ? 1f : getHeight() / (float) previewHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
