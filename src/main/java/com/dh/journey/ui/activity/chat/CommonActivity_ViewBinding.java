/*
 * Wires CommonActivity's bound fields and its back-button click to views found under source.
 * unbind undoes this by clearing those fields, the click listener and the target.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.widget.chat.AddMemberEdit;

public class CommonActivity_ViewBinding<T extends CommonActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back button so unbind can detach its click listener.
     */
    private View view2131296445;

    @UiThread
    public CommonActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the layout lacks the id or the view has another type, so a
        // layout change fails at binding time.
        target.addMemberEdit = Utils.findRequiredViewAsType(source, R.id.member_edit, "field 'addMemberEdit'", AddMemberEdit.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
        view2131296445 = view;
        // The debouncing listener drops a click that follows another too quickly, so rapid double
        // taps call clickBack once.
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
        // target is cleared at the end of unbind, so a second call stops here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addMemberEdit = null;
        target.recycler = null;
        target.text_title = null;

        view2131296445.setOnClickListener(null);
        view2131296445 = null;

        this.target = null;
    }
}
