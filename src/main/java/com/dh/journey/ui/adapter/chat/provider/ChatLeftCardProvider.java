/*
 * Binds an incoming contact-card Message: the peer's avatar, then a card built from JSON in the
 * message's ext object, holding the shared user's portrait, shortened name and road id. Long
 * presses on the card and on the avatar go to the activity listener with codes 3 and 2. Both views
 * are also registered as child-click targets for the adapter.
 */
package com.dh.journey.ui.adapter.chat.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.chat.CardUser;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.adapter.chat.PersonalChatListAdapter;
import com.google.gson.Gson;

public class ChatLeftCardProvider extends BaseItemProvider<Message, BaseViewHolder> {

    Context context;
    /**
     * Avatar address of the other party, shared by every row this provider binds.
     */
    String headImage;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatLeftCardProvider(Context context, String headImage,
                                PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.headImage = headImage;
        this.longClickListener = longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        MyApplication.imageUtils.loadCircle(headImage, (ImageView) helper.getView(R.id.headimage));
        // Read before the listeners are set but only parsed further down. The JSON must decode to
        // a CardUser.
        String extMsg = dataBean.getExtObj();
        helper.getView(R.id.rl_content_card).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(3, dataBean);
                // false leaves the press unconsumed, so a click on the card can still follow. The
                // avatar handler returns true instead.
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
        helper.addOnClickListener(R.id.headimage);
        helper.addOnClickListener(R.id.rl_content_card);
        Gson gson = new Gson();
        // A new Gson is built on each bind, and each row decodes its own payload.
        CardUser user = gson.fromJson(extMsg, CardUser.class);
        MyApplication.imageUtils.loadCircle(user.getHeadPortrait(), (ImageView) helper.getView(R.id.card_headImg));
        String name = user.getName();
        // Names longer than three characters keep their first three plus an ellipsis, so "abcdef"
        // shows as "abc...". Names of three or fewer characters pass unchanged.
        if (name.length() > 3) {
            name = name.substring(0, 3) + "...";
        }
        helper.setText(R.id.card_name, name);
        // Appending an empty string makes setText receive a String, whatever type the road id has.
        helper.setText(R.id.card_roadId, user.getRoadId() + "");
    }

    @Override
    public int viewType() {
        // The adapter routes left-side card messages here by this type and inflates
        // item_chat_card_left for them.
        return PersonalChatListAdapter.CHAT_LEFT_CARD;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_card_left;
    }

}
