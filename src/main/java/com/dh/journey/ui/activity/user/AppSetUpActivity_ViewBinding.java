/*
 * Binds the seven views of AppSetUpActivity into its fields and attaches a debouncing listener
 * that calls clickBack when the back button is clicked. unbind reverses this in the same order and
 * can only run once.
 */
package com.dh.journey.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class AppSetUpActivity_ViewBinding<T extends AppSetUpActivity> implements Unbinder {
  protected T target;

  /**
   * Back-button view kept so unbind can later detach its listener.
   */
  private View view2131296445;

  @UiThread
  public AppSetUpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent from the layout or the view is not an
    // AutoRelativeLayout or TextView as requested.
    target.mAccountSafe = Utils.findRequiredViewAsType(source, R.id.account_safe, "field 'mAccountSafe'", AutoRelativeLayout.class);
    target.mMesSetuo = Utils.findRequiredViewAsType(source, R.id.mes_setup, "field 'mMesSetuo'", AutoRelativeLayout.class);
    target.mPrivateSet = Utils.findRequiredViewAsType(source, R.id.private_set, "field 'mPrivateSet'", AutoRelativeLayout.class);
    target.mShieldSet = Utils.findRequiredViewAsType(source, R.id.shield_set, "field 'mShieldSet'", AutoRelativeLayout.class);
    target.mCommontSet = Utils.findRequiredViewAsType(source, R.id.common_set, "field 'mCommontSet'", AutoRelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.blacklist_safe = Utils.findRequiredViewAsType(source, R.id.blacklist_safe, "field 'blacklist_safe'", AutoRelativeLayout.class);
    // The back button is looked up as a plain View, because it only needs a click listener and is
    // not stored in any activity field.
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
    // Guards against a second unbind, since target is set to null once the first call finishes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAccountSafe = null;
    target.mMesSetuo = null;
    target.mPrivateSet = null;
    target.mShieldSet = null;
    target.mCommontSet = null;
    target.mTitle = null;
    target.blacklist_safe = null;

    // Removing the listener drops the reference to target held by the anonymous click handler.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
