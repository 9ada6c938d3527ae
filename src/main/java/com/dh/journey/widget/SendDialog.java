/*
 * Shows a white bottom sheet of four type rows and a cancel row, all built in code. Tapping a type
 * row first dismisses the dialog, then calls the listener set by setOnClickListener with this
 * dialog and a number based on the row's index in TYPES. The cancel row only dismisses.
 */
package com.dh.journey.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

/**
 * 定时发送类型选择: a bottom sheet listing text, voice, image and video. A choice closes the sheet
 * and reports which = 1 (文字), 2 (语音), 3 (图片) or 4 (视频) with this dialog.
 */
public class SendDialog extends Dialog {

    private static final String[] TYPES = {"文字", "语音", "图片", "视频"};

    private DialogInterface.OnClickListener listener;

    public SendDialog(@NonNull Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TYPES.length; i++) {
            // One-based: index 0 (文字) reports 1 and index 3 (视频) reports 4; the final local gives
            // each row's listener its own value.
            final int which = i + 1;
            root.addView(item(TYPES[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The listener is read at tap time, so one set after the dialog is built still
                    // gets the choice; with none set, the tap only closes the sheet.
                    if (listener != null) {
                        listener.onClick(SendDialog.this, which);
                    }
                }
            }));
        }
        root.addView(item("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        Window window = getWindow();
        // requestFeature has to come before setContentView, which installs the window decor;
        // called after it, the platform throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        // A transparent window background leaves only the white rows visible; bottom gravity plus
        // full width and wrapped height makes the window a sheet along the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView item(String text, View.OnClickListener clickListener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#1C2233"));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setOnClickListener(clickListener);
        return view;
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
