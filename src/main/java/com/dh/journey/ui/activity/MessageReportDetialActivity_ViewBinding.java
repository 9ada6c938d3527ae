/*
 * Binds MessageReportDetialActivity's seven view fields and its back-button handler to views found
 * under the given source view. The constructor fills the fields and gives btn_back a click
 * listener that calls clickBack. unbind nulls every field it set, detaches the listener and clears
 * target, so calling it a second time throws IllegalStateException.
 */
package com.dh.journey.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class MessageReportDetialActivity_ViewBinding<T extends MessageReportDetialActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public MessageReportDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails at once, with an exception naming the field, if the id is missing or has
    // the wrong view type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.weiboNeirong = Utils.findRequiredViewAsType(source, R.id.report_info_neirong, "field 'weiboNeirong'", TextView.class);
    target.weiboName = Utils.findRequiredViewAsType(source, R.id.report_info_name, "field 'weiboName'", TextView.class);
    target.weiboYuanyin = Utils.findRequiredViewAsType(source, R.id.report_info_yuanyin, "field 'weiboYuanyin'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.mr_item_img, "field 'headIv'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.mr_item_content, "field 'contentTv'", TextView.class);
    // weiboLin must be a LinearLayout in the layout, because the activity sets its click listener
    // in init.
    target.weiboLin = Utils.findRequiredViewAsType(source, R.id.weibo_rel, "field 'weiboLin'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    // The button is kept so unbind can remove its listener.
    btnBackView = view;
    // The debouncing listener drops rapid repeat taps on the back button.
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

    // The fields are cleared so the activity holds no views after unbinding.
    target.mTitle = null;
    target.weiboNeirong = null;
    target.weiboName = null;
    target.weiboYuanyin = null;
    target.headIv = null;
    target.contentTv = null;
    target.weiboLin = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
