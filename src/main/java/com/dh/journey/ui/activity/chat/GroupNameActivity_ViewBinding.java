/*
 * Binds the views of a GroupNameActivity layout into that activity's fields and releases them
 * again. The constructor looks up each required view under the given source root by resource id
 * and casts it to the expected widget type. It also attaches a debounced click listener to the
 * back button that calls the activity's clickBack. unbind reverses this by nulling every bound
 * field, detaching that listener and clearing the target. unbind may run only once per binding; a
 * second call throws.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.widget.pickerview.CharacterPickerView;

/**
 * The type parameter lets the same binding serve GroupNameActivity subclasses; target holds the
 * bound activity until unbind clears it.
 */
public class GroupNameActivity_ViewBinding<T extends GroupNameActivity> implements Unbinder {
  protected T target;

  /**
   * view2131296445 keeps the back-button view so that unbind can remove the click listener set on
   * it.
   */
  private View view2131296445;

  @UiThread
  public GroupNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted string names the field in that error, so a layout change that drops or retypes a
    // view fails here at bind time rather than later.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root'", LinearLayout.class);
    target.text_commit = Utils.findRequiredViewAsType(source, R.id.text_commit, "field 'text_commit'", TextView.class);
    target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.groupname_title = Utils.findRequiredViewAsType(source, R.id.text_groupname_title, "field 'groupname_title'", TextView.class);
    target.nick_bottom = Utils.findRequiredViewAsType(source, R.id.nick_bottom, "field 'nick_bottom'", RelativeLayout.class);
    target.board_rel = Utils.findRequiredViewAsType(source, R.id.board_rel, "field 'board_rel'", RelativeLayout.class);
    target.board_edit = Utils.findRequiredViewAsType(source, R.id.board_edit, "field 'board_edit'", EditText.class);
    target.group_host_img = Utils.findRequiredViewAsType(source, R.id.group_host_img, "field 'group_host_img'", ImageView.class);
    target.group_host_name = Utils.findRequiredViewAsType(source, R.id.group_host_name, "field 'group_host_name'", TextView.class);
    target.group_host_time = Utils.findRequiredViewAsType(source, R.id.group_host_time, "field 'group_host_time'", TextView.class);
    target.short_rel = Utils.findRequiredViewAsType(source, R.id.short_rel, "field 'short_rel'", RelativeLayout.class);
    target.pickerView = Utils.findRequiredViewAsType(source, R.id.picker_view, "field 'pickerView'", CharacterPickerView.class);
    target.invite_rel = Utils.findRequiredViewAsType(source, R.id.invite_rel, "field 'invite_rel'", RelativeLayout.class);
    target.person1 = Utils.findRequiredViewAsType(source, R.id.person1, "field 'person1'", ImageView.class);
    target.person2 = Utils.findRequiredViewAsType(source, R.id.person2, "field 'person2'", ImageView.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", Button.class);
    target.erweima_rel = Utils.findRequiredViewAsType(source, R.id.erweima_rel, "field 'erweima_rel'", RelativeLayout.class);
    target.group_img = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'group_img'", ImageView.class);
    target.group_name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'group_name'", TextView.class);
    target.erweima_img = Utils.findRequiredViewAsType(source, R.id.erweima_img, "field 'erweima_img'", ImageView.class);
    target.groupLogo = Utils.findRequiredViewAsType(source, R.id.groupLogo, "field 'groupLogo'", RelativeLayout.class);
    target.group_logo_img = Utils.findRequiredViewAsType(source, R.id.group_logo_img, "field 'group_logo_img'", ImageView.class);
    target.group_logo_btn = Utils.findRequiredViewAsType(source, R.id.group_logo_btn, "field 'group_logo_btn'", Button.class);
    // Found without a type cast because only the click listener is needed; the quoted text names
    // the handler in the error if btn_back is missing.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131296445 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so clickBack is
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's final target parameter, not the field, which is
        // why unbind must detach the listener to stop it reaching the activity.
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the first call ends by
    // clearing it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_title = null;
    target.root = null;
    target.text_commit = null;
    target.right_img = null;
    target.edit = null;
    target.groupname_title = null;
    target.nick_bottom = null;
    target.board_rel = null;
    target.board_edit = null;
    target.group_host_img = null;
    target.group_host_name = null;
    target.group_host_time = null;
    target.short_rel = null;
    target.pickerView = null;
    target.invite_rel = null;
    target.person1 = null;
    target.person2 = null;
    target.pass = null;
    target.erweima_rel = null;
    target.group_img = null;
    target.group_name = null;
    target.erweima_img = null;
    target.groupLogo = null;
    target.group_logo_img = null;
    target.group_logo_btn = null;

    // The listener is detached before the reference is dropped, so the view no longer holds the
    // anonymous listener and, through it, the activity.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    // Clearing target is what marks the binding as spent for the null check above.
    this.target = null;
  }
}
