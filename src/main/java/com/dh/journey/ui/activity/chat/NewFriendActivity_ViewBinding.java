/*
 * Connects NewFriendActivity to its layout. The constructor assigns nine views found under the
 * source view to the activity's fields and routes clicks on the back button to clickBack. unbind
 * undoes both, clearing the fields and the listener, and throws if called a second time.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class NewFriendActivity_ViewBinding<T extends NewFriendActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public NewFriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException that names the quoted
    // field, so layout mismatches surface at construction.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mScan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'mScan'", ImageView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", EditText.class);
    target.mNewFriendListView = Utils.findRequiredViewAsType(source, R.id.new_friend_list, "field 'mNewFriendListView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", AutoLinearLayout.class);
    target.mQueryUser = Utils.findRequiredViewAsType(source, R.id.query_user, "field 'mQueryUser'", TextView.class);
    target.mQueryUserImg = Utils.findRequiredViewAsType(source, R.id.query_user_img, "field 'mQueryUserImg'", ImageView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);

    // The back button is found only for its click, so no activity field holds it; this private
    // reference is what unbind uses to detach the listener.
    btnBackView = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    // DebouncingOnClickListener ignores clicks that arrive in very quick succession before
    // forwarding to clickBack.
    btnBackView.setOnClickListener(new DebouncingOnClickListener() {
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
    // target is nulled at the end of this method, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mScan = null;
    target.mSearch = null;
    target.mNewFriendListView = null;
    target.refreshLayout = null;
    target.mRootView = null;
    target.mQueryUser = null;
    target.mQueryUserImg = null;
    target.rel = null;

    // Detaching the listener drops the anonymous class's reference to target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
