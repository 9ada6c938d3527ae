/*
 * ViewPager that passes touch events to the normal paging logic only while canScroll is true.
 * Otherwise it neither intercepts touches meant for its children nor consumes its own, so a swipe
 * cannot change the page.
 */
package com.dh.journey.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched on and off with setCanScroll. Swiping starts off.
 */
public class CustomScrollViewPager extends ViewPager {

    private boolean canScroll = false;

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits, so while scrolling is off the superclass never sees the event and
        // builds up no drag state.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
