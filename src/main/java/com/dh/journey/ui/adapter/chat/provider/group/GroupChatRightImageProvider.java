/*
 * Renders an image message sent by the current user. convert() shows the avatar from Me and the
 * picture at msg. It registers the picture and the avatar for child clicks, and reports a
 * long-press on the picture as code 1. The adapter picks this provider by CHAT_RIGHT_IMAGE.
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

public class GroupChatRightImageProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {
    Context context;
    OnLongClickListener longClickListener;

    public GroupChatRightImageProvider(Context context, OnLongClickListener longClickListener) {
        this.context=context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataBean, int position) {
        // Right-side rows take the avatar from Me rather than from the message.
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), ((ImageView) helper.getView(R.id.myheadimage)));
        // For this type, msg holds the image source.
        MyApplication.imageUtils.load(dataBean.getMsg(), ((ImageView) helper.getView(R.id.iv_image)));
        helper.addOnClickListener(R.id.iv_image);
        helper.addOnClickListener(R.id.myheadimage);
        helper.getView(R.id.iv_image).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Code 1 marks the current user's own message. Returning false leaves the
                // long-press unconsumed, so a click may still fire on release.
                longClickListener.onLongclick(1,dataBean);


                return false;
            }
        });
    }

    @Override
    public int viewType() {
        return GroupChatListAdapter.CHAT_RIGHT_IMAGE;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_right_image;
    }


}
