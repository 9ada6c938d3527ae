/*
 * Wires GroupQuaryMessageActivity's five fields to views under source and attaches debounced click
 * handlers that call click on cancle and clickBack on btn_back. Each clicked view is stored in its
 * own field so unbind can remove exactly those listeners before clearing the target's fields and
 * its own reference.
 */
package com.dh.journey.ui.activity.chat;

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

public class GroupQuaryMessageActivity_ViewBinding<T extends GroupQuaryMessageActivity> implements Unbinder {
  /**
   * Nulled last in unbind, which is how a second call is detected.
   */
  protected T target;

  private View view2131558916;

  private View view2131558915;

  @UiThread
  public GroupQuaryMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws IllegalStateException here, naming the field.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", ImageView.class);
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatList'", RecyclerView.class);
    target.clear_text = Utils.findRequiredViewAsType(source, R.id.clear_text, "field 'clear_text'", TextView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancle, "method 'click'");
    view2131558916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131558915 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etSearch = null;
    target.mDelete = null;
    target.mChatList = null;
    target.clear_text = null;
    target.text_title = null;

    // Both stored views are still set at this point; once they and target are nulled, a repeat
    // call stops at the check above.
    view2131558916.setOnClickListener(null);
    view2131558916 = null;
    view2131558915.setOnClickListener(null);
    view2131558915 = null;

    this.target = null;
  }
}
