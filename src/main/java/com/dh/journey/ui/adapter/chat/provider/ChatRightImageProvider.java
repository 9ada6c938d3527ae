/*
 * Binds an outgoing image Message: the user's own avatar from Me, and an image drawn with rounded
 * corners whose source is the message text. The own avatar and the image area are child-click
 * targets for the adapter. A long press on the image reaches the activity listener with code 1.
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

public class ChatRightImageProvider extends BaseItemProvider<Message, BaseViewHolder> {

    Context context;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatRightImageProvider(Context context, PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.longClickListener = longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        // The own avatar comes from Me, not from a constructor argument.
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), (ImageView) helper.getView(R.id.myheadimage));
        MyApplication.imageUtils.loadRound(dataBean.getMsg(), (ImageView) helper.getView(R.id.iv_image));
        helper.addOnClickListener(R.id.myheadimage);
        helper.addOnClickListener(R.id.rl_content);
        helper.getView(R.id.rl_content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(1, dataBean);
                // false leaves the long press unconsumed, so a normal tap on the image can still
                // follow.
                return false;
            }
        });
    }

    @Override
    public int viewType() {
        // Must differ from the left image type so that outgoing images get item_chat_right_image.
        return PersonalChatListAdapter.CHAT_RIGHT_IMAGE;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_right_image;
    }

}
