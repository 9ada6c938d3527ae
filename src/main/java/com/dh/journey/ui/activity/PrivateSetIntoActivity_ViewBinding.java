/*
 * Connects PrivateSetIntoActivity's fields to the views of an inflated layout and later undoes it.
 * The constructor looks up each id in source, checks its type and assigns it to the matching field
 * of target, then hooks btn_back to clickBack through a debouncing listener. unbind may run once:
 * it nulls every field, removes the back-button listener and clears target, and a second call
 * throws IllegalStateException.
 */
package com.dh.journey.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

/**
 * Generic over T so the binder also accepts a subclass of the activity.
 */
public class PrivateSetIntoActivity_ViewBinding<T extends PrivateSetIntoActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener attached to the back button.
   */
  private View view2131296445;

  @UiThread
  public PrivateSetIntoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.allRel = Utils.findRequiredViewAsType(source, R.id.private_public_check_all_rel, "field 'allRel'", RelativeLayout.class);
    target.noneRel = Utils.findRequiredViewAsType(source, R.id.private_public_check_none_rel, "field 'noneRel'", RelativeLayout.class);
    target.caremeRel = Utils.findRequiredViewAsType(source, R.id.private_public_check_careme_rel, "field 'caremeRel'", RelativeLayout.class);
    target.fenRel = Utils.findRequiredViewAsType(source, R.id.private_public_check_fensi_rel, "field 'fenRel'", RelativeLayout.class);
    target.friendsAllRel = Utils.findRequiredViewAsType(source, R.id.private_friends_check_all_rel, "field 'friendsAllRel'", RelativeLayout.class);
    target.friendsBanianRel = Utils.findRequiredViewAsType(source, R.id.private_friends_check_bannian_rel, "field 'friendsBanianRel'", RelativeLayout.class);
    target.friendsNoneRel = Utils.findRequiredViewAsType(source, R.id.private_friends_check_none_rel, "field 'friendsNoneRel'", RelativeLayout.class);
    target.moshengTenRel = Utils.findRequiredViewAsType(source, R.id.private_mosheng_check_ten_rel, "field 'moshengTenRel'", RelativeLayout.class);
    target.moshengSevenRel = Utils.findRequiredViewAsType(source, R.id.private_mosheng_check_seven_rel, "field 'moshengSevenRel'", RelativeLayout.class);
    target.moshengBannianRel = Utils.findRequiredViewAsType(source, R.id.private_mosheng_check_bannian_rel, "field 'moshengBannianRel'", RelativeLayout.class);
    target.moshengNoneRel = Utils.findRequiredViewAsType(source, R.id.private_mosheng_check_none_rel, "field 'moshengNoneRel'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.r1 = Utils.findRequiredViewAsType(source, R.id.private_public_ra1, "field 'r1'", RadioButton.class);
    target.r2 = Utils.findRequiredViewAsType(source, R.id.private_public_ra2, "field 'r2'", RadioButton.class);
    target.r3 = Utils.findRequiredViewAsType(source, R.id.private_public_ra3, "field 'r3'", RadioButton.class);
    target.r4 = Utils.findRequiredViewAsType(source, R.id.private_public_ra4, "field 'r4'", RadioButton.class);
    target.friendsRa1 = Utils.findRequiredViewAsType(source, R.id.private_friends_ra1, "field 'friendsRa1'", RadioButton.class);
    target.friendsRa2 = Utils.findRequiredViewAsType(source, R.id.private_friends_ra2, "field 'friendsRa2'", RadioButton.class);
    target.friendsRa3 = Utils.findRequiredViewAsType(source, R.id.private_friends_ra3, "field 'friendsRa3'", RadioButton.class);
    target.moshengRa2 = Utils.findRequiredViewAsType(source, R.id.private_mosheng_ra2, "field 'moshengRa2'", RadioButton.class);
    target.moshengRa3 = Utils.findRequiredViewAsType(source, R.id.private_mosheng_ra3, "field 'moshengRa3'", RadioButton.class);
    target.moshengRa4 = Utils.findRequiredViewAsType(source, R.id.private_mosheng_ra4, "field 'moshengRa4'", RadioButton.class);
    target.moshengRa5 = Utils.findRequiredViewAsType(source, R.id.private_mosheng_ra5, "field 'moshengRa5'", RadioButton.class);
    target.moshengLin = Utils.findRequiredViewAsType(source, R.id.private_mosheng_see_lin, "field 'moshengLin'", LinearLayout.class);
    target.friendsLin = Utils.findRequiredViewAsType(source, R.id.private_friends_see_lin, "field 'friendsLin'", LinearLayout.class);
    target.publicLin = Utils.findRequiredViewAsType(source, R.id.public_set_lin, "field 'publicLin'", LinearLayout.class);
    target.searchLin = Utils.findRequiredViewAsType(source, R.id.private_search_lin, "field 'searchLin'", LinearLayout.class);
    target.luchengRel = Utils.findRequiredViewAsType(source, R.id.private_search_lucheng_rel, "field 'luchengRel'", RelativeLayout.class);
    target.shoujiRel = Utils.findRequiredViewAsType(source, R.id.private_search_shouji_rel, "field 'shoujiRel'", RelativeLayout.class);
    target.searchCh1 = Utils.findRequiredViewAsType(source, R.id.private_serach_ra1, "field 'searchCh1'", CheckBox.class);
    target.searchCh2 = Utils.findRequiredViewAsType(source, R.id.private_serach_ra2, "field 'searchCh2'", CheckBox.class);
    // Only presence is checked here, not type, since clickBack needs nothing more than a clickable
    // View.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131296445 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, so a quick double tap calls clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        // This listener captures target, which is why unbind detaches it.
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the activity no longer points at these views after unbinding.
    target.allRel = null;
    target.noneRel = null;
    target.caremeRel = null;
    target.fenRel = null;
    target.friendsAllRel = null;
    target.friendsBanianRel = null;
    target.friendsNoneRel = null;
    target.moshengTenRel = null;
    target.moshengSevenRel = null;
    target.moshengBannianRel = null;
    target.moshengNoneRel = null;
    target.mTitle = null;
    target.r1 = null;
    target.r2 = null;
    target.r3 = null;
    target.r4 = null;
    target.friendsRa1 = null;
    target.friendsRa2 = null;
    target.friendsRa3 = null;
    target.moshengRa2 = null;
    target.moshengRa3 = null;
    target.moshengRa4 = null;
    target.moshengRa5 = null;
    target.moshengLin = null;
    target.friendsLin = null;
    target.publicLin = null;
    target.searchLin = null;
    target.luchengRel = null;
    target.shoujiRel = null;
    target.searchCh1 = null;
    target.searchCh2 = null;

    // The listener is removed before the field is nulled; otherwise the back button would keep
    // holding target through the captured listener.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    // Cleared last, so the null check above rejects any later unbind.
    this.target = null;
  }
}
