/*
 * Connects PersonalSetUpFragment's annotated fields to views in its inflated layout and routes
 * taps on the back button to clickBack. Each lookup is by id in the source view, and the result is
 * cast to the field's type. unbind releases the fields, the listener and the target, and a second
 * unbind is rejected because target is then null. These fields must be bound before onViewCreated
 * uses them in initListener and initView.
 */
package com.dh.journey.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class PersonalSetUpFragment_ViewBinding<T extends PersonalSetUpFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; its nullness is what detects a repeated unbind.
     */
    protected T target;

    /**
     * The only view kept here, because its listener must be detached on unbind.
     */
    private View btnBack;

    @UiThread
    public PersonalSetUpFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup fails when the id is absent from the layout or has a different view
        // type, naming the field in the error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickName'", RelativeLayout.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
        target.mInterest = Utils.findRequiredViewAsType(source, R.id.interest, "field 'mInterest'", TextView.class);
        target.addresssRel = Utils.findRequiredViewAsType(source, R.id.address_rel, "field 'addresssRel'", RelativeLayout.class);
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        target.uprateHeadRel = Utils.findRequiredViewAsType(source, R.id.head_img_update_rel, "field 'uprateHeadRel'", RelativeLayout.class);
        target.mQrIcon = Utils.findRequiredViewAsType(source, R.id.qr_icon, "field 'mQrIcon'", ImageButton.class);
        target.mQrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mQrCode'", RelativeLayout.class);
        target.mSignOut = Utils.findRequiredViewAsType(source, R.id.sign_out, "field 'mSignOut'", Button.class);
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexTv'", TextView.class);
        // The view is fetched without a cast because only its click is used, not a field.
        btnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
        // Debouncing collapses rapid repeated taps into a single clickBack call.
        btnBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is checked and cleared so this.target is only reset at the end.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mNickName = null;
        target.nickName = null;
        target.mName = null;
        target.mAddress = null;
        target.mInterest = null;
        target.addresssRel = null;
        target.mUserIcon = null;
        target.uprateHeadRel = null;
        target.mQrIcon = null;
        target.mQrCode = null;
        target.mSignOut = null;
        target.sexTv = null;

        // Detaching first drops the listener's reference to target before the view reference is
        // released.
        btnBack.setOnClickListener(null);
        btnBack = null;

        // Marks the binding as released; any later unbind throws.
        this.target = null;
    }
}
