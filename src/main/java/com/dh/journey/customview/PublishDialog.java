/*
 * Dialog built in code as a vertical white list of three 50dp text rows, shown full-width at the
 * bottom of the screen on a transparent window. Each row's handler calls the listener set through
 * setDialogListener, if there is one. The text row and the cancel row dismiss the dialog; the
 * camera row does not.
 */
package com.dh.journey.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.journey.listener.PublishDialogClickListener;

/**
 * Bottom sheet with the two ways to publish: a text post ("发文字") and the camera ("拍摄"), plus
 * "取消". Choosing the text post closes the sheet; the camera entry leaves closing to the caller,
 * which first asks for permissions.
 */
public class PublishDialog extends Dialog {

    /**
     * Null until setDialogListener is called. The row handlers check it, so a click before then
     * only does the row's own dismissing.
     */
    private PublishDialogClickListener listener;

    public PublishDialog(@NonNull Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(item("发文字", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickTweet();
                }
                dismiss();
            }
        }));
        root.addView(item("拍摄", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickCarema();
                }
            }
        }));
        root.addView(item("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        Window window = getWindow();
        // requestFeature must run before setContentView, or the window throws
        // AndroidRuntimeException; that is why it comes first here.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        // A transparent window background replaces the default dialog frame, so only the white
        // list shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // The layout is set after the content, so the window spans the full screen width instead
        // of the default dialog width, while its height wraps the three rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView item(String text, View.OnClickListener clickListener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#1C2233"));
        // The 50dp row height is converted to px for this display, for example 150px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setOnClickListener(clickListener);
        return view;
    }

    public void setDialogListener(PublishDialogClickListener listener) {
        this.listener = listener;
    }
}
