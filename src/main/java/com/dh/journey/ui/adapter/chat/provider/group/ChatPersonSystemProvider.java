/*
 * Renders system-type rows of the personal chat list. The adapter sends items whose type matches
 * viewType() here and inflates item_chat_time for them. convert() then writes the message text
 * into the R.id.time view.
 */
package com.dh.journey.ui.adapter.chat.provider.group;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.adapter.chat.PersonalChatListAdapter;

public class ChatPersonSystemProvider extends BaseItemProvider<Message, BaseViewHolder> {

    Context context;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatPersonSystemProvider(Context context, PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context=context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, Message dataBean, int position) {

        // Only the msg text is bound. The row keeps no other per-message state, so a reused holder
        // shows nothing from an earlier message.
        helper.setText(R.id.time, dataBean.getMsg());
    }

    @Override
    public int viewType() {
        // The adapter routes an item here only when its type equals this constant, so it must
        // match the type the adapter gives system messages.
        return PersonalChatListAdapter.CHAT_System;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_time;
    }



}
