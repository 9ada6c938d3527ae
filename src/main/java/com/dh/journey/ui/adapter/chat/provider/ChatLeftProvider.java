/*
 * Binds a plain incoming text Message: the peer's avatar, the message text and the sender's
 * nickname from the local user store. The avatar is a child-click target for the adapter. Long
 * presses on the text and on the avatar reach the activity listener with codes 3 and 2.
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

public class ChatLeftProvider extends BaseItemProvider<Message, BaseViewHolder> {

    Context context;
    /**
     * Avatar address of the other party, used for every row rather than per message.
     */
    String headImage;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatLeftProvider(Context context, String headImage,
                            PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.headImage = headImage;
        this.longClickListener = longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        MyApplication.imageUtils.loadCircle(headImage, (ImageView) helper.getView(R.id.headimage));
        // Only the avatar becomes a child-click target. The text itself gets no click, only the
        // long press below.
        helper.setText(R.id.content, dataBean.getMsg())
                .addOnClickListener(R.id.headimage);
        User user = DaoUtils.getUserManager().getUserById(dataBean.getUid());
        // The nickname is looked up by uid. A null nickname shows as empty text.
        helper.setText(R.id.name, user.getNickname() == null ? "" : user.getNickname());
        helper.getView(R.id.content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(3, dataBean);
                // false leaves the press unconsumed, so a normal click can still follow on
                // release.
                return false;
            }
        });
        helper.getView(R.id.headimage).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(2, dataBean);
                // true consumes the avatar's long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int viewType() {
        // Plain text rows from the peer use this type, which the adapter pairs with
        // item_chat_left.
        return PersonalChatListAdapter.CHAT_LEFT;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_left;
    }

}
