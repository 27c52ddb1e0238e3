// Stand-in for the bribeza kyc_lib CameraSourcePreview (not in the project): the camera preview.
// It shows what the (stand-in) camera sees and tells the overlay the preview size and facing.
package th.co.bribeza.kyc_lib.humanity_check.camera_control;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;

import th.co.bribeza.kyc_lib.humanity_check.face_detect_camera.GraphicOverlay;

public class CameraSourcePreview extends FrameLayout {
    private final ImageView picture;
    private CameraSource source;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A still ImageView of the camera's single picture stands in for the library's
        // SurfaceView, which live camera frames are drawn into.
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(picture, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        stop();
        if (cameraSource == null) {
            return;
        }
        cameraSource.start();
        source = cameraSource;
        Bitmap seen = cameraSource.getPreviewPicture();
        picture.setImageBitmap(seen);
        if (overlay != null && seen != null) {
            overlay.setCameraInfo(seen.getWidth(), seen.getHeight(), cameraSource.getCameraFacing());
        }
    }

    public void start(Camera2Source camera2Source, GraphicOverlay overlay) throws IOException {
        start(camera2Source == null ? null : camera2Source.camera(), overlay);
    }

    public void stop() {
        if (source != null) {
            source.stop();
            source = null;
        }
        picture.setImageBitmap(null);
    }
}
