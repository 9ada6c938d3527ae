/*
 * Looks up the list (id rv_news) and the SmartRefreshLayout in the fragment's root view and stores
 * them in its fields. unbind sets both back to null and drops the fragment.
 */
package com.dh.journey.ui.fragment.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list and its refresh layout.
 */
public class AreaSetFragment_ViewBinding<T extends AreaSetFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AreaSetFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain both views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    // Clearing target makes any later unbind call throw instead of running twice.
    this.target = null;
  }
}
