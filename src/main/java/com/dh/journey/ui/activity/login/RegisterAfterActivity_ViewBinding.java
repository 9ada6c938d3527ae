/*
 * Fills the target's fragmetns field with the FrameLayout whose id is fragment; the field name
 * here must match the activity's field exactly for this class to compile. unbind clears that field
 * and the target, and it throws if called a second time.
 */
package com.dh.journey.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

/**
 * Binds the container that holds the post-registration fragments.
 */
public class RegisterAfterActivity_ViewBinding<T extends RegisterAfterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterAfterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmetns = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragmetns'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmetns = null;

    this.target = null;
  }
}
