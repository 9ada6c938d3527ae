/*
 * Attaches four views from a layout root to fields of a chat activity and later detaches them. The
 * constructor looks up each view by id and assigns it to the activity. unbind may succeed only
 * once, because it drops the stored target.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.customview.NoScrollViewPager;

public class DhChatActivity_ViewBinding<T extends DhChatActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DhChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view has another type; the quoted string names
    // the field in that error.
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.mBottomTab = Utils.findRequiredViewAsType(source, R.id.bottom_chat_view, "field 'mBottomTab'", BottomNavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mDrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even if the activity outlives them.
    target.mVpContent = null;
    target.mBottomTab = null;
    target.mDrawerLayout = null;
    target.mNavigation = null;
  }
}
