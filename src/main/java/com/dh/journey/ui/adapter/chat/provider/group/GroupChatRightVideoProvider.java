/*
 * Renders the signed-in user's own video message in a group chat list. convert loads the user's
 * avatar from Me as a circle and loads a rounded thumbnail from the message's extMsg field. It
 * registers the thumbnail and the avatar for the adapter's child-click handling. A long press on
 * the thumbnail sends code 1 and the message to the listener given at construction, the same code
 * the text provider uses.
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
 * 群聊右侧视频消息
 */
public class GroupChatRightVideoProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {

    Context context;

    OnLongClickListener longClickListener;

    public GroupChatRightVideoProvider(Context context, OnLongClickListener longClickListener){
        this.context = context;
        this.longClickListener = longClickListener;
    }

    @Override
    public int viewType() {
        return GroupChatListAdapter.CHAT_RIGHT_VIDEO;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_right_video;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataObj, int position) {
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), (ImageView) helper.getView(R.id.myheadimage));
        MyApplication.imageUtils.loadRound(dataObj.getExtMsg(),(ImageView) helper.getView(R.id.iv_image));
        // Both views are registered with the adapter, so a tap on either reaches its child-click
        // listener, which receives the tapped view and can tell the two apart by id.
        helper.addOnClickListener(R.id.iv_image);
        helper.addOnClickListener(R.id.myheadimage);
        helper.getView(R.id.iv_image).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(1,dataObj);
                // False leaves the long press unconsumed, so a click on the thumbnail may still
                // follow when the finger lifts.
                return false;
            }
        });
    }
}
