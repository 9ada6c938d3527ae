/*
 * Connects SetNickNameFragment's two view fields and its back-icon click to the inflated layout,
 * and undoes that wiring on unbind. The constructor looks up each required view by id and throws
 * if one is missing or has the wrong type. unbind clears the fields and the listener and then the
 * target.
 */
package com.dh.journey.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class SetNickNameFragment_ViewBinding<T extends SetNickNameFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View backView;

    @UiThread
    public SetNickNameFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mNickName = Utils.findRequiredViewAsType(source, R.id.set_nickname, "field 'mNickName'", EditText.class);
        target.mNextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'mNextStep'", Button.class);

        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
        // The debouncing listener drops a repeat click that arrives before the first is handled,
        // so one double tap does not start LoginActivity twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNickName = null;
        target.mNextStep = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
