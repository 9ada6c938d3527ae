/*
 * Picks a row layout for each time-list entry from the message type of its inner msg, and
 * registers one provider each for text, voice, image and video rows.
 */
package com.dh.journey.ui.adapter.chat;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.dh.journey.model.chat.TimeListAllEntity;
import com.dh.journey.ui.adapter.chat.provider.TimeListImgProvider;
import com.dh.journey.ui.adapter.chat.provider.TimeListTextProvider;
import com.dh.journey.ui.adapter.chat.provider.TimeListVideoProvider;
import com.dh.journey.ui.adapter.chat.provider.TimeListVoiceProvider;

import java.util.List;

public class TimeListAllAdapter extends MultipleItemRvAdapter<TimeListAllEntity.TimeListS1, BaseViewHolder> {

    /**
     * These codes double as message-type values, so getViewType returns the same number it reads.
     */
    public static final int TEXT = 0;
    public static final int VOICE = 1;
    public static final int IMAGE = 2;
    public static final int VIDEO = 3;

    public TimeListAllAdapter(@Nullable List<TimeListAllEntity.TimeListS1> data) {
        super(data);
        // Builds the provider delegate and registers the providers; no fields need to be set
        // first.
        finishInitialize();
    }

    @Override
    protected int getViewType(TimeListAllEntity.TimeListS1 mData) {
        // Types 0, 1 and 2 map to themselves, and every other value, such as 3 or 7, is drawn as
        // VIDEO.
        if (mData.getMsg().getMsgType() == TEXT) {
            return TEXT;
        } else if (mData.getMsg().getMsgType() == VOICE) {
            return VOICE;
        } else if (mData.getMsg().getMsgType() == IMAGE) {
            return IMAGE;
        } else return VIDEO;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TimeListTextProvider());
        mProviderDelegate.registerProvider(new TimeListVideoProvider());
        mProviderDelegate.registerProvider(new TimeListVoiceProvider());
        mProviderDelegate.registerProvider(new TimeListImgProvider());
    }
}
