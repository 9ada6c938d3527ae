/*
 * Binds CollectActivity's mFragment field to the FrameLayout with id frame_road_log inside the
 * given source view. unbind() clears that field and then the held target.
 */
package com.dh.journey.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

/**
 * Binds the container that holds the collection fragment.
 */
public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a FrameLayout.
    target.mFragment = Utils.findRequiredViewAsType(source, R.id.frame_road_log, "field 'mFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFragment = null;

    this.target = null;
  }
}
