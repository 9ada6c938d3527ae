/* Stand-in for PhotoView (com.bm.library): an ImageView that, once enable() is called, zooms with two
 * fingers, pans a zoomed picture with one and goes back to its scale type on a double tap; setScale
 * zooms it from code (the real library is not served here). */
package com.bm.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private boolean enabled;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private final Matrix zoom = new Matrix();
    private ScaleType fitType;
    private float scale = 1f;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the zoom gestures on. */
    public void enable() {
        enabled = true;
        if (scaleDetector != null) return;
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = next / scale;
                scale = next;
                startZoom();
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoom);
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (fitType == null) return false;
                zoom.postTranslate(-dx, -dy);
                setImageMatrix(zoom);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (fitType == null) return false;
                applyScale(1f);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public float getScale() {
        return scale;
    }

    /** Zooms to scale around the view's centre; 1 shows the picture as its scale type fits it. */
    public void setScale(float target, boolean animate) {
        if (!animate) {
            applyScale(target);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(scale, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyScale((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void applyScale(float target) {
        if (target == 1f) {
            scale = 1f;
            if (fitType != null) {
                setScaleType(fitType);
                fitType = null;
            }
            return;
        }
        startZoom();
        zoom.postScale(target / scale, target / scale, getWidth() / 2f, getHeight() / 2f);
        scale = target;
        setImageMatrix(zoom);
    }

    /** On the first zoom the picture keeps its place: the fitted matrix becomes the starting one. */
    private void startZoom() {
        if (fitType != null) return;
        fitType = getScaleType();
        zoom.set(getImageMatrix());
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || getDrawable() == null) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (fitType != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
