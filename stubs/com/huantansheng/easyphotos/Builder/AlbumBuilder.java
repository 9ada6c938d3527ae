/* Stand-in for EasyPhotos (photo picker): picker options, then start (the real library is not served here). */
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    private final Activity mActivity;
    private final Fragment mFragment;
    private final ImageEngine mImageEngine;
    private int mCount = 1;

    public AlbumBuilder(Activity activity, Fragment fragment, ImageEngine imageEngine) {
        mActivity = activity;
        mFragment = fragment;
        mImageEngine = imageEngine;
    }

    /**
     * For the camera's output file; this picker has no camera, so it is not needed.
     */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    /**
     * Most photos that may be chosen.
     */
    public AlbumBuilder setCount(int count) {
        mCount = count;
        return this;
    }

    public void start(int requestCode) {
        EasyPhotosActivity.imageEngine = mImageEngine;
        if (mActivity != null) {
            mActivity.startActivityForResult(new Intent(mActivity, EasyPhotosActivity.class)
                    .putExtra(EasyPhotosActivity.EXTRA_COUNT, mCount), requestCode);
        } else {
            mFragment.startActivityForResult(new Intent(mFragment.getActivity(), EasyPhotosActivity.class)
                    .putExtra(EasyPhotosActivity.EXTRA_COUNT, mCount), requestCode);
        }
    }
}
