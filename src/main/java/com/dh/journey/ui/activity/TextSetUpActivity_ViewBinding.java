/*
 * Generated ButterKnife binding for TextSetUpActivity. The constructor finds the title, the font
 * spinner, the root layout and the custom slide view by id and assigns them to the activity's
 * fields. It also sends back-button clicks to clickBack. unbind clears those fields and detaches
 * the listener.
 */
package com.dh.journey.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.customview.HorizontalSlideView;

public class TextSetUpActivity_ViewBinding<T extends TextSetUpActivity> implements Unbinder {
  protected T target;

  private View btnBack;

  @UiThread
  public TextSetUpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.spi = Utils.findRequiredViewAsType(source, R.id.font_style_spi, "field 'spi'", AppCompatSpinner.class);
    target.rootLin = Utils.findRequiredViewAsType(source, R.id.font_root_lin, "field 'rootLin'", LinearLayout.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.horiZontalSlideView, "field 'hsv'", HorizontalSlideView.class);
    btnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    // Debouncing drops a click that follows another within the same frame.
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
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.spi = null;
    target.rootLin = null;
    target.hsv = null;

    btnBack.setOnClickListener(null);
    btnBack = null;

    this.target = null;
  }
}
