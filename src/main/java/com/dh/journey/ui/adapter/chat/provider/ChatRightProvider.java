/*
 * Binds a plain text chat row on the current user's side. It shows the logged-in user's avatar and
 * the message text, and registers the avatar for the adapter's child-click callback. A long press
 * on the text bubble is forwarded to the activity listener with code 1. viewType and layout tie
 * this provider to its adapter type constant and its row layout.
 */
package com.dh.journey.ui.adapter.chat.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.adapter.chat.PersonalChatListAdapter;

public class ChatRightProvider extends BaseItemProvider<Message, BaseViewHolder> {
    Context context;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatRightProvider(Context context, PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        // The avatar is taken from Me, so it is the same for every row this provider binds.
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), (ImageView) helper.getView(R.id.myheadimage));
        helper.setText(R.id.content, dataBean.getMsg());
        helper.addOnClickListener(R.id.myheadimage);
        helper.getView(R.id.content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(1, dataBean);
                // Returning false keeps the event unconsumed, so a normal click can still follow
                // the long press.
                return false;
            }
        });

    }

    @Override
    public int viewType() {
        return PersonalChatListAdapter.CHAT_RIGHT;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_right;
    }
}
