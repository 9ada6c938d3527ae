/*
 * Renders one comment as spannable text and routes its touches. setData calls appendName for each
 * name, and each name is wrapped in a ClickableSpan that calls the caller's listener. onTouchEvent
 * uses findSpan to find the span under the finger; touches off a name fall through to normal
 * TextView handling, where an ordinary click listener fires.
 */
package com.dh.journey.widget.commentwidget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dh.journey.model.chat.MomentsEntity;

/**
 * 一条评论: "评论人: 内容" or "评论人 回复 被回复人: 内容", with the names in blue. A tap on a name
 * goes to the name listener given with the data; a tap anywhere else is a click on this view.
 */
public class CommentWidget extends AppCompatTextView {

    public interface OnNameClickListener {
        void onNameClick(MomentsEntity.CommentBean bean, CharSequence name);
    }

    private MomentsEntity.CommentBean data;

    public CommentWidget(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.parseColor("#1C2233"));
        // 3 dp converted to whole pixels for the screen density, used as top and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
    }

    /**
     * Rebuilds the whole text on each call, so a recycled view shows only the latest bean.
     * Example: names Ann and Bob with content hi give "Ann 回复 Bob: hi"; with no reply name it is
     * "Ann: hi".
     */
    public void setData(final MomentsEntity.CommentBean bean, final OnNameClickListener nameClickListener) {
        this.data = bean;
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(text, bean.getCommentUserName(), bean, nameClickListener);
        if (bean.getReplyUserName() != null && bean.getReplyUserName().length() > 0) {
            text.append(" 回复 ");
            appendName(text, bean.getReplyUserName(), bean, nameClickListener);
        }
        text.append(": ");
        if (bean.getContent() != null) {
            text.append(bean.getContent());
        }
        setText(text);
    }

    private void appendName(SpannableStringBuilder text, final String name, final MomentsEntity.CommentBean bean,
                            final OnNameClickListener nameClickListener) {
        int start = text.length();
        // A null name adds nothing, so its span is empty and cannot be hit.
        text.append(name == null ? "" : name);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended right after it,
        // such as " 回复 " or ": ", so only the name is clickable.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (nameClickListener != null) {
                    nameClickListener.onNameClick(bean, name);
                }
            }

            // Draws the name in its own color without the usual link underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#408BDC"));
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public MomentsEntity.CommentBean getData() {
        return data;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event over a name is consumed, including ACTION_DOWN, so the rest of that gesture
        // also comes here; the span fires only on ACTION_UP.
        ClickableSpan span = findSpan(event);
        if (span != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                span.onClick(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The name span under the touch, or null.
     */
    private ClickableSpan findSpan(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // Touches beside a line's text are dropped; otherwise getOffsetForHorizontal would snap to
        // the nearest character, and a tap in the empty end of a line could hit a name.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
