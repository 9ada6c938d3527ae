/*
 * ButterKnife binding for TweetDetialActivity. It assigns eight views by id to the activity's
 * fields: the root layout, title, refresh layout, comment list, comment input, like icon, repeat
 * icon and bottom bar. It also wires the back button to clickBack through a debouncing listener.
 * Any missing or wrongly typed view makes construction throw. unbind nulls those fields, removes
 * the listener and clears the target, and a repeat call throws IllegalStateException.
 */
package com.dh.journey.ui.activity.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrovio.widget.InterceptTouchRelativeLayout;
import com.dh.journey.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class TweetDetialActivity_ViewBinding<T extends TweetDetialActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so that unbind can detach the listener it set.
   */
  private View view2131296445;

  @UiThread
  public TweetDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The field name and the layout id differ: root is filled from R.id.root_tweet, which must be
    // an InterceptTouchRelativeLayout.
    target.root = Utils.findRequiredViewAsType(source, R.id.root_tweet, "field 'root'", InterceptTouchRelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
    target.mEtCommont = Utils.findRequiredViewAsType(source, R.id.et_commont, "field 'mEtCommont'", EditText.class);
    target.mZan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'mZan'", ImageView.class);
    target.mIvRepeat = Utils.findRequiredViewAsType(source, R.id.iv_repeat, "field 'mIvRepeat'", ImageView.class);
    // bottomRel is bound from R.id.bottom and must be an AutoRelativeLayout, or
    // findRequiredViewAsType throws.
    target.bottomRel = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottomRel'", AutoRelativeLayout.class);
    view2131296445 = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    // Repeated taps that arrive before the current click has been dispatched are dropped, so
    // clickBack runs once per tap burst.
    view2131296445.setOnClickListener(new DebouncingOnClickListener() {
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

    target.root = null;
    target.mTitle = null;
    target.refreshLayout = null;
    target.mRvNews = null;
    target.mEtCommont = null;
    target.mZan = null;
    target.mIvRepeat = null;
    target.bottomRel = null;

    // Removing the listener releases the anonymous listener's hold on the activity before the view
    // reference is dropped.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
