/*
 * Assigns AddressSelectOneFragment's list view, side bar and country label from the inflated
 * layout by id, and throws if a required view is absent or of another type. unbind sets them back
 * to null. No listeners are registered here; the fragment sets its own in setAdapter.
 */
package com.dh.journey.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.ui.contact.SideBar;

public class AddressSelectOneFragment_ViewBinding<T extends AddressSelectOneFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AddressSelectOneFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
        target.countryTv = Utils.findRequiredViewAsType(source, R.id.country_tv, "field 'countryTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.list_view = null;
        target.sidrbar = null;
        target.countryTv = null;

        this.target = null;
    }
}
