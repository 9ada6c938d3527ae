/*
 * Centered confirm dialog with title, message, cancel and commit views. One
 * DialogInterface.OnClickListener serves both buttons, which pass which 0 for cancel and 1 for
 * commit and then dismiss. With no listener set, a tap does nothing, not even closing the dialog.
 * hideSubmit hides the buttons and the divider lines.
 */
package com.dh.journey.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.journey.R;

public class BaseDialog extends Dialog {
    private TextView cancle;
    private TextView commit;
    private TextView title;
    private DialogInterface.OnClickListener listener;
    private LinearLayout linearLayout;
    private TextView count;// 提示内容
    private View line1;
    private View line2;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.Theme_AppCompat_Dialog, R.layout.dialog_base);
    }

    public BaseDialog(@NonNull Context context, int themeResId, int layout) {
        super(context, themeResId);

        // Every id looked up below must exist in the layout. The listener setup and the setters
        // call these views without null checks, so a missing one throws NullPointerException.
        setContentView(layout);
        title = (TextView) findViewById(R.id.title);
        cancle = (TextView) findViewById(R.id.cancle);
        commit = (TextView) findViewById(R.id.commit);
        count = (TextView) findViewById(R.id.count);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        count = (TextView) findViewById(R.id.count);
        linearLayout = (LinearLayout) findViewById(R.id.lin);
        setListener();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCommit(String text) {
        commit.setText(text);
    }

    public void setCancle(String text) {
        cancle.setText(text);
    }

    public void setCount(String text) {
        count.setText(text);
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    /**
     * Only swaps the stored reference returned by getLinearLayout; the dialog's content view is
     * left as it is.
     */
    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    private void setListener() {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (listener != null) {
                        // Cancel reports which 0 with a null dialog argument, so listeners must
                        // not use that argument.
                        listener.onClick(null, 0);
                        dismiss();
                    }
                }
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Commit reports which 1 and, like cancel, dismisses only after the listener
                    // returns.
                    listener.onClick(null, 1);
                    dismiss();
                }
            }
        });
    }
/**
 * INVISIBLE rather than GONE, so the buttons and divider lines keep their layout space.
 */
public void hideSubmit(){
cancle.setVisibility(View.INVISIBLE);
    commit.setVisibility(View.INVISIBLE);
    line1.setVisibility(View.INVISIBLE);
    line2.setVisibility(View.INVISIBLE);
}
    /**
     * A String overload beside Dialog.setTitle(CharSequence): String arguments land here and fill
     * the layout's title view, not the window title.
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Replaces any earlier listener; one listener serves both buttons, which are told apart by the
     * which value.
     */
    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
