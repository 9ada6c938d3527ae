/*
 * Puts the RecyclerView with id moments into the fragment's mMoments field, and sets it back to
 * null on unbind.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

/**
 * Binds a friend's moments list.
 */
public class PersonalMomentsFragment_ViewBinding<T extends PersonalMomentsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalMomentsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or of another class, so the layout must contain it.
    target.mMoments = Utils.findRequiredViewAsType(source, R.id.moments, "field 'mMoments'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMoments = null;

    this.target = null;
  }
}
