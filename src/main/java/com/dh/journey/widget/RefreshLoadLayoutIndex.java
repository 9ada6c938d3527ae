package com.dh.journey.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The loading overlay of the home feed pages; it works as RefreshLoadLayout.
 */
public class RefreshLoadLayoutIndex extends RefreshLoadLayout {

    public RefreshLoadLayoutIndex(Context context) {
        super(context);
    }

    public RefreshLoadLayoutIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
