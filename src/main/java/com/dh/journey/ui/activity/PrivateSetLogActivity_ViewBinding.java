/*
 * Generated ButterKnife binding for PrivateSetLogActivity. The constructor looks up the title, the
 * grid, the confirm button and the root layout by id in the inflated view and assigns them to the
 * activity. It also routes back-button clicks to clickBack. unbind clears those references, and a
 * second call throws.
 */
package com.dh.journey.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class PrivateSetLogActivity_ViewBinding<T extends PrivateSetLogActivity> implements Unbinder {
  protected T target;

  private View btnBack;

  @UiThread
  public PrivateSetLogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.private_showlog_gv, "field 'mRecycler'", RecyclerView.class);
    target.okBt = Utils.findRequiredViewAsType(source, R.id.private_ok_bt, "field 'okBt'", TextView.class);
    target.parentLin = Utils.findRequiredViewAsType(source, R.id.private_showlog_lin, "field 'parentLin'", LinearLayout.class);
    btnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    // DebouncingOnClickListener ignores a click that follows another within the same frame.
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
    target.mRecycler = null;
    target.okBt = null;
    target.parentLin = null;

    // Removes the listener so the button no longer holds the activity.
    btnBack.setOnClickListener(null);
    btnBack = null;

    this.target = null;
  }
}
