/*
 * Records finger strokes into one Path and draws it over the view's background. onTouchEvent grows
 * the path only after a touch has moved beyond the touch slop, and marks the pad signed when such
 * a drag ends. clear empties both the path and the mark. Changes of the mark are pushed to the
 * LiveData, and export renders the current view into a new bitmap.
 */
package com.cylatra.library.mychannel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * A pad the user signs on with a finger. The strokes are drawn over the view's background, and
 * export() returns both as one bitmap.
 */
public class SignatureView extends View {

    private static final float STROKE_WIDTH_DP = 3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final MutableLiveData<Boolean> signatureAvailableUpdateEvent = new MutableLiveData<>(false);

    private boolean signatureAvailable = false;
    private boolean isDrawing = false;
    private float downX;
    private float downY;
    private int touchSlop;

    public SignatureView(Context context) {
        super(context);
        setupPaint();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPaint();
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupPaint();
    }

    private void setupPaint() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Converts dp to pixels. For example, 3 dp on a density of 2.0 gives a 6 px stroke.
        paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        // The device's scaled slop in pixels, used to tell a tap from a stroke.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * True once anything has been drawn since the last clear().
     */
    public boolean isSignatureAvailable() {
        return signatureAvailable;
    }

    /**
     * Emits whenever the pad goes from empty to signed or back.
     */
    public LiveData<Boolean> getSignatureAvailableUpdateEvent() {
        return signatureAvailableUpdateEvent;
    }

    public void clear() {
        path.reset();
        // Emits false only if the pad was signed, since setSignatureAvailable ignores an unchanged
        // value.
        setSignatureAvailable(false);
        invalidate();
    }

    /**
     * The view as it is drawn now, background and strokes, at its laid-out size.
     */
    public Bitmap export() {
        // createBitmap rejects a zero size, so a view that has not been laid out gives a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        // draw() paints the background and then calls onDraw, so the bitmap holds both as they
        // show now.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    /**
     * A drag draws a stroke; a touch that stays within the touch slop draws nothing and counts
     * as a click instead.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // getAction keeps the pointer index for a second finger, so such events fall to default
        // and are not handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                isDrawing = false;
                // Each touch opens a new subpath, so separate strokes are not joined by a line.
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, the stroke keeps drawing until release. With a slop of 16
                // px, a move of (10, 10) from the down point is about 14 px and still draws
                // nothing.
                if (!isDrawing && Math.hypot(x - downX, y - downY) > touchSlop) {
                    isDrawing = true;
                }
                if (isDrawing) {
                    // Adds the points batched since the last move event, so fast strokes keep
                    // their curve. The first drawn segment runs straight from the down point.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDrawing) {
                    path.lineTo(x, y);
                    setSignatureAvailable(true);
                } else {
                    performClick();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void setSignatureAvailable(boolean available) {
        // LiveData.setValue must be called on the main thread, so clear must be called there too.
        if (signatureAvailable != available) {
            signatureAvailable = available;
            signatureAvailableUpdateEvent.setValue(available);
        }
    }
}
