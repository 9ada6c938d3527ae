/*
 * Draws a capsule-shaped switch in code and keeps its on/off state in one boolean. A tap reaches
 * performClick, which flips the state and then reports the new value to the listener, but only
 * while enable is true. setChecked changes and redraws the state without reporting it. The default
 * size is 50 by 30 dp.
 */
package com.dh.journey.widget.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关按钮. A tap flips it and reports the new state to the listener; setChecked only changes
 * what is shown and reports nothing, so server replies can set it without sending a request
 * again. setEnable(false) ignores taps until it is enabled again.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void OnCheckedChanged(boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isChecked;
    /**
     * Separate from View.setEnabled: it gates only the flip in performClick, leaving touch
     * delivery and any click listener as they are.
     */
    private boolean enable = true;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the 50x30 dp default unless the parent imposes an exact or smaller
        // size.
        setMeasuredDimension(resolveSize(dp(50), widthMeasureSpec), resolveSize(dp(30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the inner height as the corner radius rounds the ends fully into a capsule; e.g.
        // 50x30 dp at a density of 2 gives a 100x60 px track with radius 30.
        float radius = height / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(isChecked ? Color.parseColor("#408BDC") : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The thumb centre sits one radius in from the right end when on and from the left end
        // when off; with the numbers above x is 70 or 30 px, and the thumb radius is 30 minus 4,
        // i.e. 26 px.
        float thumbX = isChecked ? rect.right - radius : rect.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, rect.centerY(), radius - dp(2), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the rest of the gesture coming, including the up
                // that toggles.
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (enable) {
            // The state flips before the listener is called, so the listener gets the new value
            // and isChecked() already returns it.
            setChecked(!isChecked);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.OnCheckedChanged(isChecked);
            }
        }
        // super.performClick runs even when disabled, so a plain click listener set on the view
        // still fires.
        return super.performClick();
    }
}
