/*
 * Binds SetChatBackGroundActivity's title, its two option rows and its radio button from a source
 * view, and sends back-button clicks to clickBack, which closes the page. unbind reverses this
 * once and throws if it is called again.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class SetChatBackGroundActivity_ViewBinding<T extends SetChatBackGroundActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the back button's listener.
   */
  private View view2131296445;

  @UiThread
  public SetChatBackGroundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.morenRel = Utils.findRequiredViewAsType(source, R.id.set_back_rel, "field 'morenRel'", RelativeLayout.class);
    target.xiangceRel = Utils.findRequiredViewAsType(source, R.id.choose_xiangce, "field 'xiangceRel'", RelativeLayout.class);
    target.morenRa = Utils.findRequiredViewAsType(source, R.id.set_back_ra, "field 'morenRa'", RadioButton.class);
    // Only the back button is wired here; the activity sets the two rows' listeners itself in
    // onCreate.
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.morenRel = null;
    target.xiangceRel = null;
    target.morenRa = null;

    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
