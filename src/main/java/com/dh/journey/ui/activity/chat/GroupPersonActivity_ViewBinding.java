/*
 * Connects a GroupPersonActivity instance to its inflated layout. The constructor looks up each
 * required view under source, casts it to the declared widget type and assigns it to the matching
 * field on the target. It also attaches a debounced click handler to btn_back that calls
 * target.clickBack, and keeps that view in view2131558915 so unbind can detach it later. unbind
 * reverses the constructor, clearing every assigned field and the listener, and may run only once
 * per binding.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class GroupPersonActivity_ViewBinding<T extends GroupPersonActivity> implements Unbinder {
  /**
   * Held until unbind; a null here marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener attached below; without it the handler, which
   * captures target, would stay on the view.
   */
  private View view2131558915;

  @UiThread
  public GroupPersonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field in its message, if the id is
    // absent or the view is not of the given class. A layout change that drops or retypes a view
    // therefore fails here rather than later with a null or cast error.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.roadid = Utils.findRequiredViewAsType(source, R.id.roadid, "field 'roadid'", TextView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.iv_special = Utils.findRequiredViewAsType(source, R.id.iv_special, "field 'iv_special'", ImageView.class);
    target.iv_disallow_look = Utils.findRequiredViewAsType(source, R.id.iv_disallow_look, "field 'iv_disallow_look'", ImageView.class);
    target.iv_disright_look = Utils.findRequiredViewAsType(source, R.id.iv_disright_look, "field 'iv_disright_look'", ImageView.class);
    target.phone_lin = Utils.findRequiredViewAsType(source, R.id.phone_lin, "field 'phone_lin'", LinearLayout.class);
    target.phone_rel = Utils.findRequiredViewAsType(source, R.id.phone_rel, "field 'phone_rel'", RelativeLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.group_rel = Utils.findRequiredViewAsType(source, R.id.group_rel, "field 'group_rel'", RelativeLayout.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", TextView.class);
    target.area_lin = Utils.findRequiredViewAsType(source, R.id.area_lin, "field 'area_lin'", LinearLayout.class);
    target.area_rel = Utils.findRequiredViewAsType(source, R.id.area_rel, "field 'area_rel'", RelativeLayout.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.journey_rel = Utils.findRequiredViewAsType(source, R.id.journey_rel, "field 'journey_rel'", RelativeLayout.class);
    target.journey_recycler = Utils.findRequiredViewAsType(source, R.id.journey_recycler, "field 'journey_recycler'", LinearLayout.class);
    target.common_lin = Utils.findRequiredViewAsType(source, R.id.common_lin, "field 'common_lin'", LinearLayout.class);
    target.common_rel = Utils.findRequiredViewAsType(source, R.id.common_rel, "field 'common_rel'", RelativeLayout.class);
    target.common_group = Utils.findRequiredViewAsType(source, R.id.common_group, "field 'common_group'", TextView.class);
    target.add_lin = Utils.findRequiredViewAsType(source, R.id.add_lin, "field 'add_lin'", LinearLayout.class);
    target.add_rel = Utils.findRequiredViewAsType(source, R.id.add_rel, "field 'add_rel'", RelativeLayout.class);
    target.add_style = Utils.findRequiredViewAsType(source, R.id.add_style, "field 'add_style'", TextView.class);
    target.togroup_rel = Utils.findRequiredViewAsType(source, R.id.togroup_rel, "field 'togroup_rel'", RelativeLayout.class);
    target.togroup_type = Utils.findRequiredViewAsType(source, R.id.togroup_type, "field 'togroup_type'", TextView.class);
    target.send_mes = Utils.findRequiredViewAsType(source, R.id.send_mes, "field 'send_mes'", Button.class);
    // The description string names the handler method and is used in the exception text when
    // btn_back is missing.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131558915 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so one burst of clicks calls
    // clickBack once.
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
    // Copied to a local first so the null check and all the clearing work on one reference before
    // the field itself is reset at the end.
    T target = this.target;
    // A second unbind lands here, because this.target is nulled only after everything else is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.root = null;
    target.text_title = null;
    target.iv_more = null;
    target.icon = null;
    target.name = null;
    target.sex = null;
    target.roadid = null;
    target.nick_name = null;
    target.iv_special = null;
    target.iv_disallow_look = null;
    target.iv_disright_look = null;
    target.phone_lin = null;
    target.phone_rel = null;
    target.phone = null;
    target.group_rel = null;
    target.group = null;
    target.area_lin = null;
    target.area_rel = null;
    target.area = null;
    target.journey_rel = null;
    target.journey_recycler = null;
    target.common_lin = null;
    target.common_rel = null;
    target.common_group = null;
    target.add_lin = null;
    target.add_rel = null;
    target.add_style = null;
    target.togroup_rel = null;
    target.togroup_type = null;
    target.send_mes = null;

    // Removing the listener drops the anonymous handler's reference to the activity, and nulling
    // the field stops this binding from holding the view.
    view2131558915.setOnClickListener(null);
    view2131558915 = null;

    this.target = null;
  }
}
