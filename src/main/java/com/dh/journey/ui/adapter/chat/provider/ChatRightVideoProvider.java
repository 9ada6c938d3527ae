/*
 * Binds a video chat row on the current user's side. The user's own avatar is drawn as a circle,
 * and the message's extra payload is loaded as a rounded thumbnail. The content area and the
 * avatar are registered for the adapter's child-click callback. A long press on the content area
 * reports code 1 with the message to the activity listener.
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

public class ChatRightVideoProvider extends BaseItemProvider<Message, BaseViewHolder> {
    Context context;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatRightVideoProvider(Context context, PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), (ImageView) helper.getView(R.id.myheadimage));
        // The extra payload is handed straight to the image loader as the thumbnail source, unlike
        // the map and share rows, which parse it as JSON first.
        MyApplication.imageUtils.loadRound(dataBean.getExtMsg(), (ImageView) helper.getView(R.id.iv_image));
        helper.addOnClickListener(R.id.rl_content);
        helper.addOnClickListener(R.id.myheadimage);
        helper.getView(R.id.rl_content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(1, dataBean);
                // Not consuming the long press lets the child click registered on the same content
                // view still fire afterwards.
                return false;
            }
        });

    }

    @Override
    public int viewType() {
        return PersonalChatListAdapter.CHAT_RIGHT_VIDEO;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_right_video;
    }
}
