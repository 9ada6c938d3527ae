/*
 * Turns the right compound drawable into a clear button whose visibility follows focus and text.
 * init captures the drawable before hiding it, and the focus and text callbacks both drive
 * setClearIconVisible. onTouchEvent treats a release over the visible icon as a clear request.
 * hasFocus is the state shared between the focus and text callbacks.
 */
package com.dh.journey.ui.contact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 带清除按钮的输入框: 有内容且获得焦点时右侧显示清除图标, 点击图标清空内容。
 * 图标取布局里的 drawableRight, 没有时用系统的清除图标。
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable. It is read before setClearIconVisible(false) removes it
        // from the view, and after that this field is the only place it is kept.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here once, to its intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right slot is non-null only while the icon is shown, so taps clear the text only
        // while it is visible.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // 抬起的位置落在清除图标上
            boolean touchIcon = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            // Example: with width 400, paddingRight 10 and total right padding 60 (padding plus
            // icon space), x strictly between 340 and 390 hits the icon.
            if (touchIcon) {
                // Clearing fires onTextChanged with empty text, which hides the icon while the
                // field is focused.
                setText("");
            }
        }
        // The event still goes to the EditText, so cursor and focus handling run as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    /**
     * Acts only while focused, so text set while the field is unfocused leaves the icon hidden.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables are passed back as they are, so only the right slot
        // changes.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }
}
