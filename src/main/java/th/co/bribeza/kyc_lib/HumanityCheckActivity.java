/*
 * Runs a selfie liveness check. A front-camera preview feeds a face detector whose trackers come
 * from a factory given the shared HumanityFaceManager, and the FaceEvent prompts that reach the
 * listener are shown as text. When an event reports success, a one-second countdown runs and then
 * takes a picture through either the Camera2-based source or the older CameraSource. The bitmap is
 * stored in ImageFileTemp.image_file_Face and shown for review. Retake reloads the face events and
 * restarts the preview, and onPause and onResume stop and restart the camera. The useCamera2 flag
 * picks the camera path in every start, capture and resume branch.
 */
package th.co.bribeza.kyc_lib;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.Image;
import android.media.MediaActionSound;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.face.FaceDetector;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

import th.co.bribeza.kyc_lib.humanity_check.FaceEvent;
import th.co.bribeza.kyc_lib.humanity_check.GraphicFaceTrackerFactory;
import th.co.bribeza.kyc_lib.humanity_check.HumanityFaceManager;
import th.co.bribeza.kyc_lib.humanity_check.OnFaceEventListener;
import th.co.bribeza.kyc_lib.humanity_check.camera_control.Camera2Source;
import th.co.bribeza.kyc_lib.humanity_check.camera_control.CameraSource;
import th.co.bribeza.kyc_lib.humanity_check.camera_control.CameraSourcePreview;
import th.co.bribeza.kyc_lib.humanity_check.face_detect_camera.GraphicOverlay;
import th.co.bribeza.kyc_lib.utils.ImageFileTemp;
import th.co.bribeza.kyc_lib.utils.LanguageUtil;
import th.co.bribeza.kyc_lib.utils.ValueTemp;

public class HumanityCheckActivity extends AppCompatActivity {

    private ImageView capture_imageView;
    private TextView reCapture_TextView;
    private RelativeLayout show_image_RelativeLayout;

    /*
    CameraSource and property
     */
    private CameraSource mCameraSource = null;
    private Camera2Source mCamera2Source = null;
    /**
     * Starts false, so unless changed the old CameraSource path is used; createCameraSourceFront
     * also clears it when the device lacks native Camera2 support.
     */
    private boolean useCamera2 = false;
    private FaceDetector previewFaceDetector = null;
    private CameraSourcePreview mPreview;
    private GraphicOverlay mGraphicOverlay;
    private Context applicationContext;
    private Timer timeTicker;
    /**
     * Set once a picture callback has stopped the preview; reCapture restarts the camera only when
     * this is true.
     */
    private boolean isPreviewCapture = false;
    /**
     * Set by onPause and never cleared, so onResume restarts the camera only after at least one
     * pause, not on the resume that follows onCreate.
     */
    private boolean wasActivityResumed = false;
    private AppCompatTextView timer_textview, prepare_TextView, tvCount, textStatus;
    /**
     * Seconds left in the pre-shutter countdown: copied from ValueTemp when the activity is built,
     * decremented once per tick in capture and reset to the ValueTemp value when the picture is
     * taken.
     */
    private int CAPTURE_DELAY = ValueTemp.secondForSelfiePreparation;
    private TextView useImage_TextView;

    /**
     * Holds the face-event sequence; shared with the tracker factory built in
     * createCameraSourceFront and with the listener set in setCameraFaceDetect.
     */
    HumanityFaceManager humanityFaceManager = new HumanityFaceManager();
    /**
     * Cleared at the end of onCreate, before the first onResume runs.
     */
    boolean isFirstCreate = true;

    final CameraSource.ShutterCallback cameraSourceShutterCallback = new CameraSource.ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };

    final CameraSource.PictureCallback cameraSourcePictureCallback = new CameraSource.PictureCallback() {
        @Override
        public void onPictureTaken(Bitmap image_file_Face) {

            // Shows the captured bitmap in the review layout and keeps it in the static
            // ImageFileTemp slot.
            show_image_RelativeLayout.setVisibility(View.VISIBLE);
            ImageFileTemp.image_file_Face = image_file_Face;
            capture_imageView.setImageBitmap(ImageFileTemp.image_file_Face);

            // Records that the preview is being stopped, so reCapture knows to restart it.
            isPreviewCapture = true;

            stopCameraSource();
        }
    };

    final Camera2Source.ShutterCallback camera2SourceShutterCallback = new Camera2Source.ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };

    final Camera2Source.PictureCallback camera2SourcePictureCallback = new Camera2Source.PictureCallback() {
        @Override
        public void onPictureTaken(Image image) {

            // Copies the bytes of plane 0 of the captured Image into an array so BitmapFactory can
            // decode them into a Bitmap.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();

            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);

            Bitmap image_file_Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);

            // A bitmap already in ImageFileTemp is kept; the decoded one is stored only when the
            // slot is empty, and the review view shows whatever the slot holds.
            if (ImageFileTemp.image_file_Face == null)
                ImageFileTemp.image_file_Face = image_file_Bitmap;

            //Back to UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    show_image_RelativeLayout.setVisibility(View.VISIBLE);
                    capture_imageView.setImageBitmap(ImageFileTemp.image_file_Face);
                }
            });

            isPreviewCapture = true;
            stopCameraSource();
        }
    };

    /**
     * Passed to Camera2Source in createCameraSourceFront; setRect is empty, so rectangles reported
     * through it are ignored.
     */
    Camera2Source.IOverlayView overlayViewCallback = new Camera2Source.IOverlayView() {
        @Override
        public void setRect(Rect rect) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_humaniity_check_v1);
        applicationContext = getApplicationContext();

        // Views must be bound before setCameraFaceDetect, which writes to tvCount, and before
        // setOnClick attaches listeners to the buttons.
        initialView();
        setOnClick();
        // Registers the face-event listener and builds and starts the camera source; the branch
        // below then rebuilds (Camera2) or restarts (old API) it.
        setCameraFaceDetect();

        if (useCamera2) {
            createCameraSourceFront();
        } else {
            startCameraSource();
        }

        // The first onResume still does nothing, because wasActivityResumed stays false until a
        // pause.
        isFirstCreate = false;
    }

    /**
     * Used by reCapture: loads events through initialFaceEventNotSmile, makes the prompt views
     * visible again after a success hid them, and shows the first event's prompt.
     */
    private void resetCameraFaceDetect() {
        if (mCamera2Source != null) {
            if (! mCamera2Source.isLockFocus()) {
                mCamera2Source.setLockFocus(false);
            }
        }

        humanityFaceManager.initialFaceEventNotSmile();
        FaceEvent fe = humanityFaceManager.getCurrentFaceEvent();
        tvCount.setVisibility(View.VISIBLE);
        textStatus.setVisibility(View.VISIBLE);
        if (fe != null) {
            // Prompt is the event label, " : ", the event time value, a space and the time suffix
            // string.
            String txt = eventText(fe.getEvent_type()) + " : " + fe.getEvent_time() + " " + getResources().getString(R.string.kyc_face_event_time);
            tvCount.setText(txt);
        }
    }

    // event types: 2 = smile, 1 = turn left, 0 = turn right
    private String eventText(int event_type) {
        // Any type other than 0, 1 or 2 leaves this empty, so the prompt then starts with just the
        // separator.
        String text = "";
        if (event_type == 2)
            text = getResources().getString(R.string.kyc_face_event_smile);
        else if (event_type == 1)
            text = getResources().getString(R.string.kyc_face_event_left);
        else if (event_type == 0)
            text = getResources().getString(R.string.kyc_face_event_right);

        return text;
    }

    /**
     * Loads the initial event sequence, shows the first prompt, registers the listener that drives
     * the countdown, then builds and starts the front camera.
     */
    private void setCameraFaceDetect() {
        humanityFaceManager.initialFaceEvent();
        FaceEvent fe = humanityFaceManager.getCurrentFaceEvent();
        if (fe != null) {
            String txt = eventText(fe.getEvent_type()) + " : " + fe.getEvent_time() + " " + getResources().getString(R.string.kyc_face_event_time);
            tvCount.setText(txt);
        }

        humanityFaceManager.setOnEventListener(new OnFaceEventListener() {
            @Override
            public void onFaceEvent(FaceEvent fe) {

                // A checking event updates the prompt; a successful one hides the prompt views and
                // starts the countdown through shutterNow; an event with neither flag changes
                // nothing.
                if (fe.getChecking()) {
                    tvCount.setVisibility(View.VISIBLE);
                    textStatus.setVisibility(View.VISIBLE);

                    String txt = eventText(fe.getEvent_type()) + " : " + fe.getEvent_time() + " " + getResources().getString(R.string.kyc_face_event_time);
                    tvCount.setText(txt);

                } else if (fe.getSuccess()) {
                    textStatus.setVisibility(View.GONE);
                    tvCount.setVisibility(View.GONE);

                    shutterNow();
                }
            }

            @Override
            public void onFaceIsSmile(Boolean isSmile) {
            }

            @Override
            public void onFaceReady(final Boolean isReady) {
                // Posted to the UI thread because textStatus is a view, and Android views may only
                // be changed on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isReady) {
                            textStatus.setText(R.string.text_ready);
                        } else {
                            textStatus.setText(R.string.text_not_ready);
                        }
                    }
                });
            }
        });

        createCameraSourceFront();
    }

    private void setOnClick() {
        useImage_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        reCapture_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reCapture();
            }
        });
    }

    /*
    ReCapture and drawing FaceOverlay
     */
    void reCapture() {
        // Clears the shared face flag, hides the review layout and reloads the event prompts
        // before the camera restarts.
        ValueTemp.isHaveFace = false;
        show_image_RelativeLayout.setVisibility(View.GONE);

        resetCameraFaceDetect();

        // Restarts only when a picture callback stopped the preview; with Camera2 the source and
        // detector are rebuilt rather than restarted.
        if (isPreviewCapture) {
            if (useCamera2) {
                createCameraSourceFront();
            } else {
                startCameraSource();
            }
        }
    }

    private void initialView() {
        show_image_RelativeLayout = (RelativeLayout) findViewById(R.id.show_image_RelativeLayout);
        capture_imageView = (ImageView) findViewById(R.id.capture_imageView);
        reCapture_TextView = (TextView) findViewById(R.id.reCapture_TextView);
        mPreview = (CameraSourcePreview) findViewById(R.id.preview);
        mGraphicOverlay = (GraphicOverlay) findViewById(R.id.faceOverlay);
        timer_textview = (AppCompatTextView) findViewById(R.id.tvTimer);
        prepare_TextView = (AppCompatTextView) findViewById(R.id.prepare_TextView);
        tvCount = (AppCompatTextView) findViewById(R.id.tvCount);
        textStatus = (AppCompatTextView) findViewById(R.id.textStatus);
        useImage_TextView = findViewById(R.id.useImage_TextView);
    }

    /**
     * Locks Camera2 focus, when that source exists, before the countdown starts.
     */
    private void shutterNow() {
        if (mCamera2Source != null) {
            if (! mCamera2Source.isLockFocus()) {
                mCamera2Source.setLockFocus(true);
            }
        }

        // run delay shutter;
        timeTicker = new Timer();
        // Runs capture at once and then every 1000 ms on the Timer's background thread; capture
        // cancels this timer when the count reaches zero.
        timeTicker.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                capture();
            }
        }, 0, 1000);

    }

    private void takePicture() {
        //Sound Click picture
        MediaActionSound sound = new MediaActionSound();
        sound.play(MediaActionSound.SHUTTER_CLICK);

        // Each path uses its own callbacks; when the selected source is null no picture is taken,
        // no callback fires and the preview keeps running.
        if (useCamera2) {
            //Camera2
            if (mCamera2Source != null) {
                mCamera2Source.takePicture(camera2SourceShutterCallback, camera2SourcePictureCallback);
            }
        } else {
            //OLD API
            if (mCameraSource != null) {
                mCameraSource.takePicture(cameraSourceShutterCallback, cameraSourcePictureCallback);
            }
        }
    }

    /*
    Countdown tick, takes the picture when the delay runs out
     */
    private void capture() {
        // Timer threads can't touch views, so each tick posts to the UI thread. With a delay of 5:
        // the ticks at 5 and 4 show the prepare text, then 3, 2 and 1 appear in the timer text,
        // and at 0 the timer is cancelled, the delay reset to 5 and the picture taken; the
        // trailing decrement still runs, leaving 4 for the next countdown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (CAPTURE_DELAY > 3) {
                    try {
                        prepare_TextView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                } else {
                    if (CAPTURE_DELAY > 0) {
                        try {
                            prepare_TextView.setVisibility(View.GONE);
                            timer_textview.setText(CAPTURE_DELAY + "");
                        } catch (Exception e) {
                        }
                    } else {

                        if (timeTicker != null) timeTicker.cancel();
                        CAPTURE_DELAY = ValueTemp.secondForSelfiePreparation;

                        try {
                            prepare_TextView.setVisibility(View.GONE);
                            timer_textview.setText("");
                        } catch (Exception e) {
                        }

                        takePicture();
                    }
                }

                CAPTURE_DELAY--;
            }
        });
    }

    /**
     * Returns true only when Google Play services is available; for an error the user can resolve
     * it first shows the service's error dialog with request code 2404.
     */
    private boolean checkGooglePlayAvailability() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(applicationContext);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        } else {
            if (googleApiAvailability.isUserResolvableError(result)) {
                Dialog dialog = googleApiAvailability.getErrorDialog(this, result, 2404);
                dialog.show();
            }
        }
        return false;
    }

    private void createCameraSourceFront() {

        // Builds a new detector on every call, with classifications and landmarks enabled, fast
        // mode, tracking on and only the most prominent face reported.
        previewFaceDetector = new FaceDetector.Builder(applicationContext)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .setMode(FaceDetector.FAST_MODE)
                .setProminentFaceOnly(true)
                .setTrackingEnabled(true)
                .build();

        // If the detector is not operational, the overlay is hidden and a toast is shown, but the
        // camera is still built and started below.
        if (previewFaceDetector.isOperational()) {
            previewFaceDetector.setProcessor(
                    new MultiProcessor.Builder<>(new
                            GraphicFaceTrackerFactory(mGraphicOverlay, applicationContext, humanityFaceManager)).build());
        } else {
            mGraphicOverlay.setVisibility(View.GONE);
            Toast.makeText(applicationContext, getResources().getString(R.string.kyc_text_cant_use_face_detect), Toast.LENGTH_SHORT).show();
        }

        if (useCamera2) {
            //Camera2
            mCamera2Source = new Camera2Source.Builder(applicationContext, previewFaceDetector)
                    .setFocusMode(2)
                    .setFacing(1)
                    .build();
            mCamera2Source.setOverlayCallback(overlayViewCallback);

            // When Camera2 isn't native, the flag is cleared and the method calls itself once;
            // that call takes the old-API branch, so the recursion ends there.
            if (mCamera2Source.isCamera2Native()) {
                startCameraSource();
            } else {
                // If not support camera2 then, fallback to old api
                useCamera2 = false;
                createCameraSourceFront();
            }
        } else {
            //OLD API
            if (Build.VERSION.SDK_INT > 21) {
                mCameraSource = new CameraSource.Builder(applicationContext, previewFaceDetector)
                        .setFacing(1)
                        .setRequestedFps(60.0f)
                        .build();
            } else {
                mCameraSource = new CameraSource.Builder(applicationContext, previewFaceDetector)
                        .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                        .setFacing(1)
                        .setRequestedFps(60.0f)
                        .build();
            }

            startCameraSource();
        }

    }

    /**
     * Starts the source that useCamera2 selects into mPreview with the overlay; on IOException
     * that source is released and nulled, so later starts and captures skip it until
     * createCameraSourceFront builds a new one.
     */
    private void startCameraSource() {

        if (useCamera2) {
            //Camera2
            if (mCamera2Source != null) {
                try {
                    mPreview.start(mCamera2Source, mGraphicOverlay);
                } catch (IOException e) {
                    mCamera2Source.release();
                    mCamera2Source = null;
                }
            }
        } else {
            //OLD API
            if (mCameraSource != null) {
                try {
                    mPreview.start(mCameraSource, mGraphicOverlay);
                } catch (IOException e) {
                    mCameraSource.release();
                    mCameraSource = null;
                }
            }
        }
    }

    private void stopCameraSource() {
        // Stops only the preview; the source objects stay, so startCameraSource can reuse them.
        mPreview.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the launch resume and restarts only after a pause: Camera2 gets a new detector and
        // source, while the old API restarts the existing source.
        if (! isFirstCreate) {
            if (wasActivityResumed) {
                if (useCamera2) {
                    createCameraSourceFront();
                } else {
                    startCameraSource();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records that a pause happened, so onResume restarts the camera.
        wasActivityResumed = true;
        stopCameraSource();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCameraSource();
        // Releases the detector built by the latest createCameraSourceFront call.
        if (previewFaceDetector != null) previewFaceDetector.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned result, whatever its codes, finishes this activity with RESULT_OK and its
        // own launch Intent.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in one using the ValueTemp.language locale, so resources load in
        // that language; a null from changeLocale falls back to the unchanged context.
        LanguageUtil languageUtil = new LanguageUtil();
        Context context = languageUtil.changeLocale(newBase, ValueTemp.language);
        if (context != null){
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(newBase);
        }
    }
}
