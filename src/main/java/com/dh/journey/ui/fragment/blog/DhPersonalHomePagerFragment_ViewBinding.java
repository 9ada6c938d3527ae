/*
 * Gives a DhPersonalHomePagerFragment its refresh layout and news list by finding those views
 * under a root view, and nulls them again in unbind. Binding happens in the constructor.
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

public class DhPersonalHomePagerFragment_ViewBinding<T extends DhPersonalHomePagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DhPersonalHomePagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if no view with that id is under source or the view is not of the given
    // class. The quoted text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nulling this.target below makes any second unbind fail here, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRvNews = null;
  }
}
