/*
 * Attaches the ZXingView with id zxing from the given view to ScanActivity's mZxing field and
 * detaches it again in unbind.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dh.journey.R;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ScanActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mZxing = Utils.findRequiredViewAsType(source, R.id.zxing, "field 'mZxing'", ZXingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once; after it the target is null and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mZxing = null;

        this.target = null;
    }
}
