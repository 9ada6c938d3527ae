/*
 * Attaches GroupUserDataActivity's thirteen view fields and its back click to views found in a
 * source view, and detaches them again in unbind.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.widget.chat.SwitchButton;

public class GroupUserDataActivity_ViewBinding<T extends GroupUserDataActivity> implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View btnBackView;

  /**
   * Each lookup throws if its id is missing or the view has another type, so the layout must
   * contain all thirteen views plus btn_back. The back click goes through
   * DebouncingOnClickListener, which suppresses rapid repeat clicks.
   */
  @UiThread
  public GroupUserDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_commit = Utils.findRequiredViewAsType(source, R.id.text_commit, "field 'text_commit'", TextView.class);
    target.group_care_rel = Utils.findRequiredViewAsType(source, R.id.group_care_rel, "field 'group_care_rel'", RelativeLayout.class);
    target.group_care_switch = Utils.findRequiredViewAsType(source, R.id.group_care_switch, "field 'group_care_switch'", SwitchButton.class);
    target.group_no_his_rel = Utils.findRequiredViewAsType(source, R.id.group_no_his_rel, "field 'group_no_his_rel'", RelativeLayout.class);
    target.group_no_his_switch = Utils.findRequiredViewAsType(source, R.id.group_no_his_switch, "field 'group_no_his_switch'", SwitchButton.class);
    target.group_no_me_rel = Utils.findRequiredViewAsType(source, R.id.group_no_me_rel, "field 'group_no_me_rel'", RelativeLayout.class);
    target.group_no_me_switch = Utils.findRequiredViewAsType(source, R.id.group_no_me_switch, "field 'group_no_me_switch'", SwitchButton.class);
    target.group_backlist_rel = Utils.findRequiredViewAsType(source, R.id.group_backlist_rel, "field 'group_backlist_rel'", RelativeLayout.class);
    target.group_backlist_switch = Utils.findRequiredViewAsType(source, R.id.group_backlist_switch, "field 'group_backlist_switch'", SwitchButton.class);
    target.group_delete_btn = Utils.findRequiredViewAsType(source, R.id.group_delete_btn, "field 'group_delete_btn'", Button.class);
    target.group_report_rel = Utils.findRequiredViewAsType(source, R.id.group_report_rel, "field 'group_report_rel'", RelativeLayout.class);
    target.rootLin = Utils.findRequiredViewAsType(source, R.id.root_lin, "field 'rootLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  /**
   * Nulls every field it set and removes the back listener, which captures target, so the activity
   * can be released. Listeners that setListener put on the switches and rows are not detached
   * here. A second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_title = null;
    target.text_commit = null;
    target.group_care_rel = null;
    target.group_care_switch = null;
    target.group_no_his_rel = null;
    target.group_no_his_switch = null;
    target.group_no_me_rel = null;
    target.group_no_me_switch = null;
    target.group_backlist_rel = null;
    target.group_backlist_switch = null;
    target.group_delete_btn = null;
    target.group_report_rel = null;
    target.rootLin = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
