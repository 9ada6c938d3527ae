/*
 * Assigns the photo preview activity's list, back icon and number label from the given view by id;
 * each must exist and have the expected type. unbind clears those fields and the stored target.
 */
package com.dh.journey.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class PreviewPhotoActivity_ViewBinding<T extends PreviewPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreviewPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvPhotos = null;
    target.mIvBack = null;
    target.mTvNumber = null;

    this.target = null;
  }
}
