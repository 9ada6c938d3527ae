/*
 * Copies the TabLayout and ViewPager of PrivateSetActivity into its fields by id, and wires the
 * back button to clickBack; unbind reverses both. Both lookups are required, so a layout without
 * either id fails construction. Clearing target marks the binding as released.
 */
package com.dh.journey.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class PrivateSetActivity_ViewBinding<T extends PrivateSetActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener.
   */
  private View btnBack;

  @UiThread
  public PrivateSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the view is absent or has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    btnBack = view;
    // The debouncing listener ignores repeated taps made in quick succession.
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
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    btnBack.setOnClickListener(null);
    btnBack = null;

    this.target = null;
  }
}
