/*
 * Renders a text message from another group member. convert() loads the sender's avatar from the
 * message, sets the text and looks up the nickname in the local GroupUser table. Long-presses go
 * to the shared listener: code 3 for the text and code 2 for the avatar. An avatar tap goes to the
 * adapter's child-click listener. The adapter picks this provider by CHAT_LEFT and inflates
 * item_chat_left.
 */
package com.dh.journey.ui.adapter.chat.provider.group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.model.greendao.GroupUser;
import com.dh.journey.ui.adapter.chat.GroupChatListAdapter;

public class GroupChatLeftProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {
    Context context;
    OnLongClickListener longClickListener;

    public GroupChatLeftProvider(Context context, OnLongClickListener longClickListener) {
        this.context=context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataBean, int position) {
        MyApplication.imageUtils.loadCircle(dataBean.getHeadimage(), ((ImageView) helper.getView(R.id.headimage)));
        // setText returns the holder, so the avatar click registration chains onto the same call.
        helper.setText(R.id.content, dataBean.getMsg()).addOnClickListener(R.id.headimage);
        // The name comes from the stored GroupUser row keyed by sender uid, not from the message.
        // A missing row or a null nickname is shown as an empty string.
        GroupUser load = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(dataBean.getUid());
        String nickname=load==null||load.getNickname()==null?"":load.getNickname();

        helper.setText(R.id.name, nickname);

        helper.getView(R.id.content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Code 3 marks a long-press on another member's message content.
                longClickListener.onLongclick(3,dataBean);


                // False leaves the event unconsumed, so a click may still fire on the text view
                // after release.
                return false;
            }
        });
        helper.getView(R.id.headimage).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(2,dataBean);

                // True consumes the avatar long-press, so no click follows.
                return true;
            }
        });
    }



    @Override
    public int viewType() {
        // The adapter sends incoming text messages to this provider by this constant.
        return GroupChatListAdapter.CHAT_LEFT;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_left;
    }


}
