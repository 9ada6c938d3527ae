/*
 * Binds MessageReportActivity's title and list fields and its back-button handler to views found
 * under the given source view. The constructor fills mTitle and mRecycler and gives btn_back a
 * click listener that calls clickBack. unbind nulls both fields, detaches the listener and clears
 * target, so calling it a second time throws IllegalStateException.
 */
package com.dh.journey.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class MessageReportActivity_ViewBinding<T extends MessageReportActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public MessageReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails at once with an exception that names the
    // field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.messagereport_recycler, "field 'mRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    // The button is kept so unbind can remove its listener.
    btnBackView = view;
    // The debouncing listener drops rapid repeat taps on the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mRecycler = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
