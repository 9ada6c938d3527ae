/*
 * Binds a list of ChatList items to rows inflated from the include_icon_name layout; convert
 * writes no item data into a row.
 */
package com.dh.journey.ui.adapter.chat;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.model.chat.ChatList;

import java.util.List;

public class ChatGroupAdapter extends BaseQuickAdapter<ChatList, BaseViewHolder> {

    public ChatGroupAdapter(@Nullable List<ChatList> data) {
        super(R.layout.include_icon_name, data);
    }

    /**
     * Left empty, so each row keeps whatever the layout defines, whichever ChatList item it is
     * bound to.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChatList item) {
    }
}
