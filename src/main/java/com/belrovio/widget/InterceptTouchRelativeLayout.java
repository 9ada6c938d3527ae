/*
 * A RelativeLayout whose touch interception can be handed to a listener that alone decides whether
 * the gesture is taken from its children.
 */
package com.belrovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptTouchRelativeLayout extends RelativeLayout {

    private OnInterceptTouchListener touchListener;

    public InterceptTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A null listener falls back to RelativeLayout's default interception.
        if (touchListener != null) {
            return touchListener.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }


    public void setOnInterceptTouchListener(OnInterceptTouchListener listener){
        touchListener = listener;
    }


    public interface OnInterceptTouchListener {
        boolean onInterceptTouchEvent(MotionEvent event);
    }

}
