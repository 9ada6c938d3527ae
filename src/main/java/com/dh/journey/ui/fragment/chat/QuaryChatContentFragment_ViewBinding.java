/*
 * Looks up the search box, delete icon, result list and clear-history text inside source and
 * stores them in a QuaryChatContentFragment's fields, and routes clicks on the cancel view to its
 * click method. unbind clears those fields, removes the cancel listener and drops the target.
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

public class QuaryChatContentFragment_ViewBinding<T extends QuaryChatContentFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the cancel view's listener, since the fragment has no field for
   * that view.
   */
  private View view2131296454;

  @UiThread
  public QuaryChatContentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", ImageView.class);
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatList'", RecyclerView.class);
    target.clear_text = Utils.findRequiredViewAsType(source, R.id.clear_text, "field 'clear_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancle, "method 'click'");
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference is nulled last, so calling unbind a second time stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etSearch = null;
    target.mDelete = null;
    target.mChatList = null;
    target.clear_text = null;

    view2131296454.setOnClickListener(null);
    view2131296454 = null;

    this.target = null;
  }
}
