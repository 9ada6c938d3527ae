/*
 * ButterKnife binding for ApplerHomePagerActivity. It assigns the title, icon, name, sex icon and
 * agree button by id, and throws if any of them is missing or has the wrong type. No click
 * handlers are bound here, so unbind only nulls the five fields and the target. Calling unbind a
 * second time throws IllegalStateException.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class ApplerHomePagerActivity_ViewBinding<T extends ApplerHomePagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApplerHomePagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", ImageView.class);
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'mAgree'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target becomes null after the first unbind, so this rejects a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mIcon = null;
    target.mName = null;
    target.mSex = null;
    target.mAgree = null;

    this.target = null;
  }
}
