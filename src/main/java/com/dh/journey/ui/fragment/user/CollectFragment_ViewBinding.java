/*
 * Connects CollectFragment's title, refresh layout and recycler fields to views found by id under
 * source. The constructor uses findRequiredViewAsType, which fails with the field name if a view
 * is missing or has the wrong type. unbind sets the three fields and the target to null, and
 * throws if it is called a second time.
 */
package com.dh.journey.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectFragment_ViewBinding<T extends CollectFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CollectFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field \'mTitle\'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);
        target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field \'mRvNews\'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already released, so a second unbind is reported
        // instead of ignored.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mTitle = null;
            target.refreshLayout = null;
            target.mRvNews = null;
            this.target = null;
        }
    }
}
