/*
 * Connects SetRemarksFragment to its layout. Five view fields are looked up by id and stored on
 * the fragment, and the back button is wired to clickBack through a debounced listener. That
 * button is the only view kept here, since it carries the one listener this binding sets. unbind
 * clears the fields, detaches that listener and makes any later unbind throw.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class SetRemarksFragment_ViewBinding<T extends SetRemarksFragment> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public SetRemarksFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    // The submit view is bound only as a field; the fragment sets its click handling itself in
    // initView.
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSubmit = null;
    target.mEtRemark = null;
    target.mRecycler = null;
    target.mGroup = null;

    // Detaches the listener so this view no longer references the fragment through it.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
