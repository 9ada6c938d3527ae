/*
 * Connects SplashActivity's eight @BindView fields to their views. The constructor finds each id
 * in source and casts it to the field's type, and unbind sets every field back to null. Butter
 * Knife's findRequiredViewAsType throws if a required view is missing, and puts the given field
 * description in the error.
 */
package com.dh.journey.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.select_lin = Utils.findRequiredViewAsType(source, R.id.select_lin, "field 'select_lin'", LinearLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", AutoRelativeLayout.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewpager'", ViewPager.class);
    target.select_1 = Utils.findRequiredViewAsType(source, R.id.select_1, "field 'select_1'", TextView.class);
    target.select_2 = Utils.findRequiredViewAsType(source, R.id.select_2, "field 'select_2'", TextView.class);
    target.select_3 = Utils.findRequiredViewAsType(source, R.id.select_3, "field 'select_3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.select_lin = null;
    target.mRoot = null;
    target.mLogo = null;
    target.mTip = null;
    target.mViewpager = null;
    target.select_1 = null;
    target.select_2 = null;
    target.select_3 = null;

    this.target = null;
  }
}
