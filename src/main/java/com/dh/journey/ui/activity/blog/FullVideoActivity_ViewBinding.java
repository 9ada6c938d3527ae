/*
 * Finds the view with id video as a VideoSuperPlayer and assigns it to the target's mVideo at
 * construction; a missing or mistyped view makes binding fail there. unbind nulls mVideo and the
 * stored target, and a repeated unbind throws.
 */
package com.dh.journey.ui.activity.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.widget.video.VideoSuperPlayer;

/**
 * Binds the full-screen video player.
 */
public class FullVideoActivity_ViewBinding<T extends FullVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FullVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", VideoSuperPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideo = null;

    this.target = null;
  }
}
