/*
 * Builds two centred columns in one white frame, a spinner with a loading label and a retry icon
 * with a failure label, and shows exactly one of them at a time. LoadShow and LoadFalse switch
 * between them, and the constructor starts in the loading state. The retry icon carries the
 * R.id.load_false_bt id so a caller can find it and attach its own click handling. Neither method
 * changes the visibility of the frame itself.
 */
package com.dh.journey.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.journey.R;

/**
 * 加载状态遮罩: covers the list while the first page loads. LoadShow() shows a spinner with
 * "加载中...", LoadFalse() shows the retry button (R.id.load_false_bt, the caller sets its click)
 * with "加载失败，点击重试". The overlay takes the touches, so the content below stays untouched.
 */
public class RefreshLoadLayout extends FrameLayout {

    private final LinearLayout loadingLayout;
    private final LinearLayout failLayout;

    public RefreshLoadLayout(Context context) {
        this(context, null);
    }

    public RefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Being clickable makes the frame consume touches that land on it, so they do not reach
        // views beneath it.
        setClickable(true);

        loadingLayout = column(context);
        loadingLayout.addView(new ProgressBar(context));
        loadingLayout.addView(label(context, "加载中..."));
        // Both columns sit centred in the same spot; the display is only right while exactly one
        // is VISIBLE, which LoadShow and LoadFalse keep.
        addView(loadingLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        failLayout = column(context);
        ImageView retry = new ImageView(context);
        // The id is the only handle on the retry icon, since no click listener is set here.
        retry.setId(R.id.load_false_bt);
        retry.setImageResource(android.R.drawable.ic_popup_sync);
        int size = dp(48);
        failLayout.addView(retry, new LinearLayout.LayoutParams(size, size));
        failLayout.addView(label(context, "加载失败，点击重试"));
        addView(failLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Without this call both columns would show on top of each other until the first LoadShow
        // or LoadFalse.
        LoadShow();
    }

    private LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        return layout;
    }

    private TextView label(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#999999"));
        // The 10dp top padding separates each label from the spinner or icon above it.
        textView.setPadding(0, dp(10), 0, 0);
        return textView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 加载中
     */
    public void LoadShow() {
        loadingLayout.setVisibility(VISIBLE);
        failLayout.setVisibility(GONE);
    }

    /**
     * 加载失败
     */
    public void LoadFalse() {
        loadingLayout.setVisibility(GONE);
        failLayout.setVisibility(VISIBLE);
    }
}
