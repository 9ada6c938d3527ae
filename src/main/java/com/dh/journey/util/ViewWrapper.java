/*
 * Exposes a View's layout width as a "trueWidth" property so ObjectAnimator can find getTrueWidth
 * and setTrueWidth by name and animate them.
 */
package com.dh.journey.util;

import android.view.View;

/**
 * 给 ObjectAnimator 用的包装, 属性 "trueWidth" 直接改 View 的布局宽度
 */
public class ViewWrapper {

    private final View mTarget;

    public ViewWrapper(View target) {
        mTarget = target;
    }

    public int getTrueWidth() {
        // This can return MATCH_PARENT or WRAP_CONTENT constants rather than pixels, so an
        // animation should be given explicit start and end values. The view must already have
        // layout params.
        return mTarget.getLayoutParams().width;
    }

    public void setTrueWidth(int width) {
        mTarget.getLayoutParams().width = width;
        // Changing the params alone has no effect until a new layout pass, so one is requested.
        mTarget.requestLayout();
    }
}
