/*
 * Renders an image message from another group member. convert() loads the sender's avatar and the
 * picture at msg. It looks up the sender's nickname in the local GroupUser table and wires taps
 * and long-presses. Taps on the image and the avatar go to the adapter's child-click listener. A
 * long-press on the image reports code 3 to the shared listener.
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

public class GroupChatLeftImageProvider  extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {

    Context context;
    OnLongClickListener longClickListener;

    public GroupChatLeftImageProvider(Context context, OnLongClickListener longClickListener) {
        this.context=context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataBean, int position) {
        MyApplication.imageUtils.loadCircle(dataBean.getHeadimage(), ((ImageView) helper.getView(R.id.headimage)));
        // For this type, msg holds the image source, not text.
        MyApplication.imageUtils.load(dataBean.getMsg(), ((ImageView) helper.getView(R.id.iv_image)));
        // These views are registered for the adapter's child-click callback, which tells them
        // apart by id.
        helper.addOnClickListener(R.id.iv_image);
        helper.addOnClickListener(R.id.headimage);
        // This is a greenDAO primary-key lookup by sender uid, run on every bind. A missing row or
        // null nickname shows as "".
        GroupUser load = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(dataBean.getUid());
        String nickname=load==null||load.getNickname()==null?"":load.getNickname();
        helper.setText(R.id.name, nickname);

        helper.getView(R.id.iv_image).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(3,dataBean);


                // False leaves the long-press unconsumed, so a click may still fire when the
                // finger lifts.
                return false;
            }
        });
    }

    @Override
    public int viewType() {
        return GroupChatListAdapter.CHAT_LEFT_IMAGE;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_left_image;
    }


}
