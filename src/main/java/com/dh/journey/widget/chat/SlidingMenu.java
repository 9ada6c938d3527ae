package com.dh.journey.widget.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import com.dh.journey.ui.adapter.chat.ChatHomeAdapter;

/**
 * 侧滑菜单 of a chat list row. Its one child is a horizontal group holding the row content
 * first, stretched to this view's width, and the menu buttons after it. A swipe left past half
 * the menu width opens the menu, anything less springs back. An opened menu is handed to the
 * ChatHomeAdapter of the list, which closes it on the next tap.
 */
public class SlidingMenu extends HorizontalScrollView {

    private boolean isOpen;
    private int menuWidth;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            ViewGroup wrapper = (ViewGroup) getChildAt(0);
            if (wrapper.getChildCount() > 0) {
                wrapper.getChildAt(0).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        menuWidth = 0;
        if (getChildCount() > 0) {
            ViewGroup wrapper = (ViewGroup) getChildAt(0);
            for (int i = 1; i < wrapper.getChildCount(); i++) {
                menuWidth += wrapper.getChildAt(i).getMeasuredWidth();
            }
        }
    }

    private ChatHomeAdapter findAdapter() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        if (parent != null && ((RecyclerView) parent).getAdapter() instanceof ChatHomeAdapter) {
            return (ChatHomeAdapter) ((RecyclerView) parent).getAdapter();
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (getScrollX() > menuWidth / 2) {
                openMenu();
            } else {
                closeMenu();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void openMenu() {
        smoothScrollTo(menuWidth, 0);
        isOpen = true;
        ChatHomeAdapter adapter = findAdapter();
        if (adapter != null) {
            adapter.holdOpenMenu(this);
        }
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
        isOpen = false;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
