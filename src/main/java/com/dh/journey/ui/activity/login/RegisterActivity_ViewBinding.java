/*
 * Connects RegisterActivity's annotated fields and back button to the views under a given layout
 * root, and undoes this in unbind. The constructor looks up each view by id with
 * Utils.findRequiredViewAsType, passing a field description used in the error when a view is
 * missing or of the wrong type. The back view gets a DebouncingOnClickListener that calls
 * target.click(). unbind nulls every field, detaches that listener and throws
 * IllegalStateException on a second call.
 */
package com.dh.journey.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

/**
 * The type parameter lets the same binding serve RegisterActivity subclasses.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the back view.
     */
    private View backView;

    @UiThread
    public RegisterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
        target.mEtIdentify = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'mEtIdentify'", EditText.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
        target.mGetIdentifyCode = Utils.findRequiredViewAsType(source, R.id.get_identify_code, "field 'mGetIdentifyCode'", TextView.class);
        target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mEtPsd'", EditText.class);
        target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'mInviteCode'", EditText.class);
        target.mPsdIsShow = Utils.findRequiredViewAsType(source, R.id.psd_is_show, "field 'mPsdIsShow'", ImageView.class);
        target.mBtLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mBtLogin'", Button.class);
        target.mLoginTip = Utils.findRequiredViewAsType(source, R.id.login_tip, "field 'mLoginTip'", TextView.class);
        target.xieyiLin = Utils.findRequiredViewAsType(source, R.id.xieyi_lin, "field 'xieyiLin'", LinearLayout.class);
        target.xieyi_text = Utils.findRequiredViewAsType(source, R.id.xieyi_text, "field 'xieyi_text'", TextView.class);
        View view;
        // Untyped lookup, because the back view is only used for its click listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call fails here instead of touching
        // null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mEtMobile = null;
        target.mEtIdentify = null;
        target.mRoot = null;
        target.mGetIdentifyCode = null;
        target.mEtPsd = null;
        target.mInviteCode = null;
        target.mPsdIsShow = null;
        target.mBtLogin = null;
        target.mLoginTip = null;
        target.xieyiLin = null;
        target.xieyi_text = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
