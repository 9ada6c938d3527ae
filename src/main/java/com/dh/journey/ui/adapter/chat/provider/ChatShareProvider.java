/*
 * Binds a shared-content chat row with an avatar URL supplied at construction and a card filled
 * from a JSON object in the message's extra payload. The payload is decoded as a string-to-string
 * map, and its title, label and content keys fill the card. Any missing key is shown as empty
 * text. The avatar and the card are registered for child clicks. A long press on the content
 * reports code 3 to the activity listener, and one on the avatar reports code 2.
 */
package com.dh.journey.ui.adapter.chat.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.adapter.chat.PersonalChatListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ChatShareProvider extends BaseItemProvider<Message, BaseViewHolder> {
    Context context;
    String headImage;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatShareProvider(Context context, String headImage, PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.headImage = headImage;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        // A null head image is replaced by an empty string before loading, so the loader never
        // receives null from this field.
        String headimage = headImage == null ? "" : headImage;
        MyApplication.imageUtils.loadCircle(headimage, (ImageView) helper.getView(R.id.headimage));


        String msg = dataBean.getExtMsg();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures the generic type HashMap<String, String>, so
        // Gson builds a map of strings instead of a raw map.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        HashMap<String, String> map =  gson.fromJson(msg, type);

        // Keys absent from the JSON come back as null from the map, and the lines below show them
        // as empty strings.
        String title = map.get("title");
        String label = map.get("label");
        String content = map.get("content");
        helper.setText(R.id.content, content == null ? "" : content);
        helper.setText(R.id.title, title == null ? "" : title);
        helper.setText(R.id.label, label == null ? "" : label);
        helper.addOnClickListener(R.id.headimage);
        helper.addOnClickListener(R.id.share_rel);
        helper.getView(R.id.content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(3, dataBean);
                return false;
            }
        });
        helper.getView(R.id.headimage).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(2, dataBean);
                // Returning true consumes the avatar long press, while the content long press
                // returns false and lets a click follow.
                return true;
            }
        });

    }

    @Override
    public int viewType() {
        return PersonalChatListAdapter.CHAT_LEFT_SHARE;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_share;
    }
}
