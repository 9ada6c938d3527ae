/*
 * Connects ChangePersonalFragment's five view fields to views found by id under source, and later
 * clears them. The constructor uses findRequiredViewAsType, which fails if an id is missing or the
 * view has a different type; its message names the field, such as "field 'mInput'". unbind sets
 * every field and the target to null. The fields are package-private, which is why this class
 * lives in the same package.
 */
package com.dh.journey.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class ChangePersonalFragment_ViewBinding<T extends ChangePersonalFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ChangePersonalFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field \'mTitle\'", TextView.class);
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field \'mBtnBack\'", ImageView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field \'mSubmit\'", TextView.class);
        target.mIvmore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field \'mIvmore\'", ImageView.class);
        target.mInput = Utils.findRequiredViewAsType(source, R.id.edittext, "field \'mInput\'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // passing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mTitle = null;
            target.mBtnBack = null;
            target.mSubmit = null;
            target.mIvmore = null;
            target.mInput = null;
            // Dropping the target reference lets the fragment be collected even if this binder
            // object is still held.
            this.target = null;
        }
    }
}
