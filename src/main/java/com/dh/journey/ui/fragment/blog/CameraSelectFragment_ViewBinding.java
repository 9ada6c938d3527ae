/*
 * Fills CameraSelectFragment's four ImageView fields from a given root view, and clears all of
 * them in unbind.
 */
package com.dh.journey.ui.fragment.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class CameraSelectFragment_ViewBinding<T extends CameraSelectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CameraSelectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view found is not an
    // ImageView, so a bad layout fails at bind time.
    target.mCameraPic = Utils.findRequiredViewAsType(source, R.id.iv_camera_pic, "field 'mCameraPic'", ImageView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mTweet = Utils.findRequiredViewAsType(source, R.id.tweet, "field 'mTweet'", ImageView.class);
    target.mQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'mQuestion'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, unbind can succeed only once, and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCameraPic = null;
    target.mBack = null;
    target.mTweet = null;
    target.mQuestion = null;

    this.target = null;
  }
}
