/*
 * Copies the views of FeedBackActivity into its fields by id and wires the back button to
 * clickBack; unbind undoes both. Every lookup is required, so a layout missing any of these ids
 * makes construction fail. The target field also serves as a flag: unbind clears it, so a second
 * call throws.
 */
package com.dh.journey.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View btnBack;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'mAdvice'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'mSubmit'", Button.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.SizeTv = Utils.findRequiredViewAsType(source, R.id.yijian_lenth_tv, "field 'SizeTv'", TextView.class);
    target.selectOkBt = Utils.findRequiredViewAsType(source, R.id.title_select_true_bt, "field 'selectOkBt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    btnBack = view;
    // The debouncing listener ignores rapid repeat clicks, so clickBack is not triggered twice by
    // one double tap.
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
    // A second unbind finds target already null and throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mAdvice = null;
    target.mSubmit = null;
    target.mRoot = null;
    target.SizeTv = null;
    target.selectOkBt = null;

    // Removing the listener drops the anonymous class, which holds the activity through target.
    btnBack.setOnClickListener(null);
    btnBack = null;

    this.target = null;
  }
}
