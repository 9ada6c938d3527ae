/*
 * Looks up the title, search field, submit and cancel views and the content list inside source and
 * stores them in a NearLocalFragment's fields, and routes clicks on btn_back to its clickBack
 * method. unbind reverses this by clearing those fields, detaching the click listener and dropping
 * the target, so it can succeed only once per binding.
 */
package com.dh.journey.ui.fragment.chat;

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

import com.dh.journey.R;

public class NearLocalFragment_ViewBinding<T extends NearLocalFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so that unbind can remove its listener later, since the fragment keeps
   * no field for that view.
   */
  private View view2131296445;

  @UiThread
  public NearLocalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mSearchLocal = Utils.findRequiredViewAsType(source, R.id.search_local, "field 'mSearchLocal'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", TextView.class);
    target.mCancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'mCancle'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131296445 = view;
    // Taps reach clickBack through a listener that drops taps arriving in quick succession.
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
    // target is set to null only at the very end of unbind, so a second call fails here instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;
    target.mSearchLocal = null;
    target.mSubmit = null;
    target.mCancle = null;
    target.mContent = null;

    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
