/*
 * Builds a rounded search row: a search icon and a borderless single-line field that fills the
 * rest of the width. Only afterTextChanged is passed on, as the full current text, to the Listener
 * set through setListener. Text set through setEditText passes through the same watcher and so
 * reaches the listener too. Tapping the field turns its cursor on, and setCursor lets a caller
 * turn it off again.
 */
package com.dh.journey.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 搜索框 of the member and group lists: a search icon and a one-line field. Every change of the
 * text is passed to the Listener; the cursor shows once the field is tapped.
 */
public class AddMemberEdit extends LinearLayout {

    public interface Listener {
        void addTextChangeListener(String inputText);
    }

    private final EditText editText;
    private Listener listener;

    public AddMemberEdit(Context context) {
        this(context, null);
    }

    public AddMemberEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(8);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F3F5"));
        background.setCornerRadius(dp(4));
        // The rounded grey background is on the row, not the field, so the icon and field share
        // one box.
        setBackground(background);
        setPadding(padding, 0, padding, 0);

        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        addView(icon, new LayoutParams(dp(20), dp(20)));

        editText = new EditText(context);
        editText.setHint("搜索");
        editText.setSingleLine(true);
        // A null background drops the field's default underline and padding; the setPadding call
        // after it supplies the spacing.
        editText.setBackground(null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setPadding(padding, padding, padding, padding);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Called once per edit with the whole text, not the changed part; an empty
                    // field reports an empty string.
                    listener.addTextChangeListener(s.toString());
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only turns the cursor on; it stays on until a caller passes false to setCursor.
                setCursor(true);
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    /**
     * Shows or hides the text cursor.
     */
    public void setCursor(boolean visible) {
        editText.setCursorVisible(visible);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // LinearLayout does not pass the enabled state on to its children, so the field is
        // switched here; otherwise it would still take input while the row is disabled.
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }
}
