/*
 * Binds a chat row for a location message on the current user's side. It loads the user's own
 * avatar and decodes the message's JSON extra payload into a place name, a detail line and
 * coordinates, which fill the two text views and set up the embedded map. Clicks on the avatar,
 * the card and the map caption go to the adapter's child-click callback. A long press on the card
 * reports code 1 with the message to the activity's listener.
 */
package com.dh.journey.ui.adapter.chat.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.model.chat.MessageMapExtObj;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.adapter.chat.PersonalChatListAdapter;
import com.dh.journey.util.UIUtils;
import com.google.gson.Gson;

public class ChatRightMapProvider extends BaseItemProvider<Message, BaseViewHolder> {
    Context context;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatRightMapProvider(Context context, PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        // The avatar comes from Me rather than from the message, so every row this provider binds
        // shows the same picture.
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), (ImageView) helper.getView(R.id.myheadimage));
        final String msg = dataBean.getExtMsg();
        helper.getView(R.id.rl_content_map).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(1, dataBean);
                // Returning false leaves the long press unconsumed, so Android may still deliver
                // the registered click when the finger lifts.
                return false;
            }
        });

        helper.addOnClickListener(R.id.myheadimage);
        helper.addOnClickListener(R.id.rl_content_map);
        helper.addOnClickListener(R.id.mapViewText);

        Gson gsonForMessage = new Gson();
        // A new Gson instance decodes the extra payload into name, detail name, latitude and
        // longitude on every bind.
        MessageMapExtObj bean = gsonForMessage.fromJson(msg,MessageMapExtObj.class);
        helper.setText(R.id.title,bean.getName());
        helper.setText(R.id.content,bean.getDetailName());
        // Latitude and longitude from the payload are combined into one LatLng, and the Context is
        // passed along for the map setup.
        UIUtils.setMapView((MapView) helper.getView(R.id.mapView),new LatLng(bean.getLatitude(),bean.getLongitude()),this.context);

    }

    @Override
    public int viewType() {
        return PersonalChatListAdapter.CHAT_RIGHT_MAP;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_map_right;
    }
}
