/*
 * Connects MobileValidateFragment's view fields to views in the inflated layout and routes
 * back-button clicks to its clickBack method. unbind reverses both steps, and a second call raises
 * an error. The type bound T lets the same binding serve subclasses of the fragment.
 */
package com.dh.journey.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class MobileValidateFragment_ViewBinding<T extends MobileValidateFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the back button.
     */
    private View backButtonView;

    @UiThread
    public MobileValidateFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source with the given view type; the quoted name
        // identifies the field in the error raised when it doesn't.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
        target.mGetCode = Utils.findRequiredViewAsType(source, R.id.getcode, "field 'mGetCode'", TextView.class);
        target.mEyes = Utils.findRequiredViewAsType(source, R.id.eyes, "field 'mEyes'", ImageView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
        backButtonView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a rapid double
        // tap calls clickBack once.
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
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mPhone = null;
        target.mCode = null;
        target.mGetCode = null;
        target.mEyes = null;
        target.mSubmit = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;

        this.target = null;
    }
}
