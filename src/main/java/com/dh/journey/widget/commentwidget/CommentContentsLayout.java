/*
 * Turns a list of comment beans into a vertical stack of CommentWidget rows, rebuilding them all
 * on each addComments call and capping their number by mode. Three shared listener objects are
 * attached to each row. Each one forwards to the matching listener set on this layout, read at
 * event time, so listeners can be set before or after the comments. Row clicks and long clicks
 * pass the CommentWidget itself; name clicks pass the bean and the clicked name text.
 */
package com.dh.journey.widget.commentwidget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dh.journey.model.chat.MomentsEntity;

import java.util.List;

/**
 * 评论列表 of a moment: one CommentWidget per comment, top to bottom. Clicks and long clicks on a
 * comment, and clicks on a name in it, go to the listeners set here.
 */
public class CommentContentsLayout extends LinearLayout {

    public interface OnCommentItemClickListener {
        void onCommentWidgetClick(@NonNull CommentWidget widget);
    }

    public interface OnCommentItemLongClickListener {
        boolean onCommentWidgetLongClick(@NonNull CommentWidget widget);
    }

    public interface OnCommentWidgetItemClickListener {
        void onCommentItemClicked(@NonNull MomentsEntity.CommentBean bean, CharSequence clickStr);
    }

    /**
     * The most comments shown; 0 shows them all.
     */
    private int mode;
    private OnCommentItemClickListener onCommentItemClickListener;
    private OnCommentItemLongClickListener onCommentItemLongClickListener;
    private OnCommentWidgetItemClickListener onCommentWidgetItemClickListener;

    /**
     * One instance serves every row and tells them apart by v, which is always a CommentWidget
     * because this listener is only set on those.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onCommentItemClickListener != null) {
                onCommentItemClickListener.onCommentWidgetClick((CommentWidget) v);
            }
        }
    };

    private final OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returns false when no listener is set, so the long press is not consumed.
            return onCommentItemLongClickListener != null
                    && onCommentItemLongClickListener.onCommentWidgetLongClick((CommentWidget) v);
        }
    };

    /**
     * Handed to each CommentWidget through setData, so name clicks reach this layout without each
     * row needing its own listener.
     */
    private final CommentWidget.OnNameClickListener nameClickListener = new CommentWidget.OnNameClickListener() {
        @Override
        public void onNameClick(MomentsEntity.CommentBean bean, CharSequence name) {
            if (onCommentWidgetItemClickListener != null) {
                onCommentWidgetItemClickListener.onCommentItemClicked(bean, name);
            }
        }
    };

    public CommentContentsLayout(Context context) {
        this(context, null);
    }

    public CommentContentsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Takes effect on the next addComments call; rows already shown are not trimmed.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Shows the given comments in place of the ones shown before; null shows none.
     */
    public void addComments(List<MomentsEntity.CommentBean> comments) {
        // All old rows are removed first, so repeated calls replace rather than append, and a null
        // list leaves the layout empty.
        removeAllViews();
        if (comments == null) {
            return;
        }
        for (int i = 0; i < comments.size(); i++) {
            // A mode of 0 or below shows every comment; e.g. mode 2 with five comments adds rows
            // for indices 0 and 1 and then stops.
            if (mode > 0 && i >= mode) {
                break;
            }
            // A new widget is built for each comment on every call; rows are not reused.
            CommentWidget widget = new CommentWidget(getContext());
            widget.setData(comments.get(i), nameClickListener);
            widget.setOnClickListener(clickListener);
            widget.setOnLongClickListener(longClickListener);
            addView(widget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
        this.onCommentItemClickListener = listener;
    }

    public void setOnCommentItemLongClickListener(OnCommentItemLongClickListener listener) {
        this.onCommentItemLongClickListener = listener;
    }

    public void setOnCommentWidgetItemClickListener(OnCommentWidgetItemClickListener listener) {
        this.onCommentWidgetItemClickListener = listener;
    }
}
