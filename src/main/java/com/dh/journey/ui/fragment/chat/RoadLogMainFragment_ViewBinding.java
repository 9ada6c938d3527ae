/*
 * Binds the road-log fragment's views in the Butterknife style. The constructor looks up each
 * required view in the inflated layout by id, casts it to the expected class and stores it in the
 * matching fragment field. unbind later clears those fields. The constructor needs the layout to
 * be already inflated and runs on the UI thread, and unbind works once per binding.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrovio.widget.InterceptTouchCoordinatorLayout;
import com.dh.journey.R;
import com.dh.journey.widget.commentwidget.CommentBox;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoadLogMainFragment_ViewBinding<T extends RoadLogMainFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  @UiThread
  public RoadLogMainFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not of the
    // requested class, so a layout mismatch fails here rather than leaving a null field to crash
    // later.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", InterceptTouchCoordinatorLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRoadLog = Utils.findRequiredViewAsType(source, R.id.road_log, "field 'mRoadLog'", RecyclerView.class);
    target.collapseLayout = Utils.findRequiredViewAsType(source, R.id.collapse_layout, "field 'collapseLayout'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.headimage, "field 'mHeadImage'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.appbar_layout_toolbar, "field 'mToolbar'", Toolbar.class);
    target.commentBox = Utils.findRequiredViewAsType(source, R.id.widget_comment, "field 'commentBox'", CommentBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly instead of quietly repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references into the view tree, so that tree can be
    // released once the view is destroyed.
    target.root = null;
    target.refreshLayout = null;
    target.mRoadLog = null;
    target.collapseLayout = null;
    target.mAppBar = null;
    target.mBackground = null;
    target.mHeadImage = null;
    target.mName = null;
    target.mToolbar = null;
    target.commentBox = null;

    this.target = null;
  }
}
