/*
 * Connects a MessageActivity to its layout. It looks up the tab layout and the pager and puts them
 * in the target's fields. It also attaches a debounced click listener to the back button that
 * calls clickBack. unbind sets the two fields to null and removes that listener.
 */
package com.dh.journey.ui.activity.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button after binding so that unbind can detach its listener.
   */
  private View view2131296445;

  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131296445 = view;
    // Rapid repeat clicks are dropped, so finish is not triggered twice by one double tap.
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
    // Calling unbind twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener drops the anonymous class's reference to target along with the field.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
