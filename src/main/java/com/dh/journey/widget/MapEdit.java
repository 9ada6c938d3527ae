/*
 * Builds a horizontal search row in code: a rounded single-line field that takes all the width
 * left over, and a cancel label at its own size. Every text change of the field is passed on, with
 * its arguments unchanged, to the one MapEditTextChange set through setMapEditTextChange, and a
 * tap on the cancel label calls its cancel(). Until a listener is set, these events are dropped. A
 * tap on the field is turned into a click of this whole row, and showSoftInput and
 * hideSoftInputFromWindow move focus and the keyboard together.
 */
package com.dh.journey.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 地图搜索框: a rounded search field and a "取消" button. Text changes and the cancel button are
 * passed to the MapEditTextChange listener; a tap on the field counts as a click on this view.
 */
public class MapEdit extends LinearLayout {

    public interface MapEditTextChange {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);

        void cancel();
    }

    /**
     * Created once in the constructor and never replaced, so getText and both keyboard methods
     * always act on the same field.
     */
    private final EditText editText;
    /**
     * Read at each event rather than captured, so a listener set or replaced later takes effect
     * from the next event on.
     */
    private MapEditTextChange mapEditTextChange;

    public MapEdit(Context context) {
        this(context, null);
    }

    public MapEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // dp(8) is the base spacing for both children; the cancel label gets twice it on its left
        // to keep it apart from the field.
        int padding = dp(8);

        editText = new EditText(context);
        editText.setHint("搜索地点");
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F3F5"));
        background.setCornerRadius(dp(4));
        editText.setBackground(background);
        editText.setPadding(padding, padding, padding, padding);
        // Width 0 with weight 1 makes the field fill whatever width the cancel label, measured at
        // its wrap size, leaves over.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cancel.setTextColor(Color.parseColor("#408BDC"));
        cancel.setPadding(padding * 2, padding, padding, padding);
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mapEditTextChange != null) {
                    mapEditTextChange.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mapEditTextChange != null) {
                    mapEditTextChange.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mapEditTextChange != null) {
                    mapEditTextChange.afterTextChanged(s);
                }
            }
        });
        // Forwarding to performClick lets a click listener set on this MapEdit, not on the inner
        // field, handle taps on the field.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapEditTextChange != null) {
                    mapEditTextChange.cancel();
                }
            }
        });
    }

    private int dp(float value) {
        // The float result is truncated, not rounded: 4dp at a density of 2.625 gives 10.5 and so
        // 10 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMapEditTextChange(MapEditTextChange mapEditTextChange) {
        this.mapEditTextChange = mapEditTextChange;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void showSoftInput() {
        // Focus is requested first because the input method is shown for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Focus is cleared after hiding, so a later showSoftInput has to request focus again,
        // which it does.
        editText.clearFocus();
    }
}
