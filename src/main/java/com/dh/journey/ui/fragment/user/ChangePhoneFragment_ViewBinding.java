/*
 * Connects ChangePhoneFragment's three view fields by id and routes clicks on the back button to
 * clickBack. The button is found with findRequiredView and kept in a field, because unbind must
 * remove its click listener as well as clear the fields. The listener is a ButterKnife
 * DebouncingOnClickListener, which filters rapid repeat clicks before calling the fragment.
 */
package com.dh.journey.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class ChangePhoneFragment_ViewBinding<T extends ChangePhoneFragment> implements Unbinder {
    protected T target;
    /**
     * Holds the back-button view only so that unbind can detach its listener.
     */
    private View view2131296445;

    @UiThread
    public ChangePhoneFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field \'mTitle\'", TextView.class);
        target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field \'mRlPhone\'", RelativeLayout.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field \'mPhone\'", TextView.class);
        // The message "method 'clickBack'" names the method that would lose its binding if the
        // view were missing.
        View view = Utils.findRequiredView(source, R.id.btn_back, "method \'clickBack\'");
        this.view2131296445 = view;
        // target is a final parameter so that this anonymous listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mTitle = null;
            target.mRlPhone = null;
            target.mPhone = null;
            // Removing the listener stops clicks from reaching a fragment whose bindings have been
            // cleared.
            this.view2131296445.setOnClickListener(null);
            this.view2131296445 = null;
            this.target = null;
        }
    }
}
