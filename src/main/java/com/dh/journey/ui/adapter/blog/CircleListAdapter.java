/*
 * Lists circle entries of two kinds, chat rooms and circle notes, each bound by its own provider.
 * getViewType reads the entry's icon string to choose the kind. The context is stored before
 * finishInitialize because both providers are built from it during registration.
 */
package com.dh.journey.ui.adapter.blog;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.dh.journey.model.entity.TweetEntity;
import com.dh.journey.ui.adapter.blog.provider.ChatRoomProvider;
import com.dh.journey.ui.adapter.blog.provider.CircleNoteProvider;

import java.util.List;

public class CircleListAdapter extends MultipleItemRvAdapter<TweetEntity, BaseViewHolder> {
    public static final int CHAT_ROOM = 100;
    public static final int CIRCLE_NOTE = 200;

    Context context;

    public CircleListAdapter(Context context, @Nullable List<TweetEntity> data) {
        super(data);
        this.context = context;
        finishInitialize();
    }

    @Override
    protected int getViewType(TweetEntity data) {
        // Only the exact string "1" gives CHAT_ROOM. Any other value, including an empty string,
        // is treated as CIRCLE_NOTE.
        if (data.getIcon().equals("1"))
            return CHAT_ROOM;
        else
            return CIRCLE_NOTE;
    }


    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ChatRoomProvider(context));

        mProviderDelegate.registerProvider(new CircleNoteProvider(context));
    }
}
