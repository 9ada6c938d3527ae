/*
 * Shows moments as a list with two row kinds. Items with a non-empty video use the video provider,
 * and all other items, including those with no media at all, use the picture provider. Both
 * providers share the RoadLogPresenter.
 */
package com.dh.journey.ui.adapter.chat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.presenter.chat.RoadLogPresenter;
import com.dh.journey.ui.adapter.chat.provider.RoadLogPicProvider;
import com.dh.journey.ui.adapter.chat.provider.RoadLogVideoProvider;

import java.util.List;

/**
 * 路记
 */

public class RoadLogAdapter extends MultipleItemRvAdapter<MomentsEntity.DataBean, BaseViewHolder> {
    public static final int IMAGE_TEXT = 100;
    public static final int VIDEO_TEXT = 101;
    Context context;
    RoadLogPresenter roadLogPresenter;

    public RoadLogAdapter(Context context, @Nullable List<MomentsEntity.DataBean> data, RoadLogPresenter roadLogPresenter) {
        super(data);
        this.context = context;
        this.roadLogPresenter = roadLogPresenter;
        // Runs after roadLogPresenter is stored, because registerItemProvider passes it to both
        // providers.
        finishInitialize();
    }

    @Override
    protected int getViewType(MomentsEntity.DataBean mData) {
        // Only the video field decides, so an item that has both a video and images counts as
        // VIDEO_TEXT.
        if (!TextUtils.isEmpty(mData.getVideo())) {
            return VIDEO_TEXT;
        }
        return IMAGE_TEXT;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new RoadLogPicProvider(roadLogPresenter));
        mProviderDelegate.registerProvider(new RoadLogVideoProvider(roadLogPresenter));
    }
}
