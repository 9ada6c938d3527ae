/*
 * Fills the fragment's search EditText and group RecyclerView fields from its root view, and
 * clears them on unbind.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

/**
 * Binds the search box and the group list.
 */
public class GroupFragment_ViewBinding<T extends GroupFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", EditText.class);
    // The list comes from id recycler, not recyclerView. A missing or differently typed view makes
    // the lookup throw.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearch = null;
    target.recyclerView = null;

    this.target = null;
  }
}
