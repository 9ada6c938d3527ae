/*
 * Binds the five views that IdentityActivity declares with @BindView to their layout ids. It also
 * wires the back icon to clickBack through a DebouncingOnClickListener. unbind undoes both the
 * field references and the listener.
 */
package com.dh.journey.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class IdentityActivity_ViewBinding<T extends IdentityActivity> implements Unbinder {
    protected T target;

    /**
     * The back view is kept so that unbind can detach its listener.
     */
    private View view2131296833;

    @UiThread
    public IdentityActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or the view has another class, so the
        // layout and the field types must agree.
        target.shenfenEt = Utils.findRequiredViewAsType(source, R.id.set_shenfenzhengcode, "field 'shenfenEt'", EditText.class);
        target.relnameEt = Utils.findRequiredViewAsType(source, R.id.set_relname, "field 'relnameEt'", EditText.class);
        target.renzhengRel = Utils.findRequiredViewAsType(source, R.id.renzheng_rel, "field 'renzhengRel'", RelativeLayout.class);
        target.renzhengTv = Utils.findRequiredViewAsType(source, R.id.renzheng_tv, "field 'renzhengTv'", TextView.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextButton'", Button.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
        view2131296833 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shenfenEt = null;
        target.relnameEt = null;
        target.renzhengRel = null;
        target.renzhengTv = null;
        target.nextButton = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the activity.
        view2131296833.setOnClickListener(null);
        view2131296833 = null;

        this.target = null;
    }
}
