/*
 * Renders the signed-in user's own text message in a group chat list. The adapter uses viewType to
 * pick this provider for a row and inflates layout, then calls convert for each row it binds.
 * convert takes the avatar from Me rather than from the message and fills in the text. Avatar taps
 * go to the adapter's child-click handling, and a long press on the text sends code 1 and the
 * message to the listener given at construction.
 */
package com.dh.journey.ui.adapter.chat.provider.group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.ui.adapter.chat.GroupChatListAdapter;

/**
 * 群聊右侧文本消息
 */
public class GroupChatRightProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {

    Context context;

    OnLongClickListener longClickListener;

    public GroupChatRightProvider(Context context, OnLongClickListener longClickListener){
        this.context = context;
        this.longClickListener = longClickListener;
    }

    @Override
    public int viewType() {
        return GroupChatListAdapter.CHAT_RIGHT;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_right;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataObj, int position) {
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), (ImageView) helper.getView(R.id.myheadimage));
        helper.setText(R.id.content,dataObj.getMsg())
                .addOnClickListener(R.id.myheadimage);
        helper.getView(R.id.content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(1,dataObj);
                // Returning false leaves the long press unconsumed, so Android may still deliver a
                // click to the text view when the finger lifts.
                return false;
            }
        });
    }
}
