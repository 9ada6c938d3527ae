/*
 * Connects BlogPublishTweetFragment's bound view fields and its clickBack handler to the views
 * under a source view. The constructor looks up each required view by id and assigns it to the
 * target, then wires the back button through a debouncing click listener. unbind reverses this by
 * nulling those fields, removing the listener and dropping the target, and it may run only once
 * per binding.
 */
package com.dh.journey.ui.fragment.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.view.MySwitchView;
import com.zhy.autolayout.AutoLinearLayout;

public class BlogPublishTweetFragment_ViewBinding<T extends BlogPublishTweetFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the back button's listener.
     */
    private View view2131296445;

    @UiThread
    public BlogPublishTweetFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has a different type.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", AutoLinearLayout.class);
        target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'mBtSubmit'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", EditText.class);
        target.mLocal = Utils.findRequiredViewAsType(source, R.id.local, "field 'mLocal'", MySwitchView.class);
        target.mTweetPic = Utils.findRequiredViewAsType(source, R.id.tweet_grid_pic, "field 'mTweetPic'", GridView.class);
        target.mTvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'mTvLocal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
        view2131296445 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a burst of taps runs clickBack
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ll = null;
        target.mBtSubmit = null;
        target.mContent = null;
        target.mLocal = null;
        target.mTweetPic = null;
        target.mTvLocal = null;

        view2131296445.setOnClickListener(null);
        view2131296445 = null;

        this.target = null;
    }
}
