/*
 * Binds the views of a PersonalQrCodeFragment layout to the fragment's fields and wires the back
 * button to its clickBack method. The constructor looks up each view in the given source view by
 * id and assigns it to the matching field on target. unbind then clears those fields and the back
 * button's listener. It keeps target until unbind so that a second call can be detected and
 * rejected.
 */
package com.dh.journey.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dh.journey.R;

public class PersonalQrCodeFragment_ViewBinding<T extends PersonalQrCodeFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null here means the bindings were already
     * released.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener that holds a reference to target.
     */
    private View btnBack;

    @UiThread
    public PersonalQrCodeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name goes into that error; every view listed here must therefore exist
        // in the layout.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", TextView.class);
        target.mRlQrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'mRlQrcode'", RelativeLayout.class);
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", ImageView.class);
        target.mRoadNum = Utils.findRequiredViewAsType(source, R.id.road_num, "field 'mRoadNum'", TextView.class);
        target.mQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mQrcode'", ImageView.class);
        target.mBtScan = Utils.findRequiredViewAsType(source, R.id.bt_scan, "field 'mBtScan'", ImageView.class);
        target.mRlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'mRlScan'", RelativeLayout.class);
        target.mZxing = Utils.findRequiredViewAsType(source, R.id.zxing, "field 'mZxing'", ZXingView.class);
        target.mBtQrcode = Utils.findRequiredViewAsType(source, R.id.bt_qrcode, "field 'mBtQrcode'", ImageView.class);
        btnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
        // A debouncing listener drops extra taps that arrive in quick succession, so a double tap
        // calls clickBack once.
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
        // Copied to a local so the null check and the clearing below act on one reference.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mIvMore = null;
        target.mSubmit = null;
        target.mRlQrcode = null;
        target.mHeadImg = null;
        target.mName = null;
        target.mSex = null;
        target.mRoadNum = null;
        target.mQrcode = null;
        target.mBtScan = null;
        target.mRlScan = null;
        target.mZxing = null;
        target.mBtQrcode = null;

        // Removing the listener first lets the anonymous class, and through it target, be released
        // with the view.
        btnBack.setOnClickListener(null);
        btnBack = null;

        this.target = null;
    }
}
