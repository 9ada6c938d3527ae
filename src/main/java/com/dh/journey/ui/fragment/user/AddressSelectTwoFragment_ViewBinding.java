/*
 * Binds AddressSelectTwoFragment's province list, city list, city panel, side bar and its province
 * and city labels to views found by id in the inflated layout. Binding throws if any of them is
 * missing or has the wrong type. unbind sets all six fields to null and then clears target. No
 * click listeners are wired here; the fragment attaches them itself in setAdapter.
 */
package com.dh.journey.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.ui.contact.SideBar;

public class AddressSelectTwoFragment_ViewBinding<T extends AddressSelectTwoFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AddressSelectTwoFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        target.cityLv = Utils.findRequiredViewAsType(source, R.id.select_city_lv, "field 'cityLv'", ListView.class);
        target.cityLin = Utils.findRequiredViewAsType(source, R.id.select_city_lin, "field 'cityLin'", LinearLayout.class);
        target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
        target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
        target.provinceTv = Utils.findRequiredViewAsType(source, R.id.province_tv, "field 'provinceTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // This check makes unbind usable only once. Clearing target last, after the fields, keeps
        // the check valid.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.list_view = null;
        target.cityLv = null;
        target.cityLin = null;
        target.sidrbar = null;
        target.cityTv = null;
        target.provinceTv = null;

        this.target = null;
    }
}
