/*
 * Connects an AboutActivity to its inflated layout. The constructor looks up the two text views
 * into the activity's fields and routes the back, user-agreement and privacy-agreement clicks to
 * clickBack, click and yinsiclick through debouncing listeners. unbind reverses this by nulling
 * the fields and detaching each listener, and it may run only once per binding.
 */
package com.dh.journey.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are held here only so that unbind can remove their listeners, while the
   * activity's own fields are cleared separately.
   */
  private View view2131296445;

  private View view2131297611;

  private View view2131297614;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mVision = Utils.findRequiredViewAsType(source, R.id.vision, "field 'mVision'", TextView.class);
    // findRequiredView throws an error naming the described method when the id is absent from the
    // layout, so every id looked up here must exist in activity_about.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_text, "method 'click'");
    view2131297611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi_xieyi_text, "method 'yinsiclick'");
    view2131297614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yinsiclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mVision = null;

    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131297611.setOnClickListener(null);
    view2131297611 = null;
    view2131297614.setOnClickListener(null);
    view2131297614 = null;

    this.target = null;
  }
}
