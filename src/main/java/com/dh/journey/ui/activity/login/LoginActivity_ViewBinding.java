/*
 * Binds the seventeen @BindView fields of LoginActivity to their layout ids. Unlike the identity
 * binding, it attaches no click handlers, because LoginActivity sets every listener itself in
 * initListener. unbind nulls each field and then the target.
 */
package com.dh.journey.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * A non-null target means the bindings are live; unbind clears it last.
     */
    protected T target;

    /**
     * LoginActivity.initView and initListener dereference these fields, so this binding must run
     * before they do.
     */
    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;


        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class; the quoted text names the field in that error.
        target.mMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobile'", EditText.class);
        target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mEtPsd'", EditText.class);
        target.mPsdIsShow = Utils.findRequiredViewAsType(source, R.id.psd_is_show, "field 'mPsdIsShow'", ImageView.class);
        target.mUseIdentifyCodeLogin = Utils.findRequiredViewAsType(source, R.id.use_identify_code_login, "field 'mUseIdentifyCodeLogin'", TextView.class);
        target.mForgetPsd = Utils.findRequiredViewAsType(source, R.id.forget_psd, "field 'mForgetPsd'", TextView.class);
        target.mBtLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mBtLogin'", Button.class);
        target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        // These two layouts are the full-form panel and the password-only panel that initView and
        // the switch-account link show and hide.
        target.mMainRelative = Utils.findRequiredViewAsType(source, R.id.main_relative, "field 'mMainRelative'", AutoRelativeLayout.class);
        target.mSecondRelative = Utils.findRequiredViewAsType(source, R.id.rl_second, "field 'mSecondRelative'", AutoRelativeLayout.class);
        target.mLog = Utils.findRequiredViewAsType(source, R.id.log, "field 'mLog'", ImageView.class);
        // mRoadNum shows the saved mobile on the password-only panel.
        target.mRoadNum = Utils.findRequiredViewAsType(source, R.id.road_num, "field 'mRoadNum'", TextView.class);
        target.mChangeRoadNum = Utils.findRequiredViewAsType(source, R.id.change_road_num, "field 'mChangeRoadNum'", TextView.class);
        target.mSecondPsd = Utils.findRequiredViewAsType(source, R.id.second_psd, "field 'mSecondPsd'", EditText.class);
        target.mSecondLogin = Utils.findRequiredViewAsType(source, R.id.second_login, "field 'mSecondLogin'", Button.class);
        target.mSecondCodeLogin = Utils.findRequiredViewAsType(source, R.id.second_code_login, "field 'mSecondCodeLogin'", TextView.class);
        target.mSecondForgetPsd = Utils.findRequiredViewAsType(source, R.id.second_forget_psd, "field 'mSecondForgetPsd'", TextView.class);
        // mRoot is bound last, but it is the anchor for every snackbar that checkMobile shows.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, because target is nulled at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments, any listener still running that reads a field such as mEtPsd
        // would get null, so unbinding has to come after the screen stops handling input.
        target.mMobile = null;
        target.mEtPsd = null;
        target.mPsdIsShow = null;
        target.mUseIdentifyCodeLogin = null;
        target.mForgetPsd = null;
        target.mBtLogin = null;
        target.mTvRegister = null;
        target.mMainRelative = null;
        target.mSecondRelative = null;
        target.mLog = null;
        target.mRoadNum = null;
        target.mChangeRoadNum = null;
        target.mSecondPsd = null;
        target.mSecondLogin = null;
        target.mSecondCodeLogin = null;
        target.mSecondForgetPsd = null;
        target.mRoot = null;

        // Clearing target here is what makes the guard above throw on a repeated call.
        this.target = null;
    }
}
