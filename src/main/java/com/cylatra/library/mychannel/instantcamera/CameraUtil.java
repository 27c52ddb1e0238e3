/*
 * Works out how to open and set up the device's back camera for a still photo. openDefaultCamera
 * and getCameraDisplayOrientation both resolve the camera through getDefaultCameraId, so they
 * always agree on which camera is meant. getBestPictureSize picks from the sizes that camera
 * lists. The class keeps no state beyond its single lazily created instance.
 */
package com.cylatra.library.mychannel.instantcamera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Back-camera helpers for InstantCameraActivity: opening the camera, the display rotation and the
 * picture size closest to the one wanted.
 */
@SuppressWarnings("deprecation")
public class CameraUtil {

    /**
     * An absolute gap between long-side over short-side ratios. A 16:9 target (1.78) accepts
     * ratios from 1.68 to 1.88 and rejects 4:3 (1.33).
     */
    private static final double ASPECT_RATIO_TOLERANCE = 0.1;

    private static CameraUtil instance;

    public static CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    /**
     * Opens the first back-facing camera, or camera 0 when there is none. Throws a
     * RuntimeException when the camera is in use.
     */
    public Camera openDefaultCamera() {
        return Camera.open(getDefaultCameraId());
    }

    /**
     * The rotation for Camera.setDisplayOrientation on the activity's current display rotation;
     * the JPEG itself is not rotated, so callers also pass it on with the photo.
     */
    public int getCameraDisplayOrientation(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getDefaultCameraId(), info);
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        // For example, a front camera mounted at 270 with the display at 90 gives (360 - 360 %
        // 360) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // A back camera mounted at 90 with the display at 270 gives (90 - 270 + 360) % 360 = 180.
        // With the display at 0 it gives 90.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The supported size whose aspect ratio is closest to expectWidth x expectHeight, nearest in
     * area among those within tolerance. Null only for an empty list.
     */
    public Camera.Size getBestPictureSize(List<Camera.Size> sizes, int expectWidth, int expectHeight) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        double targetRatio = ratio(expectWidth, expectHeight);
        // Widened to long so that large products cannot overflow int.
        long targetArea = (long) expectWidth * expectHeight;

        Camera.Size best = null;
        long bestAreaDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // With a 1920x1080 target, 1280x720 passes with an area gap of 1,152,000. 1600x1200 is
            // skipped for a ratio gap of about 0.44.
            if (Math.abs(ratio(size.width, size.height) - targetRatio) > ASPECT_RATIO_TOLERANCE) {
                continue;
            }
            long areaDiff = Math.abs((long) size.width * size.height - targetArea);
            // Strictly smaller, so on a tie the earlier size in the list is kept.
            if (areaDiff < bestAreaDiff) {
                best = size;
                bestAreaDiff = areaDiff;
            }
        }
        if (best != null) {
            return best;
        }

        // No size has a close ratio: take the closest ratio.
        double bestRatioDiff = Double.MAX_VALUE;
        // Reached only when every size fails the tolerance. Since the list is not empty, this
        // always finds a size.
        for (Camera.Size size : sizes) {
            double ratioDiff = Math.abs(ratio(size.width, size.height) - targetRatio);
            if (ratioDiff < bestRatioDiff) {
                best = size;
                bestRatioDiff = ratioDiff;
            }
        }
        return best;
    }

    private double ratio(int width, int height) {
        // Long side over short side, so 1080x1920 and 1920x1080 both give 1.78. The max with 1
        // avoids dividing by a zero side.
        return (double) Math.max(width, height) / Math.max(1, Math.min(width, height));
    }

    private int getDefaultCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // One CameraInfo is refilled for each id. The method returns 0 when no camera faces back.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return id;
            }
        }
        return 0;
    }
}
