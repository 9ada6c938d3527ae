/*
 * Renders the invite row of the group chat list. convert() reads the inviter's nickname from a
 * JSON map in extMsg and registers the select and head-image views for the adapter's child-click
 * callback. It shows the select view only when msg is non-empty. The adapter picks this provider
 * through viewType() and inflates group_invite_item from layout().
 */
package com.dh.journey.ui.adapter.chat.provider.group;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.ui.adapter.chat.GroupChatListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class GroupChatInviteProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {
    Context context;

    public GroupChatInviteProvider(Context context, OnLongClickListener initThis) {
        this.context=context;

    }

    @Override
    public void convert(BaseViewHolder helper, GroupMessageDeials dataBean, int position) {

        String inviterNickname = dataBean.getExtMsg();
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        Gson gson = new Gson();
        // Gson returns null for a null or empty extMsg, and then the name falls back to "". A
        // string that is not a JSON object throws JsonSyntaxException. For example,
        // {"inviterNickname":"abc"} shows "abc", while a map without that key also shows "".
        HashMap<String,String> gsonMap = gson.fromJson(inviterNickname, type);
        helper.setText(R.id.name,gsonMap != null  && gsonMap.get("inviterNickname")!=null?gsonMap.get("inviterNickname"):"");
        // These ids go to the adapter's item-child click listener, which tells them apart by view
        // id.
        helper.addOnClickListener(R.id.select);
        helper.addOnClickListener(R.id.headimage);
        // Both branches set visibility, so a reused row never keeps the select state of an earlier
        // invite. An empty msg hides select, and any other text shows it.
        if (dataBean.getMsg().equals("")) {
            helper.setVisible(R.id.select,false);
        }else{
            helper.setVisible(R.id.select,true);

        }
    }

    @Override
    public int viewType() {
        return GroupChatListAdapter.CHAT_INVITE;
    }

    @Override
    public int layout() {
        return R.layout.group_invite_item;
    }


}
