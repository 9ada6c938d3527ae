/*
 * Binds ShieldSetActivity's mTabLayout and mViewPager fields to the views with ids tablayout and
 * viewpager in the source view. unbind() nulls both fields and then the target.
 */
package com.dh.journey.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

/**
 * Binds the tab layout and the view pager of the block-list settings screen.
 */
public class ShieldSetActivity_ViewBinding<T extends ShieldSetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShieldSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong type, so both views must exist in
    // the layout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
