/*
 * Renders a location message from another group member. convert() loads the sender's avatar and
 * parses a MessageMapExtObj from extMsg. It shows the place name and detail, then hands the
 * MapView and coordinate to UIUtils.setMapView. Long-presses report code 3 for the map block and
 * code 2 for the avatar. Taps on the avatar, the map text and the map block go to the adapter's
 * child-click listener.
 */
package com.dh.journey.ui.adapter.chat.provider.group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.model.chat.MessageMapExtObj;
import com.dh.journey.ui.adapter.chat.GroupChatListAdapter;
import com.dh.journey.util.UIUtils;
import com.google.gson.Gson;

public class GroupChatLeftMapProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {

    Context context;
    OnLongClickListener longClickListener;

    public GroupChatLeftMapProvider(Context context, OnLongClickListener longClickListener) {
        this.context=context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataBean, int position) {
        MyApplication.imageUtils.loadCircle(dataBean.getHeadimage(), ((ImageView) helper.getView(R.id.headimage)));
        // For location messages the place data is JSON in extMsg, not in extObj as for cards.
        String extMsg = dataBean.getExtMsg();
        helper.getView(R.id.rl_content_map).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(3,dataBean);


                // Returning false leaves the long-press unconsumed, so the framework may still
                // deliver a click on release.
                return false;
            }
        });
        helper.getView(R.id.headimage).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(2,dataBean);

                // Returning true consumes the avatar long-press, so no click follows.
                return true;
            }
        });
        helper.addOnClickListener(R.id.headimage);
        // The map text and the whole map block are both registered. The adapter's child-click
        // listener tells them apart by id.
        helper.addOnClickListener(R.id.mapViewText);
        helper.addOnClickListener(R.id.rl_content_map);
        // A fresh Gson instance parses the location on every bind.
        MessageMapExtObj messageMapExtObj = new Gson().fromJson(extMsg, MessageMapExtObj.class);
        helper.setText(R.id.title, messageMapExtObj.getName());
        helper.setText(R.id.content, messageMapExtObj.getDetailName());
        // The LatLng constructor takes latitude first and longitude second.
        UIUtils.setMapView((MapView) helper.getView(R.id.mapView), new LatLng(messageMapExtObj.getLatitude(),messageMapExtObj.getLongitude()),context);

    }

    @Override
    public int viewType() {
        return GroupChatListAdapter.CHAT_LEFT_MAP;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_map_left;
    }


}
