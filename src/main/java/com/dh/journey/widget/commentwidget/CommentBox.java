/*
 * Builds a hidden bottom input row with a field of up to four lines and a send button. It holds
 * the target of the comment being written: a moment id, an optional comment being replied to, and
 * a type code that follows from whether that comment is null. toggleCommentBox opens the row for a
 * new target, sets a hint and shows the keyboard, or closes the row when it is already open;
 * dismissCommentBox hides the row and the keyboard. The send button only reports the replied-to
 * comment and the current text to the listener; it neither clears nor closes the box.
 */
package com.dh.journey.widget.commentwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.journey.model.chat.MomentsEntity;

/**
 * 评论输入框 at the bottom of the moments pages: a field and a "发送" button, hidden until
 * toggleCommentBox opens it with the keyboard. It remembers the moment being commented on and,
 * for a reply, the comment replied to; the comment type is 16 for a new comment and 17 for a
 * reply. What is typed stays as a draft until clearDraft() or a dismiss that clears it.
 */
public class CommentBox extends LinearLayout {

    private static final int TYPE_CREATE = 16;
    private static final int TYPE_REPLY = 17;

    public interface OnCommentSendClickListener {
        void onCommentSendClick(View v, MomentsEntity.CommentBean bean, String inputText);
    }

    private final EditText editText;
    /**
     * Set only by toggleCommentBox when opening; it keeps its last value after the box is
     * dismissed.
     */
    private String momentid;
    private MomentsEntity.CommentBean commentBean;
    /**
     * TYPE_CREATE until the first toggle; after that it follows whether the last opening had a
     * comment to reply to.
     */
    private int commentType = TYPE_CREATE;
    private OnCommentSendClickListener onCommentSendClickListener;

    public CommentBox(Context context) {
        this(context, null);
    }

    public CommentBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#F7F7F7"));
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);

        editText = new EditText(context);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The field grows up to four lines; longer text scrolls inside it.
        editText.setMaxLines(4);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        editText.setBackground(background);
        editText.setPadding(padding, padding, padding, padding);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView send = new TextView(context);
        send.setText("发送");
        send.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        send.setTextColor(Color.WHITE);
        send.setGravity(Gravity.CENTER);
        GradientDrawable sendBackground = new GradientDrawable();
        sendBackground.setColor(Color.parseColor("#408BDC"));
        sendBackground.setCornerRadius(dp(4));
        send.setBackground(sendBackground);
        send.setPadding(dp(12), padding, dp(12), padding);
        LayoutParams sendParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sendParams.leftMargin = padding;
        addView(send, sendParams);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentSendClickListener != null) {
                    // commentBean is null for a new comment, so the listener gets null and must
                    // use getMomentid and getCommentType for the target; the text is passed as
                    // typed, even when empty.
                    onCommentSendClickListener.onCommentSendClick(v, commentBean, editText.getText().toString());
                }
            }
        });

        // The box starts hidden; only toggleCommentBox makes it visible.
        setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Opens the box for a comment on momentid, or a reply to bean when it is not null; closes it
     * when it is open.
     */
    public void toggleCommentBox(String momentid, MomentsEntity.CommentBean bean, boolean clearDraft) {
        // While open, every argument but clearDraft is ignored: a call aimed at another moment or
        // comment only closes the box.
        if (getVisibility() == VISIBLE) {
            dismissCommentBox(clearDraft);
            return;
        }
        this.momentid = momentid;
        this.commentBean = bean;
        // E.g. a null bean gives 16 with the hint 评论; a bean gives 17 with the hint 回复 plus that
        // comment's user name and a colon.
        commentType = bean == null ? TYPE_CREATE : TYPE_REPLY;
        // With clearDraft false, text typed for an earlier target stays in the field for the new
        // one.
        if (clearDraft) {
            clearDraft();
        }
        editText.setHint(bean == null ? "评论" : "回复" + bean.getCommentUserName() + ":");
        setVisibility(VISIBLE);
        editText.requestFocus();
        // The keyboard request is posted so it runs after this visibility change and focus request
        // have been handled, when the field can take input.
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Hides the box and the keyboard.
     */
    public void dismissCommentBox(boolean clearDraft) {
        if (clearDraft) {
            clearDraft();
        }
        // The window token comes from the field, which shares this box's window.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
        setVisibility(GONE);
    }

    public void clearDraft() {
        // Setting an empty string also reaches any text watchers on the field.
        editText.setText("");
    }

    public String getMomentid() {
        return momentid;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setOnCommentSendClickListener(OnCommentSendClickListener listener) {
        this.onCommentSendClickListener = listener;
    }
}
