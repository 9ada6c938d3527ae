/*
 * Renders a shared-link card in a group chat list using the sender's avatar from the message. The
 * card's title, label and body come from extMsg, which is parsed as a flat JSON object of string
 * values into a map. The avatar and the whole card are registered for the adapter's child-click
 * handling. Long presses carry different codes to the listener: 3 from the body text and 2 from
 * the avatar.
 */
package com.dh.journey.ui.adapter.chat.provider.group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.ui.adapter.chat.GroupChatListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 群聊外链消息
 */
public class GroupSharelinkProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {

    Context context;

    OnLongClickListener longClickListener;

    public GroupSharelinkProvider(Context context, OnLongClickListener longClickListener){
        this.context = context;
        this.longClickListener = longClickListener;
    }

    @Override
    public int viewType() {
        return GroupChatListAdapter.CHAT_LEFT_SHARE;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_share;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataObj, int position) {
        MyApplication.imageUtils.loadCircle(dataObj.getHeadimage(), (ImageView) helper.getView(R.id.headimage));

        Type type = new TypeToken<HashMap<String,String>>(){}.getType();
        String ext = dataObj.getExtMsg();
        Gson ggs = new Gson();
        // Gson is given a TypeToken because a plain HashMap.class would lose the String-to-String
        // type arguments.
        HashMap<String,String> extMap = ggs.fromJson(ext,type);

        String title = extMap.get("title");
            String label = extMap.get("label");
            String content = extMap.get("content");

        // Keys missing from the JSON read as null and are shown as empty text rather than the word
        // "null".
        helper.setText(R.id.content,content==null?"":content)
                .setText(R.id.title,title==null?"":title)
                .setText(R.id.label,label==null?"":label)
                .addOnClickListener(R.id.headimage)
                .addOnClickListener(R.id.share_rel);
        helper.getView(R.id.content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(3,dataObj);
                return false;
            }
        });
        helper.getView(R.id.headimage).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(2,dataObj);
                // Unlike the body's handler, this one returns true, which consumes the long press
                // so no click on the avatar follows it.
                return true;
            }
        });
    }
}
