// Stand-in for the device camera (android.hardware.Camera under Robolectric, whose own shadow gives
// empty pictures and no preview frames): a shadow that extends Robolectric's ShadowCamera so that
// the camera sees the picture a run gives it, setPicture(bytes of a JPEG or PNG) or the file named by
// the system property "camera.picture":
// - takePicture hands that picture's bytes to the JPEG callback;
// - each preview-frame request (one-shot or repeating) gets the picture as an NV21 frame of the
//   camera's preview size, on the requesting thread's looper, as a camera delivers frames.
// Without a picture the camera sees nothing: empty pictures, no frames. When no camera has been
// added with ShadowCamera.addCameraInfo, the device has one back camera (id 0, orientation 0).
// surfacesReady(view) sends the "surface ready" events that the system sends once a preview's
// TextureView or SurfaceView can be drawn on, which Robolectric never sends (it draws nothing).
// Registered for all tests in src/test/resources/robolectric.properties.
package com.cylatra.standin.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

@Implements(Camera.class)
public class StandInCamera extends ShadowCamera {
    public static final String PROPERTY = "camera.picture";

    private static volatile byte[] picture;

    @RealObject
    private Camera camera;
    private Camera.PreviewCallback repeating;

    /** What the camera sees from now on: a JPEG or PNG picture, or null for nothing. */
    public static void setPicture(byte[] bytes) {
        picture = bytes;
    }

    /** The picture the camera sees, or null. */
    public static byte[] getPicture() {
        byte[] bytes = picture;
        if (bytes != null) {
            return bytes;
        }
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected static int getNumberOfCameras() {
        return Math.max(1, ShadowCamera.getNumberOfCameras());
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo cameraInfo) {
        if (ShadowCamera.getNumberOfCameras() > 0) {
            ShadowCamera.getCameraInfo(cameraId, cameraInfo);
        } else {
            cameraInfo.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            cameraInfo.orientation = 0;
        }
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        byte[] bytes = getPicture();
        if (bytes == null) {
            super.takePicture(shutter, raw, jpeg);
            return;
        }
        if (shutter != null) {
            shutter.onShutter();
        }
        if (raw != null) {
            raw.onPictureTaken(null, camera);
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(Arrays.copyOf(bytes, bytes.length), camera);
        }
    }

    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        repeating = null;
        deliverFrame(callback, false);
    }

    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        super.setPreviewCallback(callback);
        repeating = callback;
        deliverFrame(callback, true);
    }

    /** Posts the picture as one frame, and again after each frame while the callback repeats. */
    private void deliverFrame(final Camera.PreviewCallback callback, final boolean repeat) {
        if (callback == null || getPicture() == null) {
            return;
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isReleased() || !isPreviewing() || (repeat && repeating != callback)) {
                    return;
                }
                byte[] frame = previewFrame();
                if (frame == null) {
                    return;
                }
                callback.onPreviewFrame(frame, camera);
                if (repeat && repeating == callback) {
                    handler.post(this);
                }
            }
        });
    }

    /** The picture scaled to the preview size as NV21 (luminance, then neutral colour). */
    private byte[] previewFrame() {
        byte[] bytes = getPicture();
        if (bytes == null) {
            return null;
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = scaled.getRGB(x, y);
                int lum = (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
                nv21[y * width + x] = (byte) lum;
            }
        }
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return nv21;
    }

    /** Tells every TextureView and SurfaceView under view that its surface is ready. */
    public static void surfacesReady(View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 640;
        if (view instanceof TextureView) {
            TextureView texture = (TextureView) view;
            TextureView.SurfaceTextureListener listener = texture.getSurfaceTextureListener();
            if (texture.getSurfaceTexture() == null) {
                texture.setSurfaceTexture(new SurfaceTexture(0));
            }
            if (listener != null) {
                listener.onSurfaceTextureAvailable(texture.getSurfaceTexture(), width, height);
            }
        } else if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            holder.emitSurfaceChanged(android.graphics.PixelFormat.RGBA_8888, width, height);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                surfacesReady(group.getChildAt(i));
            }
        }
    }
}
