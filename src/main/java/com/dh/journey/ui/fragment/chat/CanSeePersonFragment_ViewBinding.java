/*
 * Connects CanSeePersonFragment's title and expandable list fields to the views with the matching
 * ids and routes the back button to clickBack, then undoes all of this in unbind. Each lookup
 * searches source and throws an exception naming the field if the id is missing or the view has
 * another type. unbind may run only once, because a second call finds target already null and
 * throws.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class CanSeePersonFragment_ViewBinding<T extends CanSeePersonFragment> implements Unbinder {
  protected T target;

  /**
   * The back button has no field on the fragment, so it is kept here in order to detach its
   * listener in unbind.
   */
  private View btnBack;

  @UiThread
  public CanSeePersonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable, "field 'expandableListView'", ExpandableListView.class);
    btnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.expandableListView = null;

    btnBack.setOnClickListener(null);
    btnBack = null;

    this.target = null;
  }
}
