/*
 * Renders a contact card received from another group member. convert() loads the sender's avatar
 * and parses a CardUser from extObj. It fills the card's avatar, shortened name and road id, or
 * clears those views when nothing parses. Long-presses go to the shared OnLongClickListener: code
 * 3 for the card and code 2 for the avatar. Taps are left to the adapter's child-click handling.
 */
package com.dh.journey.ui.adapter.chat.provider.group;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.model.chat.CardUser;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.ui.adapter.chat.GroupChatListAdapter;
import com.google.gson.Gson;

public class GroupChatLeftCardProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {
    Context context;
    OnLongClickListener longClickListener;

    public GroupChatLeftCardProvider(Context context, OnLongClickListener longClickListener) {
        this.context=context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataBean, int position) {
        // The avatar comes from the message's own headimage, not from a stored GroupUser row.
        MyApplication.imageUtils.loadCircle(dataBean.getHeadimage(), ((ImageView) helper.getView(R.id.headimage)));

        String extObj = dataBean.getExtObj();
        helper.getView(R.id.rl_content_card).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Code 3 marks a long-press on another member's message content.
                longClickListener.onLongclick(3,dataBean);


                // Returning false leaves the long-press unconsumed, so the framework may still
                // deliver a click when the finger lifts.
                return false;
            }
        });
        helper.getView(R.id.headimage).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Code 2 marks a long-press on another member's avatar.
                longClickListener.onLongclick(2,dataBean);

                // Returning true consumes the long-press, so no click follows on release of the
                // avatar.
                return true;
            }
        });
        helper.addOnClickListener(R.id.headimage);
        helper.addOnClickListener(R.id.rl_content_card);

        // The parse runs on every bind. A string that is not valid JSON throws instead of
        // returning null.
        CardUser cardUser = new Gson().fromJson(extObj, CardUser.class);
        // Gson gives null for a null or empty extObj. The card views are then cleared, and a log
        // line is written.
        if (cardUser != null) {
            MyApplication.imageUtils.loadCircle(cardUser.getHeadPortrait(), ((ImageView) helper.getView(R.id.card_headImg)));
            // Names longer than three characters are cut to three plus "...". For example,
            // "abcdef" becomes "abc...", while "abc" stays as it is.
            String name = cardUser.getName().length() > 3 ? cardUser.getName().substring(0, 3) + "..." : cardUser.getName();
            helper.setText(R.id.card_name, name);
            // Appending "" makes the road id text, so setText uses its CharSequence form.
            helper.setText(R.id.card_roadId, cardUser.getRoadId() + "");
        }else{
            ((ImageView) helper.getView(R.id.card_headImg)).setImageDrawable(null);
            helper.setText(R.id.card_name, "");
            helper.setText(R.id.card_roadId, "");
            Log.d("cardS1",dataBean.getNickname()+"--------"+dataBean.getExtMsg()+"      "+dataBean.getExtObj());
        }

    }

    @Override
    public int viewType() {
        // The adapter uses this constant to send incoming card messages to this provider.
        return GroupChatListAdapter.CHAT_LEFT_CARD;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_card_left;
    }


}
