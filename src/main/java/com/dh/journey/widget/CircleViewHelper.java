/*
 * Scrolls a RecyclerView or ScrollView so a comment input box sits just under the view being
 * commented on, and scrolls back when the box closes. The caller stores the anchor through
 * setCommentAnchorView first. alignCommentBoxToView then reads it, checks that it fits the comment
 * type (16 for a new comment, 17 for a reply under a CommentWidget), and scrolls by the gap
 * between the anchor's bottom and the box's top. Heights come from the window of the
 * RoadLogActivity given at construction.
 */
package com.dh.journey.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.dh.journey.ui.activity.chat.RoadLogActivity;
import com.dh.journey.util.UIUtils;
import com.dh.journey.widget.commentwidget.CommentBox;
import com.dh.journey.widget.commentwidget.CommentWidget;
import com.socks.library.KLog;

public class CircleViewHelper {
    /**
     * Its window supplies the decor view height and the visible display frame behind every offset.
     */
    RoadLogActivity mActivity;
    private View commentAnchorView;
    /**
     * Held only for callers through the getter and setter; no offset math here reads it.
     */
    private int commentItemDataPosition;

    /**
     * Two-int buffers for getLocationInWindow, created on first need and reused across calls.
     */
    int[] momentsViewLocation;
    int[] commentWidgetLocation;
    int[] commentBoxViewLocation;

    public CircleViewHelper(RoadLogActivity activity) {
        mActivity = activity;
    }

    public View getCommentAnchorView() {
        return commentAnchorView;
    }

    public void setCommentAnchorView(View commentAnchorView) {
        this.commentAnchorView = commentAnchorView;
    }

    public int getCommentItemDataPosition() {
        return commentItemDataPosition;
    }

    public void setCommentItemDataPosition(int commentItemDataPosition) {
        this.commentItemDataPosition = commentItemDataPosition;
    }

    /**
     * Returns null without scrolling when either argument is null or the anchor does not fit the
     * type. A type other than 16 or 17 matches no case, so distance stays 0 and the stored anchor
     * is returned after a zero scroll.
     */
    public View alignCommentBoxToView(RecyclerView recyclerView,
                                      CommentBox commentBox, int commentType) {
        if (recyclerView == null || commentBox == null) {
            return null;
        }
        int distance = 0;
        View anchorView = commentAnchorView;
        switch (commentType) {
            case 16:
                //添加评论时anchorView为MomentsView（momentsView或momentsCommentView）
                anchorView = commentAnchorView;
                // A new comment needs a non-widget anchor; a null or CommentWidget anchor aborts
                // with an error log.
                if (anchorView instanceof CommentWidget || anchorView == null) {
                    KLog.e("anchorView\u4e0d\u7b26\u5408\u5f53\u524d\u7684\u8bc4\u8bba\u7c7b\u578b");
                    return null;
                }
                // Example: an anchor bottom at window y 1300 and a box top at 1050 give 250.
                // Scrolling the content up by 250 puts the anchor's bottom at the box top.
                distance = calcuateMomentsViewOffset(commentBox, anchorView);

                KLog.i(distance + "---create");
                break;
            case 17:
                //回复时anchorView为被评论者对应下方的CommentWidget
                anchorView = commentAnchorView;
                // instanceof is false for null, so this check also rejects a missing anchor.
                if (!(anchorView instanceof CommentWidget)) {
                    KLog.e("anchorView\u4e0d\u7b26\u5408\u5f53\u524d\u7684\u8bc4\u8bba\u7c7b\u578b");
                    return null;
                }
                CommentWidget widget = (CommentWidget) commentAnchorView;
                if (widget == null) {
                    return null;
                }
                distance = calcuateCommentWidgetOffset(commentBox, widget);
                KLog.i(distance + "---relay");
                recyclerView.smoothScrollBy(0, distance);
                break;
        }
        recyclerView.smoothScrollBy(0, distance);
        return anchorView;
    }

    /**
     * ScrollView form of the method above, with the same null returns, type checks and distance
     * rules.
     */
    public View alignCommentBoxToView(ScrollView scrollView,
                                      CommentBox commentBox, int commentType) {
        if (scrollView == null || commentBox == null) {
            return null;
        }
        int distance = 0;
        View anchorView = commentAnchorView;
        switch (commentType) {
            case 16:
                //添加评论时anchorView为MomentsView（momentsView或momentsCommentView）
                anchorView = commentAnchorView;
                if (anchorView instanceof CommentWidget || anchorView == null) {
                    KLog.e("anchorView\u4e0d\u7b26\u5408\u5f53\u524d\u7684\u8bc4\u8bba\u7c7b\u578b");
                    return null;
                }
                distance = calcuateMomentsViewOffset(commentBox, anchorView);

                KLog.i(distance + "---create");
                break;
            case 17:
                //回复时anchorView为被评论者对应下方的CommentWidget
                anchorView = commentAnchorView;
                if (!(anchorView instanceof CommentWidget)) {
                    KLog.e("anchorView\u4e0d\u7b26\u5408\u5f53\u524d\u7684\u8bc4\u8bba\u7c7b\u578b");
                    return null;
                }
                CommentWidget widget = (CommentWidget) commentAnchorView;
                if (widget == null) {
                    return null;
                }
                distance = calcuateCommentWidgetOffset(commentBox, widget);
                KLog.i(distance + "---relay");
                scrollView.smoothScrollBy(0, distance);
                break;
        }
        scrollView.smoothScrollBy(0, distance);
        return anchorView;
    }

    /**
     * Scrolls by minus (window height − anchor bottom − box height). Type 16 uses getBottom(),
     * which is relative to the anchor's parent; other types use the bottom of its global visible
     * rect. Example: a window of 1920, an anchor bottom of 1000 and a box of 150 give 770, so the
     * list scrolls by −770 and the content moves down. Only anchorView is null-checked.
     */
    public void alignCommentBoxToViewWhenDismiss(RecyclerView recyclerView,
                                                 CommentBox commentBox, int commentType, View anchorView) {
        // A null anchor, which alignCommentBoxToView returns when it rejects one, means no scroll.
        if (anchorView == null) {
            return;
        }
        // Full decor view height, unlike the visible display frame used for the box top when
        // opening.
        int windowHeight = mActivity.getWindow().getDecorView().getHeight();
        int distance = 0;
        if (commentType == 16) {
            distance = windowHeight - anchorView.getBottom() - commentBox.getHeight();
        } else {
            Rect anchorRect = new Rect();
            anchorView.getGlobalVisibleRect(anchorRect);
            distance = windowHeight - anchorRect.bottom - commentBox.getHeight();
        }
        recyclerView.smoothScrollBy(0, -distance);
    }

    /**
     * ScrollView form of the dismiss scroll above, with the same formula; scrollView and
     * commentBox must be non-null.
     */
    public void alignCommentBoxToViewWhenDismiss(ScrollView scrollView,
                                                 CommentBox commentBox, int commentType, View anchorView) {
        if (anchorView == null) {
            return;
        }
        int windowHeight = mActivity.getWindow().getDecorView().getHeight();
        int distance = 0;
        if (commentType == 16) {
            distance = windowHeight - anchorView.getBottom() - commentBox.getHeight();
        } else {
            Rect anchorRect = new Rect();
            anchorView.getGlobalVisibleRect(anchorRect);
            distance = windowHeight - anchorRect.bottom - commentBox.getHeight();
        }
        scrollView.smoothScrollBy(0, -distance);
    }

    /**
     * Window y of the widget's bottom plus the status bar height, minus the box top. Example: a
     * widget y of 800, a height of 100, a status bar of 60 and a box top of 1050 give −90, which
     * scrolls the content down by 90. A null widget gives 0.
     */
    private int calcuateCommentWidgetOffset(CommentBox commentBox, CommentWidget widget) {
        if (commentWidgetLocation == null)  commentWidgetLocation = new int[2];
        if (widget == null) {
            return 0;
        }
        widget.getLocationInWindow(commentWidgetLocation);
        return commentWidgetLocation[1] + widget.getHeight() + UIUtils.getStatusBarHeight() - getCommentBoxViewTopInWindow(commentBox);
    }

    /**
     * Window y of the anchor's bottom minus the box top, or 0 for a null anchor. Fallback example:
     * getTop 400 plus a status bar of 60, then a height of 200 and a box top of 1050, give 460 +
     * 200 − 1050 = −390.
     */
    private int calcuateMomentsViewOffset(CommentBox commentBox, View anchorView) {
        if (momentsViewLocation == null)  momentsViewLocation = new int[2];
        if (anchorView == null) {
            return 0;
        }
        momentsViewLocation[0] = 0;
        momentsViewLocation[1] = 0;
        anchorView.getLocationInWindow(momentsViewLocation);
        if(momentsViewLocation[1]==0)//当anchorView为详情页的文字时
            momentsViewLocation[1] = anchorView.getTop() + UIUtils.getStatusBarHeight();

        return momentsViewLocation[1] + anchorView.getHeight() - getCommentBoxViewTopInWindow(commentBox);
    }

    /**
     * Returns visible-frame bottom minus box height. Example: visible bottom 1200 and box 150
     * give 1050.
     */
    private int getCommentBoxViewTopInWindow(CommentBox commentBox) {
        Rect rect = new Rect();
        View contentView = mActivity.getWindow().getDecorView();
        // Reads the decor view's visible frame, so the result follows the currently visible part
        // of the window rather than the full decor height.
        contentView.getWindowVisibleDisplayFrame(rect);
        int windowVisibleHeight = rect.bottom;
        return windowVisibleHeight - commentBox.getHeight();
    }
}
