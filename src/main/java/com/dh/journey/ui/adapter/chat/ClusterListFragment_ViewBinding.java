/*
 * Butter Knife binding for ClusterListFragment. The constructor looks up the title, the add icon
 * and the expandable list in the source view and stores them in the fragment's fields, then wires
 * btn_back to clickBack. unbind clears those fields and the click listener.
 */
package com.dh.journey.ui.adapter.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class ClusterListFragment_ViewBinding<T extends ClusterListFragment> implements Unbinder {
    protected T target;

    private View btnBackView;

    @UiThread
    public ClusterListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable, "field 'expandableListView'", ExpandableListView.class);

        // The debouncing listener drops extra clicks that arrive in quick succession, so clickBack
        // is not run several times by one burst of taps.
        btnBackView = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target marks the binding as already undone, so a second unbind call throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mIvMore = null;
        target.expandableListView = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;

        this.target = null;
    }
}
