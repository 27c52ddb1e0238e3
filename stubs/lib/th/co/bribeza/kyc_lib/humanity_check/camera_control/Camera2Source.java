// Stand-in for the bribeza kyc_lib Camera2Source (not in the project): the Camera2 flavour of
// CameraSource. The stand-in camera is not a native Camera2 device (isCamera2Native() is false, so
// callers fall back to CameraSource); used anyway, it sees the same run-given picture as
// CameraSource and takePicture() returns it as a JPEG Image.
package th.co.bribeza.kyc_lib.humanity_check.camera_control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.vision.Detector;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class Camera2Source {

    public interface ShutterCallback {
        void onShutter();
    }

    public interface PictureCallback {
        void onPictureTaken(Image image);
    }

    public interface IOverlayView {
        void setRect(Rect rect);
    }

    public static class Builder {
        private final Context context;
        private final Detector<?> detector;
        private int facing;

        public Builder(Context context, Detector<?> detector) {
            this.context = context;
            this.detector = detector;
        }

        /**
         * Ignores the focus mode, which the library's builder applies to the camera it builds.
         */
        public Builder setFocusMode(int mode) {
            return this;
        }

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public Camera2Source build() {
            return new Camera2Source(new CameraSource.Builder(context, detector).setFacing(facing).build());
        }
    }

    private final CameraSource camera;
    private boolean lockFocus;
    private IOverlayView overlayView;

    private Camera2Source(CameraSource camera) {
        this.camera = camera;
    }

    public boolean isCamera2Native() {
        return false;
    }

    public boolean isLockFocus() {
        return lockFocus;
    }

    public void setLockFocus(boolean lockFocus) {
        this.lockFocus = lockFocus;
    }

    public void setOverlayCallback(IOverlayView overlayView) {
        this.overlayView = overlayView;
    }

    CameraSource camera() {
        return camera;
    }

    public void release() {
        camera.release();
    }

    public void takePicture(final ShutterCallback shutter, final PictureCallback callback) {
        camera.takePicture(new CameraSource.ShutterCallback() {
            @Override
            public void onShutter() {
                if (shutter != null) {
                    shutter.onShutter();
                }
            }
        }, new CameraSource.PictureCallback() {
            @Override
            public void onPictureTaken(Bitmap picture) {
                if (callback != null) {
                    callback.onPictureTaken(new JpegImage(picture));
                }
            }
        });
    }

    /** A picture as a one-plane JPEG image. */
    private static final class JpegImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp = System.nanoTime();
        private final Plane[] planes;

        JpegImage(Bitmap bitmap) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            final ByteBuffer buffer = ByteBuffer.wrap(out.toByteArray());
            planes = new Plane[]{new Plane() {
                @Override
                public int getRowStride() {
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            }};
        }

        @Override
        public int getFormat() {
            return ImageFormat.JPEG;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        /**
         * Does nothing, unlike android.media.Image.close(), after which any call on the image
         * throws IllegalStateException; here the plane and its buffer stay readable after close.
         */
        @Override
        public void close() {
        }
    }
}
