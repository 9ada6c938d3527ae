/*
 * Binds an outgoing call-record Message: the user's own avatar from Me, a video or voice icon
 * chosen by message type, and the message text. Only the own avatar is a child-click target, and
 * only the text has a long press, reported to the activity listener with code 1. No nickname
 * lookup is done for own messages.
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

public class ChatRightCallProvider extends BaseItemProvider<Message, BaseViewHolder> {

    Context context;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatRightCallProvider(Context context,
                                 PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.longClickListener = longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        // The own avatar is read from Me on each bind, so unlike the left side there is no head
        // image constructor argument.
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), (ImageView) helper.getView(R.id.myheadimage));
        ImageView msgCall = helper.getView(R.id.msgCall);
        // message type 12 is a video call
        if (dataBean.getMsgType() == Message.MSG_TYPE_CALLVIDEO) {
            msgCall.setImageResource(R.mipmap.msg_video);
        } else {
            // Every non-video type gets the voice icon. For video, this side uses msg_video, while
            // the left row uses msg_video_left.
            msgCall.setImageResource(R.mipmap.msg_voice);
        }
        helper.setText(R.id.content, dataBean.getMsg())
                .addOnClickListener(R.id.myheadimage);
        helper.getView(R.id.content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(1, dataBean);
                // false leaves the press unconsumed, so a normal click may still follow. This side
                // has no avatar long press.
                return false;
            }
        });
    }

    @Override
    public int viewType() {
        // Right-side call messages are routed here by this type.
        return PersonalChatListAdapter.CHAT_RIGHT_CALL;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_right_call;
    }

}
