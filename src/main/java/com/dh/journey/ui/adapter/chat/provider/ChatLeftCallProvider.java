/*
 * Binds an incoming call-record Message to a chat row: the peer's avatar, a video or voice icon
 * chosen by message type, the message text, and the sender's nickname looked up in the local user
 * store. Long presses on the text and on the avatar are reported to the activity's listener with
 * different codes. The adapter matches rows to this provider through viewType() and layout().
 */
package com.dh.journey.ui.adapter.chat.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.model.greendao.User;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.adapter.chat.PersonalChatListAdapter;

public class ChatLeftCallProvider extends BaseItemProvider<Message, BaseViewHolder> {

    Context context;
    /**
     * Avatar address of the other party. Every row this provider binds shows it; it is not read
     * from each message.
     */
    String headImage;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatLeftCallProvider(Context context, String headImage,
                                PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.headImage = headImage;
        this.longClickListener = longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        MyApplication.imageUtils.loadCircle(headImage, (ImageView) helper.getView(R.id.headimage));
        ImageView msgCall = helper.getView(R.id.msgCall);
        // message type 12 is a video call
        if (dataBean.getMsgType() == Message.MSG_TYPE_CALLVIDEO) {
            msgCall.setImageResource(R.mipmap.msg_video_left);
        } else {
            // Any type other than video, including voice calls, falls back to the voice icon.
            msgCall.setImageResource(R.mipmap.msg_voice);
        }
        // Registers the avatar as a child-click target, so taps reach the adapter's item-child
        // click listener rather than a listener set here.
        helper.setText(R.id.content, dataBean.getMsg())
                .addOnClickListener(R.id.headimage);
        // The nickname comes from the local database, keyed by the message's uid. A null nickname
        // shows as empty text.
        User user = DaoUtils.getUserManager().getUserById(dataBean.getUid());
        helper.setText(R.id.name, user.getNickname() == null ? "" : user.getNickname());
        helper.getView(R.id.content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(3, dataBean);
                // Returning false leaves the long press unconsumed, so Android can still deliver a
                // normal click on release. The avatar handler below returns true to suppress that.
                return false;
            }
        });
        helper.getView(R.id.headimage).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(2, dataBean);
                return true;
            }
        });
    }

    @Override
    public int viewType() {
        // Must match the type the adapter assigns to left-side call messages, or this layout is
        // never chosen.
        return PersonalChatListAdapter.CHAT_LEFT_CALL;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_left_call;
    }

}
