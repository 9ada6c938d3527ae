/*
 * Fills nine view fields of the fragment from its root view: the news list, the comment footer
 * with its EditText, the search toolbar and button, two refresh layouts, the root and a
 * FrameLayout for full-screen video. unbind nulls the same nine fields, so the fragment must not
 * use them afterwards. Several field names differ from their ids.
 */
package com.dh.journey.ui.fragment.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.widget.RefreshLoadLayoutIndex;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the news list, the comment footer, the search bar and the full-screen video container.
 */
public class DhBlogNewsFragmentGSYAuto_ViewBinding<T extends DhBlogNewsFragmentGSYAuto> implements Unbinder {
  protected T target;

  @UiThread
  public DhBlogNewsFragmentGSYAuto_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup throws an exception naming the field if the id is absent or the view is not of
    // the given class, so the layout must hold all nine views.
    target.pl_footer = Utils.findRequiredViewAsType(source, R.id.pl_footer, "field 'pl_footer'", RelativeLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    // searchBt is read from id suosuo_bt_rel, and searchToolbar below from id toolbar. Renaming a
    // layout id means changing it here too.
    target.searchBt = Utils.findRequiredViewAsType(source, R.id.suosuo_bt_rel, "field 'searchBt'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'searchToolbar'", Toolbar.class);
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
    target.refreshLoadLayout = Utils.findRequiredViewAsType(source, R.id.refreshLoadLayout, "field 'refreshLoadLayout'", RefreshLoadLayoutIndex.class);
    target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.video_full_container, "field 'videoFullContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; it is allowed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pl_footer = null;
    target.edit = null;
    target.searchBt = null;
    target.refreshLayout = null;
    target.root = null;
    target.searchToolbar = null;
    target.mRvNews = null;
    target.refreshLoadLayout = null;
    target.videoFullContainer = null;

    // Dropping target leaves this binding with no reference to the fragment.
    this.target = null;
  }
}
