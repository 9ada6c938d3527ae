/*
 * Binds RegisterDataSetFragment's four view fields and forwards clicks on the back arrow to
 * clickBack. unbind clears the fields and detaches that click listener.
 */
package com.dh.journey.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.customview.NoScrollGridView;

public class RegisterDataSetFragment_ViewBinding<T extends RegisterDataSetFragment> implements Unbinder {
  protected T target;

  /**
   * view2131296833 keeps the back-arrow view so unbind can remove the listener it was given.
   */
  private View view2131296833;

  @UiThread
  public RegisterDataSetFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_headimage, "field 'mHeadImage'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mName'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", NoScrollGridView.class);
    target.mNextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'mNextStep'", Button.class);
    // The back arrow is required in the layout; if it is missing, binding throws with a message
    // naming clickBack.
    view2131296833 = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // rapid double tap posts the back event once.
    view2131296833.setOnClickListener(new DebouncingOnClickListener() {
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
    // The binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadImage = null;
    target.mName = null;
    target.mGridView = null;
    target.mNextStep = null;

    // Removing the listener before dropping the reference means the back view no longer calls into
    // the unbound fragment.
    view2131296833.setOnClickListener(null);
    view2131296833 = null;

    this.target = null;
  }
}
