/*
 * Fills GroupActivty's tab layout, search box and view pager fields from a layout root, and nulls
 * them again in unbind. Each lookup throws if the id is missing or the view has a different type.
 * No click listener is registered here, so unbind only clears fields; a second call throws
 * IllegalStateException.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class GroupActivty_ViewBinding<T extends GroupActivty> implements Unbinder {
    protected T target;

    @UiThread
    public GroupActivty_ViewBinding(T target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearch'", EditText.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so unbind can only be called once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.mSearch = null;
        target.mViewPager = null;

        // Dropping the target last makes this binder spent.
        this.target = null;
    }
}
