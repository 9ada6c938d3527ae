/*
 * Binds an incoming location Message: the peer's avatar, a place title and detail line, and a map
 * view centred through UIUtils. All of these are read from JSON in the message's ext message. The
 * avatar, map caption and map container are child-click targets. Long presses on the container and
 * on the avatar go to the activity listener with codes 3 and 2.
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
import com.dh.journey.model.chat.MessageMapExtObj;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.adapter.chat.PersonalChatListAdapter;
import com.dh.journey.util.UIUtils;
import com.google.gson.Gson;

public class ChatLeftMapProvider extends BaseItemProvider<Message, BaseViewHolder> {

    Context context;
    String headImage;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatLeftMapProvider(Context context, String headImage,
                               PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.headImage = headImage;
        this.longClickListener = longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        MyApplication.imageUtils.loadCircle(headImage, (ImageView) helper.getView(R.id.headimage));
        // Unlike the card providers, this reads getExtMsg, not getExtObj. The JSON must decode to
        // MessageMapExtObj.
        String extMsg = dataBean.getExtMsg();
        helper.addOnClickListener(R.id.headimage);
        helper.getView(R.id.rl_content_map).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(3, dataBean);
                // false leaves the press unconsumed, so a click on the map block can still follow.
                // The avatar handler returns true.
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
        // The map caption and the whole map block are separate tap targets, so the adapter can
        // tell them apart by view id.
        helper.addOnClickListener(R.id.mapViewText);
        helper.addOnClickListener(R.id.rl_content_map);
        Gson gson = new Gson();
        MessageMapExtObj msgObj = gson.fromJson(extMsg, MessageMapExtObj.class);
        helper.setText(R.id.title,msgObj.getName());
        helper.setText(R.id.content,msgObj.getDetailName());
        MapView mapView = helper.getView(R.id.mapView);
        // LatLng takes latitude first, then longitude, in the same order as the payload getters.
        LatLng latLng = new LatLng(msgObj.getLatitude(),msgObj.getLongitude());
        // Runs on every bind, so a recycled row's map is repositioned for the current message. The
        // stored context is passed along for the setup.
        UIUtils.setMapView(mapView, latLng, context);
    }

    @Override
    public int viewType() {
        // Left-side location messages are routed here by this type.
        return PersonalChatListAdapter.CHAT_LEFT_MAP;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_map_left;
    }

}
