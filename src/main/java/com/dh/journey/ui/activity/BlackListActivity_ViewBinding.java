/*
 * Binds BlackListActivity's annotated fields and its back-button handler to views found under the
 * given source view. The constructor fills head_tab and viewPager and gives btn_back a click
 * listener that calls clickBack. unbind nulls both fields, detaches the listener and clears
 * target, so a second unbind throws IllegalStateException.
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

public class BlackListActivity_ViewBinding<T extends BlackListActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public BlackListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails at once with an exception that names the
    // field.
    target.head_tab = Utils.findRequiredViewAsType(source, R.id.head_tab, "field 'head_tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    // The button is kept so unbind can remove its listener.
    btnBackView = view;
    // The debouncing listener drops rapid repeat taps, so clickBack cannot run twice for one burst
    // of clicks.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_tab = null;
    target.viewPager = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
