/*
 * Binds the views of the moments detail layout into the matching fields of a MomentsDetialFragment
 * and routes taps on the back button to its clickBack method. The constructor looks up every view
 * by id in the given root view, checks its type and assigns it to the target's field. unbind
 * undoes this: it nulls each field, detaches the back-button listener and clears the target. It
 * may run only once after binding, because a second call finds the target already null and throws.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.customview.NineGridImpLayout;
import com.dh.journey.customview.NoScrollGridView;
import com.dh.journey.widget.commentwidget.CommentBox;
import com.dh.journey.widget.commentwidget.CommentContentsLayout;
import com.dh.journey.widget.video.VideoSuperPlayer;

public class MomentsDetialFragment_ViewBinding<T extends MomentsDetialFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Keeps the back button after binding so unbind can remove its click listener later.
   */
  private View view2131296445;

  @UiThread
  public MomentsDetialFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is of another
    // type; the quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.image, "field 'images'", NineGridImpLayout.class);
    target.mIconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'mIconLayout'", RelativeLayout.class);
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImage'", ImageView.class);
    target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'mPlayBtn'", ImageView.class);
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", VideoSuperPlayer.class);
    target.mMomentTime = Utils.findRequiredViewAsType(source, R.id.moment_time, "field 'mMomentTime'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mLocal = Utils.findRequiredViewAsType(source, R.id.local, "field 'mLocal'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", TextView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.mIvPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    target.mPraiseCount = Utils.findRequiredViewAsType(source, R.id.praise_count, "field 'mPraiseCount'", TextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mComment'", ImageView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'mCommentCount'", TextView.class);
    target.mPraise = Utils.findRequiredViewAsType(source, R.id.praise, "field 'mPraise'", NoScrollGridView.class);
    target.mllCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_layout, "field 'mllCommentLayout'", LinearLayout.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", CommentContentsLayout.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    target.llNodate = Utils.findRequiredViewAsType(source, R.id.no_date, "field 'llNodate'", LinearLayout.class);
    target.commentBox = Utils.findRequiredViewAsType(source, R.id.widget_comment, "field 'commentBox'", CommentBox.class);
    // The back button is fetched untyped because only a click listener is attached to it, not a
    // field.
    view2131296445 = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    // The debouncing listener ignores quick repeat taps, so a double tap calls clickBack only
    // once.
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
    // A local copy is checked first; a null target means bindings were cleared by an earlier
    // unbind.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the fragment's references to the views, so the old view tree
    // is not held after unbinding.
    target.mTitle = null;
    target.mIcon = null;
    target.mName = null;
    target.mContent = null;
    target.images = null;
    target.mIconLayout = null;
    target.mVideoImage = null;
    target.mPlayBtn = null;
    target.mVideo = null;
    target.mMomentTime = null;
    target.mTime = null;
    target.mLocal = null;
    target.mDelete = null;
    target.imageview = null;
    target.mIvPraise = null;
    target.mPraiseCount = null;
    target.mComment = null;
    target.mCommentCount = null;
    target.mPraise = null;
    target.mllCommentLayout = null;
    target.mCommentLayout = null;
    target.mScrollview = null;
    target.llNodate = null;
    target.commentBox = null;

    // Removing the listener also drops the anonymous class, which holds the target.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    // Clearing the target last makes any further unbind call throw.
    this.target = null;
  }
}
