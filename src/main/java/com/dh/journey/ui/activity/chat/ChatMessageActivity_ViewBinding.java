/*
 * Sets the target's mRoadLog to the FrameLayout with id frame_road_log found under source, and the
 * lookup throws if no such FrameLayout exists. unbind works once: it clears mRoadLog and the
 * target, and a later call throws IllegalStateException.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

/**
 * Binds the container that holds the chat message fragments.
 */
public class ChatMessageActivity_ViewBinding<T extends ChatMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatMessageActivity_ViewBinding(T target, View source) {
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
