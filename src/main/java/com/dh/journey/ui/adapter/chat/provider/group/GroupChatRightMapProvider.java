/*
 * Renders a location message sent by the current user. convert() shows the avatar from Me and
 * parses a MessageMapExtObj from extMsg. It fills the place name and detail and hands the MapView
 * and coordinate to UIUtils.setMapView. A long-press on the map block reports code 1. Taps on the
 * map text, the avatar and the map block go to the adapter's child-click listener.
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
import com.dh.journey.common.Me;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.model.chat.MessageMapExtObj;
import com.dh.journey.ui.adapter.chat.GroupChatListAdapter;
import com.dh.journey.util.UIUtils;
import com.google.gson.Gson;

public class GroupChatRightMapProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {
    Context context;
    OnLongClickListener longClickListener;

    public GroupChatRightMapProvider(Context context, OnLongClickListener longClickListener) {
        this.context = context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataBean, int position) {
        // The avatar comes from Me, matching the other right-side providers.
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), ((ImageView) helper.getView(R.id.myheadimage)));
        String extMsg = dataBean.getExtMsg();
        helper.getView(R.id.rl_content_map).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Code 1 marks the current user's own content. False leaves the long-press
                // unconsumed, so a click may follow.
                longClickListener.onLongclick(1,dataBean);


                return false;
            }
        });
        // The adapter's child-click listener tells these three ids apart.
        helper.addOnClickListener(R.id.mapViewText);
        helper.addOnClickListener(R.id.myheadimage);
        helper.addOnClickListener(R.id.rl_content_map);
        // The location JSON is read from extMsg on every bind.
        MessageMapExtObj messageMapExtObj = new Gson().fromJson(extMsg, MessageMapExtObj.class);
        helper.setText(R.id.title, messageMapExtObj.getName());
        helper.setText(R.id.content, messageMapExtObj.getDetailName());
        // The LatLng constructor takes latitude first and longitude second.
        UIUtils.setMapView((MapView) helper.getView(R.id.mapView), new LatLng(messageMapExtObj.getLatitude(),messageMapExtObj.getLongitude()),context);
    }

    @Override
    public int viewType() {
        return GroupChatListAdapter.CHAT_RIGHT_MAP;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_map_right;
    }


}
