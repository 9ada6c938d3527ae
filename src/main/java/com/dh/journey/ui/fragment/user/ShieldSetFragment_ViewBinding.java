/*
 * Looks up the two rows and the container of ShieldSetFragment by id and assigns them to its
 * fields. unbind clears them and rejects a second call. No click listeners are bound here;
 * ShieldSetFragment sets its own.
 */
package com.dh.journey.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class ShieldSetFragment_ViewBinding<T extends ShieldSetFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ShieldSetFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or has another view type.
        target.siBlackRel = Utils.findRequiredViewAsType(source, R.id.pingbi_privateblack_rel, "field 'siBlackRel'", RelativeLayout.class);
        target.gongBlackRel = Utils.findRequiredViewAsType(source, R.id.pingbi_publicblack_rel, "field 'gongBlackRel'", RelativeLayout.class);
        target.gongBlackLin = Utils.findRequiredViewAsType(source, R.id.pingbi_publicblack_lin, "field 'gongBlackLin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.siBlackRel = null;
        target.gongBlackRel = null;
        target.gongBlackLin = null;

        this.target = null;
    }
}
