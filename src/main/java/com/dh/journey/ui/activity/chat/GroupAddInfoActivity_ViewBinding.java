/*
 * Binds the six view fields that GroupAddInfoActivity marks with @BindView, and routes back-button
 * clicks to its @OnClick method clickBack. The join button is bound here only as a field; the
 * activity sets its own click listener on it. unbind nulls each field, removes the back-button
 * listener and clears target, in that order.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class GroupAddInfoActivity_ViewBinding<T extends GroupAddInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can detach the listener, which captures the activity.
     */
    private View view2131296445;

    @UiThread
    public GroupAddInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
        target.logoImg = Utils.findRequiredViewAsType(source, R.id.addgroup_img, "field 'logoImg'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.addgroup_name_tv, "field 'nameTv'", TextView.class);
        target.sizeTv = Utils.findRequiredViewAsType(source, R.id.addgroup_size_tv, "field 'sizeTv'", TextView.class);
        target.joinBt = Utils.findRequiredViewAsType(source, R.id.addgroup_bt, "field 'joinBt'", Button.class);
        target.rootLin = Utils.findRequiredViewAsType(source, R.id.root_lin, "field 'rootLin'", LinearLayout.class);

        // The description names clickBack, so a layout without btn_back fails with an error that
        // points to that method.
        view2131296445 = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
        // Debouncing means a rapid double tap calls clickBack, and so finish, only once.
        view2131296445.setOnClickListener(new DebouncingOnClickListener() {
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
        // A null target means unbind already ran; calling it again throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.logoImg = null;
        target.nameTv = null;
        target.sizeTv = null;
        target.joinBt = null;
        target.rootLin = null;

        // The listener is detached while the view is still reachable, and only then is the
        // reference dropped.
        view2131296445.setOnClickListener(null);
        view2131296445 = null;

        // Clearing target last is what the check above relies on.
        this.target = null;
    }
}
