/*
 * Connects an AccountSafeActivity to its layout. The constructor looks up nine views into the
 * activity's fields and wires only the back button to clickBack, through a debouncing listener.
 * unbind nulls those fields and detaches that listener, and a second call to unbind throws because
 * target is already null.
 */
package com.dh.journey.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class AccountSafeActivity_ViewBinding<T extends AccountSafeActivity> implements Unbinder {
  protected T target;

  /**
   * Only the back button is kept, since it is the only view this class gives a listener; the two
   * row listeners are set by the activity itself.
   */
  private View view2131296445;

  @UiThread
  public AccountSafeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup also checks the view's type, and it fails with the quoted field name if
    // the id is missing or the view is not of the expected class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mJourneyAccount = Utils.findRequiredViewAsType(source, R.id.journey_account, "field 'mJourneyAccount'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", TextView.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCard'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", TextView.class);
    target.mNewLoginDevice = Utils.findRequiredViewAsType(source, R.id.new_login_device, "field 'mNewLoginDevice'", TextView.class);
    target.changePhoneRel = Utils.findRequiredViewAsType(source, R.id.change_mobile_rel, "field 'changePhoneRel'", RelativeLayout.class);
    target.changePassRel = Utils.findRequiredViewAsType(source, R.id.change_password_rel, "field 'changePassRel'", RelativeLayout.class);
    target.shenfenRel = Utils.findRequiredViewAsType(source, R.id.shengfenzheng_rel, "field 'shenfenRel'", RelativeLayout.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the fields are cleared here, so the listeners that the activity's initView set on its
    // rows stay in place.
    target.mTitle = null;
    target.mJourneyAccount = null;
    target.mMobile = null;
    target.mIdCard = null;
    target.mEmail = null;
    target.mNewLoginDevice = null;
    target.changePhoneRel = null;
    target.changePassRel = null;
    target.shenfenRel = null;

    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    // Nulling target marks this binding as spent, and the check at the start of unbind relies on
    // that.
    this.target = null;
  }
}
