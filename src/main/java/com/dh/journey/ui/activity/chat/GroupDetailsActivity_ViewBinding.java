/*
 * Fills GroupDetailsActivity's fields for a group settings screen from a layout root, and routes
 * back-button clicks to clickBack. The fields cover a title, a RecyclerView, row containers with
 * their text values, SwitchButton toggles, a header image and a delete button. Each of the 27
 * field lookups uses findRequiredViewAsType, which throws with the field's description if the id
 * is missing or the view has another type, so the layout must define all of them. unbind nulls the
 * same fields, detaches the back-button listener and clears target; a second call throws
 * IllegalStateException.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import com.dh.journey.widget.chat.SwitchButton;

public class GroupDetailsActivity_ViewBinding<T extends GroupDetailsActivity> implements Unbinder {
    /**
     * The bound activity; its null value after unbind is how repeated unbind calls are detected.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener, which captures target.
     */
    private View view2131296445;

    @UiThread
    public GroupDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.name_rel = Utils.findRequiredViewAsType(source, R.id.group_name_rel, "field 'name_rel'", RelativeLayout.class);
        target.name_text = Utils.findRequiredViewAsType(source, R.id.group_name_text, "field 'name_text'", TextView.class);
        target.twocode_rel = Utils.findRequiredViewAsType(source, R.id.group_twocode_rel, "field 'twocode_rel'", RelativeLayout.class);
        target.notice_rel = Utils.findRequiredViewAsType(source, R.id.group_notice_rel, "field 'notice_rel'", RelativeLayout.class);
        target.notice_text = Utils.findRequiredViewAsType(source, R.id.group_notice_text, "field 'notice_text'", TextView.class);
        target.personname_rel = Utils.findRequiredViewAsType(source, R.id.group_personname_rel, "field 'personname_rel'", RelativeLayout.class);
        target.personname_text = Utils.findRequiredViewAsType(source, R.id.group_personname_text, "field 'personname_text'", TextView.class);
        target.host_lin = Utils.findRequiredViewAsType(source, R.id.group_host_lin, "field 'host_lin'", LinearLayout.class);
        target.makeover_rel = Utils.findRequiredViewAsType(source, R.id.group_makeover_rel, "field 'makeover_rel'", RelativeLayout.class);
        target.togrouphost_rel = Utils.findRequiredViewAsType(source, R.id.group_togrouphost_rel, "field 'togrouphost_rel'", RelativeLayout.class);
        // The switch fields are checked against the app's SwitchButton class, so a view of any
        // other class at these ids fails the type check and throws.
        target.togrouphost_switch = Utils.findRequiredViewAsType(source, R.id.group_togrouphost_switch, "field 'togrouphost_switch'", SwitchButton.class);
        target.nodisturbing_rel = Utils.findRequiredViewAsType(source, R.id.group_nodisturbing_rel, "field 'nodisturbing_rel'", RelativeLayout.class);
        target.nodisturbing_switch = Utils.findRequiredViewAsType(source, R.id.group_nodisturbing_switch, "field 'nodisturbing_switch'", SwitchButton.class);
        target.chattop_rel = Utils.findRequiredViewAsType(source, R.id.group_chattop_rel, "field 'chattop_rel'", RelativeLayout.class);
        target.chattop_switch = Utils.findRequiredViewAsType(source, R.id.group_chattop_switch, "field 'chattop_switch'", SwitchButton.class);
        target.chatcontent_rel = Utils.findRequiredViewAsType(source, R.id.group_chatcontent_rel, "field 'chatcontent_rel'", RelativeLayout.class);
        target.chatbackground_rel = Utils.findRequiredViewAsType(source, R.id.group_chatbackground_rel, "field 'chatbackground_rel'", RelativeLayout.class);
        target.date_lin = Utils.findRequiredViewAsType(source, R.id.group_date_lin, "field 'date_lin'", LinearLayout.class);
        target.shottime_rel = Utils.findRequiredViewAsType(source, R.id.group_shottime_rel, "field 'shottime_rel'", RelativeLayout.class);
        target.shottime_switch = Utils.findRequiredViewAsType(source, R.id.group_shottime_switch, "field 'shottime_switch'", SwitchButton.class);
        target.expire_rel = Utils.findRequiredViewAsType(source, R.id.group_expire_rel, "field 'expire_rel'", RelativeLayout.class);
        target.expire_text = Utils.findRequiredViewAsType(source, R.id.group_expire_text, "field 'expire_text'", TextView.class);
        // The header container, header image and delete button follow the same rule: each must
        // exist and be a RelativeLayout, ImageView or Button respectively.
        target.group_head=Utils.findRequiredViewAsType(source, R.id.group_head,"field 'group_head'",RelativeLayout.class);
        target.group_head_img=Utils.findRequiredViewAsType(source,R.id.group_head_img,"field 'group_head_img'", ImageView.class);
        target.group_delete_btn=Utils.findRequiredViewAsType(source,R.id.group_delete_btn, "field 'group_delete_btn'", Button.class);

        // Only btn_back gets a listener here; the rows above are bound as fields only.
        view2131296445 = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
        // Debouncing drops a second tap that arrives before the first click's re-enable has run,
        // so clickBack fires once.
        view2131296445.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The check makes unbind valid once; later calls throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Once nulled, these fields read null in the activity, so any code touching them after
        // unbind must check for null first.
        target.text_title = null;
        target.recycler = null;
        target.name_rel = null;
        target.name_text = null;
        target.twocode_rel = null;
        target.notice_rel = null;
        target.notice_text = null;
        target.personname_rel = null;
        target.personname_text = null;
        target.host_lin = null;
        target.makeover_rel = null;
        target.togrouphost_rel = null;
        target.togrouphost_switch = null;
        target.nodisturbing_rel = null;
        target.nodisturbing_switch = null;
        target.chattop_rel = null;
        target.chattop_switch = null;
        target.chatcontent_rel = null;
        target.chatbackground_rel = null;
        target.date_lin = null;
        target.shottime_rel = null;
        target.shottime_switch = null;
        target.expire_rel = null;
        target.expire_text = null;
        target.group_head=null;
        target.group_head_img=null;
        target.group_delete_btn=null;

        // The listener is removed before the reference is dropped, since the view cannot be
        // reached afterwards.
        view2131296445.setOnClickListener(null);
        view2131296445 = null;

        // target is cleared last, which arms the check at the top of unbind.
        this.target = null;
    }
}
