/*
 * ImageView that feeds every touch to a ScaleGestureDetector and scales the whole view, not its
 * image matrix. The zoom is kept in one field across pinches, between 1x and 4x.
 */
package com.zendalia.stategy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Photo view that zooms with a two-finger pinch (1x to 4x, around the pinch point); single
 * touches, such as a long press, go to the usual listeners.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is running or more than one finger is down, the event stops here, so a
        // two-finger touch never triggers click or long-press listeners.
        if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The new zoom is the old one times the step factor, clamped: 3 × 1.5 = 4.5 becomes 4,
            // and pinching in never goes below 1.
            scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
            // The pivot follows the current focus on every step, so the zoom centres on the
            // fingers.
            setPivotX(detector.getFocusX());
            setPivotY(detector.getFocusY());
            setScaleX(scale);
            setScaleY(scale);
            return true;
        }
    }
}
