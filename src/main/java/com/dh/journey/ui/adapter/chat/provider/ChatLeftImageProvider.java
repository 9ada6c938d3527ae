/*
 * Binds an incoming image Message: the peer's avatar, an image drawn with rounded corners, and the
 * sender's nickname from the local user store. Taps on the image area and on the avatar go to the
 * adapter as child clicks. Long presses go to the activity listener with 3 for the image and 2 for
 * the avatar.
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

public class ChatLeftImageProvider extends BaseItemProvider<Message, BaseViewHolder> {

    Context context;
    String headImage;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatLeftImageProvider(Context context, String headImage,
                                 PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.headImage = headImage;
        this.longClickListener = longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        MyApplication.imageUtils.loadCircle(headImage, (ImageView) helper.getView(R.id.headimage));
        // For image rows, the message text is passed as the image source.
        MyApplication.imageUtils.loadRound(dataBean.getMsg(), (ImageView) helper.getView(R.id.iv_image));
        helper.addOnClickListener(R.id.rl_content);
        helper.addOnClickListener(R.id.headimage);
        // The nickname is looked up by the message's uid. A null nickname becomes empty text.
        User user = DaoUtils.getUserManager().getUserById(dataBean.getUid());
        helper.setText(R.id.name, user.getNickname() == null ? "" : user.getNickname());
        helper.getView(R.id.rl_content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(3, dataBean);
                // false leaves the long press unconsumed, so a normal tap on the image can still
                // follow on release.
                return false;
            }
        });

        helper.getView(R.id.headimage).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(2, dataBean);
                // true consumes the avatar's long press, so it doesn't also fire as a child click.
                return true;
            }
        });
    }

    @Override
    public int viewType() {
        // Must match the adapter's left image type for this layout to be used.
        return PersonalChatListAdapter.CHAT_LEFT_IMAGE;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_left_image;
    }

}
