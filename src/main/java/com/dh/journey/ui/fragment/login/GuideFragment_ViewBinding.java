/*
 * Binds the text, layout and background image views from a root view into a GuideFragment, and
 * clears them in unbind.
 */
package com.dh.journey.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class GuideFragment_ViewBinding<T extends GuideFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GuideFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or one with the wrong type throws at bind time, with the field name in the
    // message.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.guide_bg_img, "field 'bgImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; the next call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;
    target.rel = null;
    target.bgImg = null;

    this.target = null;
  }
}
