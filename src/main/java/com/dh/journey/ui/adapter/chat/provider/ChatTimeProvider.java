/*
 * Binds a timestamp divider row in a personal chat; the message text holds a count of seconds that
 * is formatted into a short chat time.
 */
package com.dh.journey.ui.adapter.chat.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.adapter.chat.PersonalChatListAdapter;
import com.dh.journey.util.TimeUtils;

public class ChatTimeProvider extends BaseItemProvider<Message, BaseViewHolder> {
    Context context;

    public ChatTimeProvider(Context context) {
        this.context =context;
    }

    @Override
    public void convert(BaseViewHolder helper, Message dataBean, int position) {
        // Seconds are multiplied by 1000 to get milliseconds, so "1500" becomes 1500000. A
        // non-numeric text makes parseLong throw NumberFormatException.
        helper.setText(R.id.time,TimeUtils.getChatShortTime(Long.parseLong(dataBean.getMsg())*1000));
    }

    @Override
    public int viewType() {
        return PersonalChatListAdapter.CHAT_TIME;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_time;
    }
}
