/*
 * Abstract adapter base whose only addition is a nested decoration. The decoration reserves room
 * on each item's right and bottom and paints one divider drawable there.
 */
package com.dh.journey.ui.activity.rtc;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通话用户列表的 Adapter 基类, 带一个在每项右侧和下方画分隔线的 ItemDecoration
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

        private final Drawable mDivider;

        public DividerGridItemDecoration(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves space on the right equal to the divider's intrinsic width and below equal
            // to its intrinsic height; for example, a 2x2 drawable gives 2 pixels on each side.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Only children attached right now are drawn, each with one vertical and one
            // horizontal bar. The vertical bar runs past the child's bottom by the divider height,
            // so it meets the horizontal bar at the corner.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // 右侧竖线
                mDivider.setBounds(child.getRight(), child.getTop(),
                        child.getRight() + mDivider.getIntrinsicWidth(), child.getBottom() + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
                // 下方横线
                mDivider.setBounds(child.getLeft(), child.getBottom(),
                        child.getRight(), child.getBottom() + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
            }
        }
    }
}
