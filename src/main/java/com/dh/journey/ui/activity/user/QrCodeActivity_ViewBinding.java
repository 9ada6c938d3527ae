/*
 * Binds each view field of QrCodeActivity by id from a root view and wires the back button to
 * clickBack. unbind undoes all of it. The constructor looks up every required view with its
 * expected type. unbind clears the same fields, detaches the listener and drops the target, so a
 * second unbind call throws.
 */
package com.dh.journey.ui.activity.user;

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

public class QrCodeActivity_ViewBinding<T extends QrCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so unbind can remove its listener.
   */
  private View view2131296445;

  @UiThread
  public QrCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an error naming the field when the id is absent or the view has a
    // different type.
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
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131296445 = view;
    // The debouncing listener drops rapid repeat taps before calling clickBack.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the views and the activity be released. Any use of these fields
    // after unbind sees null.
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

    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
