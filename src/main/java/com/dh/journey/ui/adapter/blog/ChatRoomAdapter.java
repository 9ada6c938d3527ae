/*
 * Shows TweetEntity.Data items using the chat-room row layout; convert binds no fields, so every
 * row displays the layout's own static content unchanged.
 */
package com.dh.journey.ui.adapter.blog;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.model.entity.TweetEntity;

import java.util.List;

public class ChatRoomAdapter extends BaseQuickAdapter<TweetEntity.Data,BaseViewHolder> {
    public ChatRoomAdapter(@Nullable List<TweetEntity.Data> data) {
        super(R.layout.item_chat_room_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TweetEntity.Data item) {

    }
}
