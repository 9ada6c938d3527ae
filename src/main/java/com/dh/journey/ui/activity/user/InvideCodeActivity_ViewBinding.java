/*
 * Copies the invide code text, its image and the title of InvideCodeActivity into its fields by
 * id, and wires the back button to back; unbind reverses both. Each lookup is required, so a
 * missing or mistyped id fails construction. Clearing target marks the binding as released.
 */
package com.dh.journey.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class InvideCodeActivity_ViewBinding<T extends InvideCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove its listener.
   */
  private View btnBack;

  @UiThread
  public InvideCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each call throws with the quoted field name if the view is missing or of another type.
    target.invideCode = Utils.findRequiredViewAsType(source, R.id.invide_code, "field 'invideCode'", TextView.class);
    target.btInvide = Utils.findRequiredViewAsType(source, R.id.bt_invide, "field 'btInvide'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBack = view;
    // The debouncing listener ignores repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.invideCode = null;
    target.btInvide = null;
    target.mTitle = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    btnBack.setOnClickListener(null);
    btnBack = null;

    this.target = null;
  }
}
