/*
 * A CoordinatorLayout whose touch interception can be handed to a listener; while one is set, its
 * answer alone decides whether this layout takes the gesture from its children.
 */
package com.belrovio.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptTouchCoordinatorLayout extends CoordinatorLayout {
    private OnInterceptTouchListener touchListener;

    public InterceptTouchCoordinatorLayout(Context context) {
        super(context);
    }

    public InterceptTouchCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The superclass is never asked while a listener is set; setting the listener to null
        // restores the default behaviour.
        if (touchListener != null) {
            return touchListener.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        touchListener = listener;
    }

    public interface OnInterceptTouchListener {
        boolean onInterceptTouchEvent(MotionEvent event);
    }


}
