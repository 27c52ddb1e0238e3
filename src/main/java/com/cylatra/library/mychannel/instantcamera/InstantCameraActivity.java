/*
 * Shows a live preview from the default camera in a TextureView and hands one captured photo back
 * to the calling activity. The camera is opened and configured once the surface exists, in onStart
 * if the texture is already available or else in onSurfaceTextureAvailable, and it is stopped in
 * onStop or when the surface is destroyed. Tapping the preview runs autofocus and the button takes
 * a picture. The JPEG bytes and the display rotation return as the result under KEY_PHOTO and
 * KEY_ORIENTATION, and back press returns RESULT_CANCELED.
 */
package com.cylatra.library.mychannel.instantcamera;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatra.library.mychannel.R;

import java.io.IOException;

public class InstantCameraActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener, Camera.AutoFocusCallback, Camera.ShutterCallback, Camera.PictureCallback {

    public static final int REQUEST_CODE = 3132 ;
    public static final int REQUEST_CROP_CODE = 3245 ;
    public static final String KEY_PHOTO = "key_photo";
    public static final String KEY_ORIENTATION = "key_orientation";
    private static final String TAG = InstantCameraActivity.class.getSimpleName();
    private TextureView tvCameraContainer;
    private ImageButton btnTakePhoto;

    /**
     * Shared by every camera step and replaced by setupCamera each time a surface is ready;
     * stopCamera releases it but leaves the reference set.
     */
    private Camera camera;

    /**
     * Target size passed to getBestPictureSize, which chooses among the picture sizes the camera
     * reports as supported.
     */
    private static final int EXPECT_PHOTO_WIDTH = 800;
    private static final int EXPECT_PHOTO_HEIGHT = 600;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_camera);
        bindView();

        Log.e("Check","Instant Camera Activity");
        setupView();
    }

    private void bindView() {
        btnTakePhoto = findViewById(R.id.btn_take_photo);
        tvCameraContainer = findViewById(R.id.tv_camera_container);
    }

    private void setupView() {
        tvCameraContainer.setSurfaceTextureListener(this);
        tvCameraContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refocus();
            }
        });
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the activity comes back to the foreground the texture may still exist, so
        // onSurfaceTextureAvailable will not fire again; this branch reopens the camera in that
        // case.
        if (tvCameraContainer.isAvailable()) {
            setupCamera(tvCameraContainer.getWidth(), tvCameraContainer.getHeight());
            startCameraPreview(tvCameraContainer.getSurfaceTexture());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener keeps later texture callbacks from reaching this finished
        // activity.
        tvCameraContainer.setSurfaceTextureListener(null);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        setupCamera(width, height);
        startCameraPreview(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopCamera();
        // Returning true lets the TextureView release its SurfaceTexture, since the preview has
        // already been stopped.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        playFocusSound();
    }

    @Override
    public void onShutter() {
        playShutterSound();
    }

    @Override
    public void onPictureTaken( byte[] bytes,  Camera camera) {
        Intent intent = new Intent();
        // The rotation is recomputed from the current display and matches what setupCamera applied
        // to the preview.
        intent.putExtra(KEY_ORIENTATION, CameraUtil.getInstance().getCameraDisplayOrientation(this));
        intent.putExtra(KEY_PHOTO, bytes);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setupCamera(int width, int height) {
        camera = CameraUtil.getInstance().openDefaultCamera(); //Camera open
        Camera.Parameters parameters = camera.getParameters();

        // Only the captured picture size is set here; the preview size stays at the camera
        // default.
        Camera.Size bestPictureSize = CameraUtil.getInstance().getBestPictureSize(parameters.getSupportedPictureSizes(), EXPECT_PHOTO_WIDTH, EXPECT_PHOTO_HEIGHT);
        parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
        camera.setParameters(parameters);
        // Display orientation rotates only the on-screen preview, not the JPEG bytes, which is why
        // onPictureTaken sends the rotation separately.
        camera.setDisplayOrientation(CameraUtil.getInstance().getCameraDisplayOrientation(this));
    }

    private void startCameraPreview( SurfaceTexture surfaceTexture) {
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch ( IOException e) {
            Log.e(TAG, "Error start camera preview: " + e.getMessage());
        }
    }

    private void stopCamera() {
        try {
            // The broad catch also absorbs a null camera and a second call after release, as when
            // onSurfaceTextureDestroyed and onStop both run.
            camera.stopPreview();;
            camera.release();
        } catch ( Exception e) {
            Log.e(TAG, "Error stop camera preview: " + e.getMessage());
        }
    }

    private void takePhoto() {
        try {
            // The raw callback is null. The shutter callback plays the click, and the JPEG
            // callback onPictureTaken returns the result and finishes. A failure, including a null
            // camera, is only logged.
            camera.takePicture((Camera.ShutterCallback)InstantCameraActivity.this, null, InstantCameraActivity.this);
        } catch (RuntimeException e) {
            Log.e(TAG, "Error take photo: " + e.getMessage());
        }
    }

    private void refocus() {
        try {
            // The focus result is ignored, so the focus sound plays whether or not focusing
            // succeeded.
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            Log.e(TAG, "Error auto focus: " + e.getMessage());
        }
    }

    private void playShutterSound() {
        // A new MediaActionSound is created for each play.
        new MediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
    }

    private void playFocusSound() {
        new MediaActionSound().play(MediaActionSound.FOCUS_COMPLETE);
    }
}
