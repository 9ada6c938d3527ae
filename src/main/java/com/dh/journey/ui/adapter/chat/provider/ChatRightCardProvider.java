/*
 * Binds an outgoing contact-card Message: the user's own avatar from Me, and a card decoded from
 * the JSON ext object with the shared user's portrait, shortened name and road id. The own avatar
 * and the card are child-click targets. A long press on the card reaches the activity listener
 * with code 1.
 */
package com.dh.journey.ui.adapter.chat.provider;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.model.chat.CardUser;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.adapter.chat.PersonalChatListAdapter;
import com.google.gson.Gson;

public class ChatRightCardProvider extends BaseItemProvider<Message, BaseViewHolder> {

    Context context;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatRightCardProvider(Context context,
                                 PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.longClickListener = longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), (ImageView) helper.getView(R.id.myheadimage));
        // The ext object holds the card JSON, in the same shape the left card decodes into
        // CardUser.
        String extMsg = dataBean.getExtObj();
        helper.getView(R.id.rl_content_card).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(1, dataBean);
                // false leaves the press unconsumed, so a click on the card can still follow.
                return false;
            }
        });
        helper.addOnClickListener(R.id.myheadimage);
        helper.addOnClickListener(R.id.rl_content_card);
        Gson gson = new Gson();
        Log.d("zzz", extMsg);
        CardUser cardUser = gson.fromJson(extMsg, CardUser.class);
        String name = cardUser.getName();
        // Names longer than three characters are cut to three plus an ellipsis, so "abcd" shows as
        // "abc...".
        if (name.length() > 3) {
            name = name.substring(0, 3) + "...";
        }
        MyApplication.imageUtils.loadCircle(cardUser.getHeadPortrait(), (ImageView) helper.getView(R.id.card_headImg));
        helper.setText(R.id.card_name, name + "");
        // Appending an empty string makes setText receive a String, whatever type the road id has.
        helper.setText(R.id.card_roadId, cardUser.getRoadId() + "");
    }

    @Override
    public int viewType() {
        // Right-side card messages are routed here by this type, with item_chat_card_right as the
        // layout.
        return PersonalChatListAdapter.CHAT_RIGHT_CARD;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_card_right;
    }

}
