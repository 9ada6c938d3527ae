/*
 * ButterKnife binding for AddMemberActivity. It fills the title and commit texts, the root layout,
 * the list, the side bar, the member edit widget and a dialog text view from the given source
 * view. It also hooks the back button to clickBack through a debouncing listener. unbind clears
 * all seven fields and the listener and then forgets the target, so it must be called exactly once
 * after construction.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.ui.contact.SideBar;
import com.dh.journey.widget.chat.AddMemberEdit;

public class AddMemberActivity_ViewBinding<T extends AddMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Retained only so that unbind can clear the back button's listener.
   */
  private View view2131296445;

  @UiThread
  public AddMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_commit = Utils.findRequiredViewAsType(source, R.id.text_commit, "field 'text_commit'", TextView.class);
    // The field name and the id differ: root is looked up as R.id.root_lin and must be a
    // LinearLayout.
    target.root = Utils.findRequiredViewAsType(source, R.id.root_lin, "field 'root'", LinearLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.member_edit = Utils.findRequiredViewAsType(source, R.id.member_edit, "field 'member_edit'", AddMemberEdit.class);
    // mDialog is a TextView found by R.id.dialog, not a dialog window. A missing or differently
    // typed view makes construction throw.
    target.mDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'mDialog'", TextView.class);
    view2131296445 = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131296445.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_title = null;
    target.text_commit = null;
    target.root = null;
    target.list_view = null;
    target.sidrbar = null;
    target.member_edit = null;
    target.mDialog = null;

    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
