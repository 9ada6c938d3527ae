/*
 * Copies the title and the three language option images of LanguageActivity into its fields by id,
 * and wires the back button to clickBack; unbind reverses both. Only the back button gets a
 * listener here. Each lookup is required, so a missing id fails construction.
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

public class LanguageActivity_ViewBinding<T extends LanguageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so its listener can be cleared in unbind.
   */
  private View btnBack;

  @UiThread
  public LanguageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the id is missing or the view is not the expected type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mFollowSystem = Utils.findRequiredViewAsType(source, R.id.follow_system, "field 'mFollowSystem'", ImageView.class);
    target.mSimpleChinese = Utils.findRequiredViewAsType(source, R.id.simple_chinese, "field 'mSimpleChinese'", ImageView.class);
    target.mEnglish = Utils.findRequiredViewAsType(source, R.id.english, "field 'mEnglish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    btnBack = view;
    // The debouncing listener drops quick repeated taps, so one gesture finishes the activity only
    // once.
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
    // A null target means the bindings were already released, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mFollowSystem = null;
    target.mSimpleChinese = null;
    target.mEnglish = null;

    // Removing the listener drops the last reference this binding's callback holds to the
    // activity.
    btnBack.setOnClickListener(null);
    btnBack = null;

    this.target = null;
  }
}
