/*
 * Fills DhBlogCircleFragment's tab layout, view pager and three image buttons from a given root
 * view, and clears all five fields in unbind.
 */
package com.dh.journey.ui.fragment.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class DhBlogCircleFragment_ViewBinding<T extends DhBlogCircleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DhBlogCircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // that does not match fails as soon as binding runs instead of later in the fragment.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mDrawToggle = Utils.findRequiredViewAsType(source, R.id.draw_toggle, "field 'mDrawToggle'", ImageView.class);
    target.mDrawTransfer = Utils.findRequiredViewAsType(source, R.id.draw_transfer, "field 'mDrawTransfer'", ImageView.class);
    target.mMoreTab = Utils.findRequiredViewAsType(source, R.id.more_tab, "field 'mMoreTab'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind call throws IllegalStateException
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTabLayout = null;
    target.mVpContent = null;
    target.mDrawToggle = null;
    target.mDrawTransfer = null;
    target.mMoreTab = null;

    this.target = null;
  }
}
