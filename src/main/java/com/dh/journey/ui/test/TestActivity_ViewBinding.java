/*
 * Binds TestActivity's views. The constructor looks up the title text view and the list inside the
 * source view and stores them in the activity's fields. It also wires btn_back to clickBack
 * through a debouncing click listener. unbind reverses all of this and may run only once per
 * binding.
 */
package com.dh.journey.ui.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  private View btnBack;

  @UiThread
  public TestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup: if the id is missing or the view has another type it throws, using the
    // quoted text to name the field.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // Kept in a field so that unbind can detach the listener set below.
    btnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    // The debouncing listener drops a rapid repeat click, so finish is not triggered twice by one
    // double tap.
    btnBack.setOnClickListener(new DebouncingOnClickListener() {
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
    // target is cleared at the end of unbind, so a second call fails here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_title = null;
    target.list = null;

    // Removing the listener stops the button from keeping the activity reachable through the
    // anonymous listener.
    btnBack.setOnClickListener(null);
    btnBack = null;

    this.target = null;
  }
}
