/*
 * A single callback that receives the long-pressed group message and an int type.
 */
package com.dh.journey.listener;

import com.dh.journey.model.chat.GroupMessageDeials;

/**
 * 群聊消息长按回调, type 区分长按的是消息内容还是头像
 */
public interface OnLongClickListener {
    void onLongclick(int type, GroupMessageDeials groupMessage);
}
