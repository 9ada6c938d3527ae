/*
 * Wires DhChatListFragment's @BindView fields to the views in an inflated layout and clears them
 * again. The constructor looks up each id under source and casts it to the field's type, naming
 * the field in the error if the view is missing or has the wrong type. unbind sets every bound
 * field and the stored target to null, so calling it twice throws.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.ui.contact.ClearEditText;
import com.dh.journey.ui.contact.SideBar;

public class DhChatListFragment_ViewBinding<T extends DhChatListFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields were set; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public DhChatListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source, so a layout without any of
    // these views fails here rather than later with a null field.
    target.red_num = Utils.findRequiredViewAsType(source, R.id.unread_num, "field 'red_num'", Button.class);
    target.mSlidrBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'mSlidrBar'", SideBar.class);
    target.mFilterEdit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'mFilterEdit'", ClearEditText.class);
    target.mListName = Utils.findRequiredViewAsType(source, R.id.list_name, "field 'mListName'", ListView.class);
    target.mDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'mDialog'", TextView.class);
    target.mNewFriend = Utils.findRequiredViewAsType(source, R.id.new_friend, "field 'mNewFriend'", Button.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", Button.class);
    target.mFriends = Utils.findRequiredViewAsType(source, R.id.friends, "field 'mFriends'", Button.class);
    target.mDrawToggle = Utils.findRequiredViewAsType(source, R.id.draw_toggle, "field 'mDrawToggle'", ImageView.class);
    target.mDrawTransfer = Utils.findRequiredViewAsType(source, R.id.draw_transfer, "field 'mDrawTransfer'", ImageView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.toGuanbo = Utils.findRequiredViewAsType(source, R.id.lin_toguanbo_fromliaotian, "field 'toGuanbo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.red_num = null;
    target.mSlidrBar = null;
    target.mFilterEdit = null;
    target.mListName = null;
    target.mDialog = null;
    target.mNewFriend = null;
    target.mGroup = null;
    target.mFriends = null;
    target.mDrawToggle = null;
    target.mDrawTransfer = null;
    target.noData = null;
    target.toGuanbo = null;

    // Dropping the target means this binding no longer references the fragment.
    this.target = null;
  }
}
