/*
 * Connects DataSettingFragment's six annotated fields to views in the inflated layout by id and
 * clears them again on unbind.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class DataSettingFragment_ViewBinding<T extends DataSettingFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so the layout must
   * contain all six; no listeners are attached here, since the fragment sets its own in initView.
   */
  @UiThread
  public DataSettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSendCard = Utils.findRequiredViewAsType(source, R.id.send_card, "field 'mSendCard'", RelativeLayout.class);
    target.mSpecialNotice = Utils.findRequiredViewAsType(source, R.id.special_notice, "field 'mSpecialNotice'", SwitchCompat.class);
    target.mUnlookhe = Utils.findRequiredViewAsType(source, R.id.unlook_he, "field 'mUnlookhe'", SwitchCompat.class);
    target.mUnlookMe = Utils.findRequiredViewAsType(source, R.id.unlook_me, "field 'mUnlookMe'", SwitchCompat.class);
    target.mJoinBlack = Utils.findRequiredViewAsType(source, R.id.join_black, "field 'mJoinBlack'", SwitchCompat.class);
    target.mRemoveFriend = Utils.findRequiredViewAsType(source, R.id.remove_friend, "field 'mRemoveFriend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the fragment's widget fields are null, so code that touches them must run
    // only while the views are bound.
    target.mSendCard = null;
    target.mSpecialNotice = null;
    target.mUnlookhe = null;
    target.mUnlookMe = null;
    target.mJoinBlack = null;
    target.mRemoveFriend = null;

    this.target = null;
  }
}
