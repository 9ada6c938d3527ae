/*
 * Wires AddressSelectActivity to its layout by storing the title, commit and pager views in its
 * fields. It also connects the back button, through a debouncing listener, to clickBack. unbind
 * clears those fields and the listener; calling it a second time throws.
 */
package com.dh.journey.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.customview.CustomScrollViewPager;

public class AddressSelectActivity_ViewBinding<T extends AddressSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Back-button view kept so unbind can remove its click listener.
   */
  private View view2131296445;

  @UiThread
  public AddressSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or of the wrong type, so the layout must
    // contain all three ids.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_commit = Utils.findRequiredViewAsType(source, R.id.text_commit, "field 'text_commit'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.address_select_vp, "field 'vp'", CustomScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131296445 = view;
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
    // target is nulled at the end of unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_title = null;
    target.text_commit = null;
    target.vp = null;

    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
