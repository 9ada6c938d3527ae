/*
 * Fills the fragment's four view fields (the news list, both refresh layouts and the search
 * button) from its root view, and unbind resets them to null.
 */
package com.dh.journey.ui.fragment.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.widget.RefreshLoadLayoutIndex;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the news list, its refresh layouts and the search button.
 */
public class DhBlogNewsFragment_ViewBinding<T extends DhBlogNewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DhBlogNewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups throw if an id is missing or the view is of another class, and the quoted field name
    // appears in that message.
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshLoadLayout = Utils.findRequiredViewAsType(source, R.id.refreshLoadLayout, "field 'refreshLoadLayout'", RefreshLoadLayoutIndex.class);
    // searchBt is read from id suosuo_bt_rel, not from an id of the same name.
    target.searchBt = Utils.findRequiredViewAsType(source, R.id.suosuo_bt_rel, "field 'searchBt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvNews = null;
    target.refreshLayout = null;
    target.refreshLoadLayout = null;
    target.searchBt = null;

    this.target = null;
  }
}
