/*
 * Fills six view fields of the fragment from its root view: the news list, the SmartRefreshLayout
 * and RefreshLoadLayoutIndex, the search toolbar and button, and a FrameLayout for full-screen
 * video. unbind nulls the same six fields.
 */
package com.dh.journey.ui.fragment.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.widget.RefreshLoadLayoutIndex;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the news list, its refresh layouts, the search bar and the full-screen video container.
 */
public class DhBlogNewsFragmentGSY_ViewBinding<T extends DhBlogNewsFragmentGSY> implements Unbinder {
  protected T target;

  @UiThread
  public DhBlogNewsFragmentGSY_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the layout must
    // provide all six views.
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Field names and ids differ here: searchBt reads suosuo_bt_rel, and searchToolbar reads
    // toolbar.
    target.searchBt = Utils.findRequiredViewAsType(source, R.id.suosuo_bt_rel, "field 'searchBt'", RelativeLayout.class);
    target.refreshLoadLayout = Utils.findRequiredViewAsType(source, R.id.refreshLoadLayout, "field 'refreshLoadLayout'", RefreshLoadLayoutIndex.class);
    target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.video_full_container, "field 'videoFullContainer'", FrameLayout.class);
    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'searchToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind proceeds; later calls find target null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvNews = null;
    target.refreshLayout = null;
    target.searchBt = null;
    target.refreshLoadLayout = null;
    target.videoFullContainer = null;
    target.searchToolbar = null;

    this.target = null;
  }
}
