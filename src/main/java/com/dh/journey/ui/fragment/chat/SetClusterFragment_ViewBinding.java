/*
 * Connects SetClusterFragment to its layout. Three view fields are looked up by id and stored on
 * the fragment. The back and submit buttons get click listeners that call clickBack and Submit.
 * Both buttons are kept here so unbind can detach their listeners before clearing the fragment's
 * fields, after which the binding can't be reused.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.google.android.flexbox.FlexboxLayout;

public class SetClusterFragment_ViewBinding<T extends SetClusterFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this button's listener.
   */
  private View btnBackView;

  private View submitView;

  @UiThread
  public SetClusterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.clusterName = Utils.findRequiredViewAsType(source, R.id.cluster_name, "field 'clusterName'", EditText.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox, "field 'flexboxLayout'", FlexboxLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    btnBackView = view;
    // Butterknife's debouncing listener ignores rapid repeated clicks, so a double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'Submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Submit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clusterName = null;
    target.flexboxLayout = null;
    target.mTitle = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the fragment.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
