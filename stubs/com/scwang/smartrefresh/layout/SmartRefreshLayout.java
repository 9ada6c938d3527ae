/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): a layout around one content view;
 * pulling the content down at its top starts a refresh, pulling it up at its end starts a load-more,
 * and finishRefresh/finishLoadMore end them (the real library is not served here). */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private View mContent;
    private View mHeaderView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private int mState = STATE_NONE;

    /** Offset of the content: above 0 while pulled down, below 0 while pulled up. */
    private int mSpinner;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeaderView = child;
                child.setVisibility(INVISIBLE);
            } else if (child instanceof RefreshFooter) {
                mFooterView = child;
                child.setVisibility(INVISIBLE);
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    /**
     * Returns nothing here, while the library's setters of this kind return the layout so that
     * calls can be chained.
     */
    public void setRefreshHeader(RefreshHeader header) {
        mHeaderView = replace(mHeaderView, header.getView());
    }

    public void setRefreshFooter(RefreshFooter footer) {
        mFooterView = replace(mFooterView, footer.getView());
    }

    private View replace(View old, View view) {
        if (old != null) removeView(old);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        // A plain ProgressBar is added here, and only when a listener is set and no header or
        // footer was given; the library builds its own default header and footer views instead.
        if (mHeaderView == null) mHeaderView = replace(null, newSpinnerView());
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (mFooterView == null) mFooterView = replace(null, newSpinnerView());
    }

    /** Shown when no header or footer was given. */
    private View newSpinnerView() {
        ProgressBar progress = new ProgressBar(getContext());
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        progress.setPadding(pad, pad, pad, pad);
        return progress;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    public boolean isLoading() {
        return mState == STATE_LOADING;
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REFRESHING) {
                    mState = STATE_NONE;
                    animateSpinner(0);
                }
            }
        }, delayed);
    }

    public void finishLoadMore() {
        finishLoadMore(0);
    }

    @Override
    public void finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_LOADING) {
                    mState = STATE_NONE;
                    animateSpinner(0);
                }
            }
        }, delayed);
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            width = mContent.getMeasuredWidth();
            height = mContent.getMeasuredHeight();
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mHeaderView != null) measureChild(mHeaderView, widthMeasureSpec, unspecified);
        if (mFooterView != null) measureChild(mFooterView, widthMeasureSpec, unspecified);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mSpinner;
        int contentBottom = top;
        if (mContent != null) {
            contentBottom = top + mContent.getMeasuredHeight();
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), contentBottom);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, contentBottom,
                    left + mFooterView.getMeasuredWidth(), contentBottom + mFooterView.getMeasuredHeight());
        }
    }

    // ---- dragging ----

    private boolean canRefresh() {
        return mEnableRefresh && mRefreshListener != null && mState == STATE_NONE;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null && mState == STATE_NONE;
    }

    /** Whether the content, or a visible view inside it, can still scroll that way. */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    private boolean startDrag(float y) {
        if (mContent == null) return false;
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop) return false;
        // Load-more starts here only when the content is pulled up past its end; by default the
        // library also starts it on its own once the content is scrolled to its end.
        if ((dy > 0 && canRefresh() && !canScroll(mContent, -1))
                || (dy < 0 && canLoadMore() && !canScroll(mContent, 1))) {
            mDragging = true;
            mLastY = y;
            if (mAnimator != null) mAnimator.cancel();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragging || startDrag(ev.getY());
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !startDrag(ev.getY())) return true;
                float y = ev.getY();
                // Here the pull moves half as far as the finger, with no limit; the library damps
                // the pull along a curve up to a maximum drag height.
                int spinner = mSpinner + (int) ((y - mLastY) / 2);
                mLastY = y;
                // A pull down cannot turn into a pull up within one drag, and back.
                if (mDownY < y) spinner = Math.max(spinner, 0);
                else spinner = Math.min(spinner, 0);
                setSpinner(spinner);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        int headerHeight = threshold(mHeaderView);
        int footerHeight = threshold(mFooterView);
        if (mSpinner >= headerHeight && canRefresh()) {
            mState = STATE_REFRESHING;
            animateSpinner(headerHeight);
            mRefreshListener.onRefresh(this);
        } else if (-mSpinner >= footerHeight && canLoadMore()) {
            mState = STATE_LOADING;
            animateSpinner(-footerHeight);
            mLoadMoreListener.onLoadMore(this);
        } else {
            animateSpinner(0);
        }
    }

    private int threshold(View view) {
        int height = view == null ? 0 : view.getMeasuredHeight();
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void setSpinner(int spinner) {
        int offset = spinner - mSpinner;
        if (offset == 0) return;
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(offset);
        }
        // Header and footer show only while pulled out, so they do not run hidden.
        if (mHeaderView != null) mHeaderView.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
        if (mFooterView != null) mFooterView.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        // The rebound takes a fixed 250 ms here; in the library it takes 300 ms by default and can
        // be set.
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
