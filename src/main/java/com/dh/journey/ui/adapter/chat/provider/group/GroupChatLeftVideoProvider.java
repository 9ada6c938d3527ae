/*
 * Renders a video message from another group member. convert() shows the sender's avatar and a
 * rounded picture from extMsg, and looks up the nickname in the local GroupUser table. Taps on the
 * picture and the avatar go to the adapter's child-click listener. Long-presses report code 3 for
 * the picture and code 2 for the avatar.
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

public class GroupChatLeftVideoProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {
    Context context;
    OnLongClickListener longClickListener;

    public GroupChatLeftVideoProvider(Context context, OnLongClickListener longClickListener) {
        this.context=context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataBean, int position) {
        MyApplication.imageUtils.loadCircle(dataBean.getHeadimage(), ((ImageView) helper.getView(R.id.headimage)));
        // The picture source comes from extMsg and uses loadRound, while the image provider reads
        // msg and uses load.
        MyApplication.imageUtils.loadRound(dataBean.getExtMsg(), ((ImageView) helper.getView(R.id.iv_image)));
        helper.addOnClickListener(R.id.iv_image);
        helper.addOnClickListener(R.id.headimage);
        // The nickname is looked up by sender uid on every bind. A missing row or null nickname
        // shows "".
        GroupUser load = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(dataBean.getUid());
        String nickname=load==null||load.getNickname()==null?"":load.getNickname();

        helper.setText(R.id.name, nickname);

        helper.getView(R.id.iv_image).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(3,dataBean);


                // False leaves the long-press unconsumed, so a click may still reach the picture
                // on release.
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
        return GroupChatListAdapter.CHAT_LEFT_VIDEO;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_left_video;
    }


}
