/*
 * Renders a timestamp separator row in a group chat list. convert reads the message text as a
 * count of seconds and shows it through TimeUtils' short chat-time format.
 */
package com.dh.journey.ui.adapter.chat.provider.group;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.ui.adapter.chat.GroupChatListAdapter;
import com.dh.journey.util.TimeUtils;

/**
 * 群聊时间
 */
public class GroupChatTimeProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {

    Context context;

    public GroupChatTimeProvider(Context context, OnLongClickListener longClickListener){
        this.context = context;
    }

    @Override
    public int viewType() {
        return GroupChatListAdapter.CHAT_TIME;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_time;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataObj, int position) {
        // The text must be a plain integer, or parseLong throws NumberFormatException. Multiplying
        // by 1000 turns seconds into milliseconds, for example "120" becomes 120000.
        long time = Long.parseLong(dataObj.getMsg())*1000;
        helper.setText(R.id.time, TimeUtils.getChatShortTime(time));
    }
}
