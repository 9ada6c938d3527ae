/*
 * Looks up the frame_road_log container by id and stores it in the target's mRoadLog;
 * findRequiredViewAsType fails at bind time if that view is missing or has another type. unbind
 * clears the field and the target, and throws if it is called twice.
 */
package com.dh.journey.ui.activity.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

/**
 * Binds the container that holds the camera fragment.
 */
public class CameraActivity_ViewBinding<T extends CameraActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CameraActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRoadLog = Utils.findRequiredViewAsType(source, R.id.frame_road_log, "field 'mRoadLog'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoadLog = null;

    this.target = null;
  }
}
