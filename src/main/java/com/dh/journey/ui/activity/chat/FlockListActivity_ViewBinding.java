/*
 * Binds FlockListActivity's tab strip, pager and create button from the given root view, and
 * routes back-button clicks through a debouncing listener to clickBack. unbind reverses this by
 * clearing those fields and the click listener, and it can succeed only once.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class FlockListActivity_ViewBinding<T extends FlockListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the back button's click listener.
   */
  private View view2131296445;

  @UiThread
  public FlockListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.head_tab = Utils.findRequiredViewAsType(source, R.id.head_tab, "field 'head_tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.create_group = Utils.findRequiredViewAsType(source, R.id.create_group, "field 'create_group'", ImageView.class);
    // The back button is not stored on the activity; only its click is routed to it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131296445 = view;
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
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_tab = null;
    target.viewPager = null;
    target.create_group = null;

    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
