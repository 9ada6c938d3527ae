/*
 * Connects TimeMsgListActivity's annotated view fields to views found by id in a source view, and
 * routes btn_back clicks to back(). unbind clears those fields and the listener and may run only
 * once.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TimeMsgListActivity_ViewBinding<T extends TimeMsgListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the back button.
   */
  private View backView;

  @UiThread
  public TimeMsgListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.timeMsgList_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreSh = Utils.findRequiredViewAsType(source, R.id.timeMsgList_refreSh, "field 'refreSh'", SmartRefreshLayout.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.deleteAll = Utils.findRequiredViewAsType(source, R.id.timeMsgList_deleteAll, "field 'deleteAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.recyclerView = null;
    target.refreSh = null;
    target.root = null;
    target.deleteAll = null;

    // Removing the listener stops the button from holding a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
