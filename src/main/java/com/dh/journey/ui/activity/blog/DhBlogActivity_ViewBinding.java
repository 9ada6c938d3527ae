/*
 * Connects a DhBlogActivity to its layout. The constructor looks up fifteen views in source by id,
 * checks each one's type and stores it in a field of the target. unbind later sets those same
 * fields back to null. Both run on the UI thread, and unbind may only be called once for each
 * binding.
 */
package com.dh.journey.ui.activity.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

/**
 * Generic in T so that a binding for a subclass of DhBlogActivity can extend this one and add its
 * own views.
 */
public class DhBlogActivity_ViewBinding<T extends DhBlogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DhBlogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails when the id is missing from source or the view has another class. The quoted text
    // names the field in that error, so a layout change shows up at bind time rather than as a
    // later null field.
    target.mBottomTab = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_view, "field 'mBottomTab'", BottomNavigationView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootView'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mDrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mNavigation'", NavigationView.class);
    target.bottomBtImg = Utils.findRequiredViewAsType(source, R.id.navigation_center_image, "field 'bottomBtImg'", ImageView.class);
    target.imgPaizhao = Utils.findRequiredViewAsType(source, R.id.bottom_img_paizhao, "field 'imgPaizhao'", LinearLayout.class);
    target.imgWenzi = Utils.findRequiredViewAsType(source, R.id.bottom_img_wenzi, "field 'imgWenzi'", LinearLayout.class);
    target.menuRel = Utils.findRequiredViewAsType(source, R.id.bottom_menu_rel, "field 'menuRel'", RelativeLayout.class);
    target.iv_popup_window_back = Utils.findRequiredViewAsType(source, R.id.iv_popup_window_back, "field 'iv_popup_window_back'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mDrawToggle = Utils.findRequiredViewAsType(source, R.id.draw_toggle, "field 'mDrawToggle'", ImageView.class);
    target.mDrawTransfer = Utils.findRequiredViewAsType(source, R.id.draw_transfer, "field 'mDrawTransfer'", ImageView.class);
    target.toliaoLin = Utils.findRequiredViewAsType(source, R.id.lin_toliaotian_fromguanbo, "field 'toliaoLin'", RelativeLayout.class);
    target.toliaoImg = Utils.findRequiredViewAsType(source, R.id.img_toliaotian_fromguanbo, "field 'toliaoImg'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this, or the fifteen fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomTab = null;
    target.rootView = null;
    target.mDrawerLayout = null;
    target.mNavigation = null;
    target.bottomBtImg = null;
    target.imgPaizhao = null;
    target.imgWenzi = null;
    target.menuRel = null;
    target.iv_popup_window_back = null;
    target.mTabLayout = null;
    target.mVpContent = null;
    target.mDrawToggle = null;
    target.mDrawTransfer = null;
    target.toliaoLin = null;
    target.toliaoImg = null;

    // Dropping the reference lets the activity be collected, and it marks this binding as used up.
    this.target = null;
  }
}
