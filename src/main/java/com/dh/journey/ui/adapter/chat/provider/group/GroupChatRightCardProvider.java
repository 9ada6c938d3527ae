/*
 * Renders a contact card sent by the current user. convert() shows the avatar from Me and parses a
 * CardUser from extObj. It fills the card's avatar, shortened name and road id. A long-press on
 * the card reports code 1. Taps on the avatar and the card go to the adapter's child-click
 * listener.
 */
package com.dh.journey.ui.adapter.chat.provider.group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.model.chat.CardUser;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.ui.adapter.chat.GroupChatListAdapter;
import com.google.gson.Gson;

public class GroupChatRightCardProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {
    Context context;
    OnLongClickListener longClickListener;

    public GroupChatRightCardProvider(Context context, OnLongClickListener longClickListener) {
        this.context = context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataBean, int position) {
        // Right-side rows take the avatar from Me, not from the message.
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), ((ImageView) helper.getView(R.id.myheadimage)));
        String extObj = dataBean.getExtObj();
        helper.getView(R.id.rl_content_card).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Code 1 marks a long-press on the current user's own message. False leaves it
                // unconsumed, so a click may follow on release.
                longClickListener.onLongclick(1,dataBean);


                return false;
            }
        });
        helper.addOnClickListener(R.id.myheadimage);
        helper.addOnClickListener(R.id.rl_content_card);
        // This provider does not check the parse result, unlike the left card, which clears its
        // views when the result is null.
        CardUser cardUser = new Gson().fromJson(extObj, CardUser.class);
        // Names longer than three characters are cut to three plus "...". For example, "abcdef"
        // shows "abc...".
        String name = cardUser.getName().length() > 3 ? cardUser.getName().substring(0, 3) + "..." : cardUser.getName();
        MyApplication.imageUtils.loadCircle(cardUser.getHeadPortrait(), ((ImageView) helper.getView(R.id.card_headImg)));
        helper.setText(R.id.card_name, name+"");
        // Appending "" makes the road id text, so setText uses its CharSequence form.
        helper.setText(R.id.card_roadId, cardUser.getRoadId() + "");
    }

    @Override
    public int viewType() {
        return GroupChatListAdapter.CHAT_RIGHT_CARD;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_card_right;
    }


}
