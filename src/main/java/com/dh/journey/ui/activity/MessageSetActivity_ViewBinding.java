/*
 * Wires the message settings screen's views into its activity: the constructor looks up the tab
 * layout and view pager by id, stores them in the activity's fields and routes back-button clicks
 * to clickBack. unbind reverses all of this and may run only once.
 */
package com.dh.journey.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class MessageSetActivity_ViewBinding<T extends MessageSetActivity> implements Unbinder {
    protected T target;

    private View btnBack;

    @UiThread
    public MessageSetActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
        // Kept so unbind can detach the listener from the back button.
        btnBack = view;
        // The debouncing listener drops clicks that follow too closely on an earlier one, so rapid
        // taps reach clickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.mViewPager = null;

        btnBack.setOnClickListener(null);
        btnBack = null;

        this.target = null;
    }
}
