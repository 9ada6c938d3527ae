/*
 * Connects the twelve view fields of MessageSetFragment, a row layout and a MySwitchView for each
 * of six reminders, to views found by id in the source view, and sets them all back to null in
 * unbind.
 */
package com.dh.journey.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.view.MySwitchView;

public class MessageSetFragment_ViewBinding<T extends MessageSetFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageSetFragment_ViewBinding(T target, View source) {
    // The target is kept so unbind can clear the same fragment's fields later.
    this.target = target;

    // Each lookup is required and throws if the id is absent or of another type, so the layout
    // must contain all twelve views, including rows the fragment later hides.
    target.mRlPrivateRemind = Utils.findRequiredViewAsType(source, R.id.rl_private_remind, "field 'mRlPrivateRemind'", RelativeLayout.class);
    target.mPrivateRemind = Utils.findRequiredViewAsType(source, R.id.private_remind, "field 'mPrivateRemind'", MySwitchView.class);
    target.mRlCommontRemind = Utils.findRequiredViewAsType(source, R.id.rl_commont_remind, "field 'mRlCommontRemind'", RelativeLayout.class);
    target.mCommontRemind = Utils.findRequiredViewAsType(source, R.id.commont_remind, "field 'mCommontRemind'", MySwitchView.class);
    target.mRlNoticeRemind = Utils.findRequiredViewAsType(source, R.id.rl_notice_remind, "field 'mRlNoticeRemind'", RelativeLayout.class);
    target.mNoticeRemind = Utils.findRequiredViewAsType(source, R.id.notice_remind, "field 'mNoticeRemind'", MySwitchView.class);
    target.mRlNewFansRemind = Utils.findRequiredViewAsType(source, R.id.rl_new_fans_remind, "field 'mRlNewFansRemind'", RelativeLayout.class);
    target.mNewFansRemind = Utils.findRequiredViewAsType(source, R.id.new_fans_remind, "field 'mNewFansRemind'", MySwitchView.class);
    target.mRlMesRemind = Utils.findRequiredViewAsType(source, R.id.rl_mes_remind, "field 'mRlMesRemind'", RelativeLayout.class);
    target.mMesRemind = Utils.findRequiredViewAsType(source, R.id.mes_remind, "field 'mMesRemind'", MySwitchView.class);
    target.mRlMobileRemind = Utils.findRequiredViewAsType(source, R.id.rl_mobile_remind, "field 'mRlMobileRemind'", RelativeLayout.class);
    target.mMobileRemind = Utils.findRequiredViewAsType(source, R.id.mobile_remind, "field 'mMobileRemind'", MySwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field means the fragment no longer refers to these views after unbind.
    target.mRlPrivateRemind = null;
    target.mPrivateRemind = null;
    target.mRlCommontRemind = null;
    target.mCommontRemind = null;
    target.mRlNoticeRemind = null;
    target.mNoticeRemind = null;
    target.mRlNewFansRemind = null;
    target.mNewFansRemind = null;
    target.mRlMesRemind = null;
    target.mMesRemind = null;
    target.mRlMobileRemind = null;
    target.mMobileRemind = null;

    // Marks the binding as released; any later unbind call fails the null check above.
    this.target = null;
  }
}
