/*
 * Binds the title, five setting TextViews and the font-size RelativeLayout of CommonSetActivity.
 * It also connects the back button to clickBack through a debouncing listener. unbind clears all
 * seven fields and the listener, and may be called only once.
 */
package com.dh.journey.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class CommonSetActivity_ViewBinding<T extends CommonSetActivity> implements Unbinder {
  protected T target;

  /**
   * Back-button view kept so unbind can detach its click listener.
   */
  private View view2131296445;

  @UiThread
  public CommonSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist in the layout and the view to match the requested
    // class, or it throws.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mLanguage = Utils.findRequiredViewAsType(source, R.id.language, "field 'mLanguage'", TextView.class);
    target.mTextSizeType = Utils.findRequiredViewAsType(source, R.id.text_size_type, "field 'mTextSizeType'", TextView.class);
    target.mVideoAutoPlay = Utils.findRequiredViewAsType(source, R.id.video_auto_play, "field 'mVideoAutoPlay'", TextView.class);
    target.mDefaultFirstPager = Utils.findRequiredViewAsType(source, R.id.default_first_pager, "field 'mDefaultFirstPager'", TextView.class);
    target.mWaterMarkSet = Utils.findRequiredViewAsType(source, R.id.watermark_set, "field 'mWaterMarkSet'", TextView.class);
    target.mTextSize = Utils.findRequiredViewAsType(source, R.id.rl_textsize, "field 'mTextSize'", RelativeLayout.class);
    // The back button is only looked up to receive a listener; it is not stored in any
    // CommonSetActivity field.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131296445 = view;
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
    // Throws on a second call, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mLanguage = null;
    target.mTextSizeType = null;
    target.mVideoAutoPlay = null;
    target.mDefaultFirstPager = null;
    target.mWaterMarkSet = null;
    target.mTextSize = null;

    // Clearing the listener drops the anonymous handler's reference to target.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
