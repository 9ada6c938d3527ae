/*
 * Shows a centered, wrap-content notice dialog that back press and outside touches cannot close,
 * so the cancel image is the shown way out. Tapping that image runs the optional Click callback
 * before dismissing, so the callback runs while the dialog is still showing. Text goes into the
 * layout's count view through setCountText.
 */
package com.dh.journey.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.journey.R;

public class AppNoticeDialog extends Dialog {

    private TextView count;

    /**
     * Single-method hook run when the cancel image is tapped.
     */
    public interface Click{
        void click();
    }

    private Click click;

    public AppNoticeDialog(@NonNull Context context) {
        this(context, R.style.AppNoticeDialog,R.layout.appnotice_dialog);
    }

    public AppNoticeDialog(@NonNull Context context, int themeResId, int layout) {
        super(context, themeResId);

        setContentView(layout);
        // The layout must contain the cancel id, or the listener setup below fails on a null view.
        ImageView cancle = (ImageView) findViewById(R.id.cancel);
        count =  (TextView) findViewById(R.id.count);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (null!=click)
            click.click();
            dismiss();
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
    }

    /**
     * Null text or a missing count view leaves the current text unchanged instead of clearing it.
     */
    public void setCountText(String text) {
        if (count != null) {
            if (text != null) {
                count.setText(text);
            }
        }

    }
    public void setClick(Click click){
        this.click=click;
    }
}
