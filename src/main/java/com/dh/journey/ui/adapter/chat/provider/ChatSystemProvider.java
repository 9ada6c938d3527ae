/*
 * Binds a centred notice row in group chat, reusing the time layout to show a system or withdraw
 * text. A withdraw notice may get the sender's nickname put in front, depending on whether its
 * text already refers to someone. Every other message type shows its text unchanged.
 */
package com.dh.journey.ui.adapter.chat.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.common.Me;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.model.greendao.GroupUser;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.adapter.chat.GroupChatListAdapter;

public class ChatSystemProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {
    Context context;
    OnLongClickListener longClickListener;

    public ChatSystemProvider(Context context, OnLongClickListener longClickListener) {
        this.context = context;
        this.longClickListener = longClickListener;
    }


    @Override
    public void convert(BaseViewHolder helper, GroupMessageDeials dataBean, int position) {
        if (dataBean.getMsgType()==Message.MSG_TYPE_WITHDRAW) {
            // For withdraw messages, the sender's stored group profile is loaded by uid; it is
            // null when no local record exists.
            GroupUser bean = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(dataBean.getUid());
            // The text is shown as is when the sender is the current user, or when it already
            // contains the checked literal, the message's nickname or the stored profile's
            // nickname.
            if (dataBean.getUid().equals(Me.getId()) || dataBean.getMsg().contains("你") || dataBean.getMsg().contains(dataBean.getNickname()) || (bean != null && dataBean.getMsg().contains(bean.getNickname()))) {
                helper.setText(R.id.time, dataBean.getMsg());
            } else {
                // Otherwise, a text longer than 8 characters is shown unchanged and a shorter one
                // gets the nickname put in front. For example, a 6-character text from a sender
                // named N becomes N followed by those 6 characters.
                if (dataBean.getMsg().length()>8){
                    helper.setText(R.id.time, dataBean.getMsg());
                }else {
                    helper.setText(R.id.time, dataBean.getNickname()+dataBean.getMsg());
                }

            }
        } else {
            helper.setText(R.id.time, dataBean.getMsg());
        }
    }

    @Override
    public int viewType() {
        return GroupChatListAdapter.CHAT_System;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_time;
    }
}
