/*
 * Binds five views of SearchNewsFragment by id: the refresh layout, the search button container,
 * the recycler view, a RefreshLoadLayout and the toolbar. Each lookup fails if its view is absent
 * or has a different type. unbind later nulls all five fields and the stored target.
 */
package com.dh.journey.ui.fragment.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.widget.RefreshLoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchNewsFragment_ViewBinding<T extends SearchNewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchNewsFragment_ViewBinding(T target, View source) {
    // The fragment is stored so that unbind can later clear the same fragment's fields.
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchBt = Utils.findRequiredViewAsType(source, R.id.suosuo_bt_rel, "field 'searchBt'", RelativeLayout.class);
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
    target.refreshLoadLayout = Utils.findRequiredViewAsType(source, R.id.refreshLoadLayout, "field 'refreshLoadLayout'", RefreshLoadLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The fields are cleared through a local copy after target is nulled. A repeated unbind
    // therefore finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.searchBt = null;
    target.mRvNews = null;
    target.refreshLoadLayout = null;
    target.toolbar = null;
  }
}
