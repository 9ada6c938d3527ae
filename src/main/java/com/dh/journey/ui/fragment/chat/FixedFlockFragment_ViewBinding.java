/*
 * Generated ButterKnife binding that fills FixedFlockFragment's recycler and search-box fields
 * from the inflated view and clears them again on unbind.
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

public class FixedFlockFragment_ViewBinding<T extends FixedFlockFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FixedFlockFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing either id fails here with a message naming the
    // field.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.addMemberEdit = Utils.findRequiredViewAsType(source, R.id.member_edit, "field 'addMemberEdit'", AddMemberEdit.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.addMemberEdit = null;

    this.target = null;
  }
}
