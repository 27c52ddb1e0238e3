// Stand-in for the bribeza kyc_lib CameraSource (not in the project): a camera whose picture is
// given by the run: setPicture(bitmap), or the system property "kyc.camera.picture" naming an image
// file. While started it hands that picture to the detector as a frame at the requested rate (when
// the detector is operational), and takePicture() returns it (on the main thread). Without a
// picture the camera cannot start (IOException).
package th.co.bribeza.kyc_lib.humanity_check.camera_control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;
    public static final String PICTURE_PROPERTY = "kyc.camera.picture";

    private static final String TAG = "CameraSource";
    private static volatile Bitmap picture;

    public interface ShutterCallback {
        void onShutter();
    }

    public interface PictureCallback {
        void onPictureTaken(Bitmap picture);
    }

    /** For the host: what the camera sees from now on (null: the system property's file). */
    public static void setPicture(Bitmap bitmap) {
        picture = bitmap;
    }

    /** The picture the camera sees, or null. */
    static Bitmap currentPicture() {
        Bitmap given = picture;
        if (given != null) {
            return given;
        }
        String path = System.getProperty(PICTURE_PROPERTY);
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.fps = fps;
            return this;
        }

        public Builder setFocusMode(String mode) {
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }

    private final Detector<?> detector;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int facing = CAMERA_FACING_BACK;
    private float fps = 30f;
    private volatile Bitmap current;
    private Thread feeder;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    int getCameraFacing() {
        return facing;
    }

    /** The picture shown while started (null when stopped). */
    Bitmap getPreviewPicture() {
        return current;
    }

    public synchronized CameraSource start() throws IOException {
        if (feeder != null) {
            return this;
        }
        final Bitmap seen = currentPicture();
        if (seen == null) {
            throw new IOException("no camera picture (setPicture or -D" + PICTURE_PROPERTY + ")");
        }
        current = seen;
        final long interval = (long) Math.max(1, 1000 / Math.max(1f, fps));
        feeder = new Thread(new Runnable() {
            @Override
            public void run() {
                feed(seen, interval);
            }
        }, "CameraSource");
        feeder.start();
        return this;
    }

    public synchronized void stop() {
        current = null;
        if (feeder != null) {
            feeder.interrupt();
            feeder = null;
        }
    }

    public void release() {
        stop();
    }

    public void takePicture(final ShutterCallback shutter, final PictureCallback callback) {
        final Bitmap seen = current != null ? current : currentPicture();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (shutter != null) {
                    shutter.onShutter();
                }
                if (callback != null && seen != null) {
                    callback.onPictureTaken(seen.copy(seen.getConfig() != null ? seen.getConfig() : Bitmap.Config.ARGB_8888, false));
                }
            }
        });
    }

    private void feed(Bitmap seen, long interval) {
        int id = 0;
        try {
            while (!Thread.currentThread().isInterrupted()) {
                if (detector != null && detector.isOperational()) {
                    try {
                        detector.receiveFrame(new Frame.Builder()
                                .setBitmap(seen)
                                .setId(id++)
                                .setTimestampMillis(System.currentTimeMillis())
                                .build());
                    } catch (RuntimeException e) {
                        Log.w(TAG, "detector refused a frame", e);
                        return;
                    }
                }
                Thread.sleep(interval);
            }
        } catch (InterruptedException ignored) {
            // stop()
        }
    }
}
