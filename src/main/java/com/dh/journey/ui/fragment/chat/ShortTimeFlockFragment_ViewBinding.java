/*
 * Connects ShortTimeFlockFragment's two bound view fields to views found in a given root view, and
 * clears them again in unbind.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.widget.chat.AddMemberEdit;

public class ShortTimeFlockFragment_ViewBinding<T extends ShortTimeFlockFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShortTimeFlockFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.addMemberEdit = Utils.findRequiredViewAsType(source, R.id.member_edit, "field 'addMemberEdit'", AddMemberEdit.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.addMemberEdit = null;

    this.target = null;
  }
}
