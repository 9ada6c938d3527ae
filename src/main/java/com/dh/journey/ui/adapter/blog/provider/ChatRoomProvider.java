/*
 * Binds a chat-room row, which holds a nested RecyclerView that lists the entry's data items side
 * by side through ChatRoomAdapter. It answers for the CHAT_ROOM view type of CircleListAdapter
 * with the item_chat_room layout.
 */
package com.dh.journey.ui.adapter.blog.provider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.model.entity.TweetEntity;
import com.dh.journey.ui.adapter.blog.ChatRoomAdapter;
import com.dh.journey.ui.adapter.blog.CircleListAdapter;

public class ChatRoomProvider extends BaseItemProvider<TweetEntity,BaseViewHolder> {

    Context context;

    public ChatRoomProvider(Context context){
        this.context = context;
    }
    @Override
    public void convert(BaseViewHolder baseViewHolder, TweetEntity tweetEntity, int i) {

        RecyclerView chatRoomRecycler = baseViewHolder.getView(R.id.chat_room_item);
        // A new horizontal layout manager and adapter are set on each bind, so a recycled row
        // drops the previous entry's items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chatRoomRecycler.setLayoutManager(linearLayoutManager);

        ChatRoomAdapter chatRoomAdapter = new ChatRoomAdapter(tweetEntity.getData());
        chatRoomRecycler.setAdapter(chatRoomAdapter);
    }

    @Override
    public int layout() {
        return R.layout.item_chat_room;
    }

    @Override
    public int viewType() {
        return CircleListAdapter.CHAT_ROOM;
    }
}
