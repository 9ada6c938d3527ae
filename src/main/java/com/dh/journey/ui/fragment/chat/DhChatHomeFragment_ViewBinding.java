/*
 * Connects DhChatHomeFragment to its layout. The constructor assigns six required views, namely
 * the refresh layout, the news list, the toggle, the entry, the popup opener and the search box,
 * into the fragment's fields. No click handlers are attached here, so unbind only has to null
 * those fields and its own target. A second unbind call throws IllegalStateException.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DhChatHomeFragment_ViewBinding<T extends DhChatHomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DhChatHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another type, so binding fails as a whole
    // rather than leaving a field null.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
    target.mDrawToggle = Utils.findRequiredViewAsType(source, R.id.draw_toggle, "field 'mDrawToggle'", ImageView.class);
    target.toGuanbo = Utils.findRequiredViewAsType(source, R.id.lin_toguanbo_fromliaotian, "field 'toGuanbo'", RelativeLayout.class);
    target.openPop = Utils.findRequiredViewAsType(source, R.id.open_pop, "field 'openPop'", ImageView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target left by the first unbind is what makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.mRvNews = null;
    target.mDrawToggle = null;
    target.toGuanbo = null;
    target.openPop = null;
    target.mSearch = null;

    this.target = null;
  }
}
