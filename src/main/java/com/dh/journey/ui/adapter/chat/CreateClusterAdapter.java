/*
 * Feeds a list of chosen members that starts with an extra tile: position 0 inflates the add
 * layout, and each later position shows the member at position - 1 of the list, with a round
 * avatar and a display name.
 */
package com.dh.journey.ui.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.chat.ClusterUserEntity;
import com.socks.library.KLog;

import java.util.List;

public class CreateClusterAdapter extends BaseAdapter {
    List<ClusterUserEntity.Databean> list;
    Context context;
    public CreateClusterAdapter(Context context, List<ClusterUserEntity.Databean> list){
        this.list = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        // One more than the list size to make room for the add tile, so an empty list still gives
        // one row.
        return list.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
      if(position == 0){
          KLog.i();
          view = LayoutInflater.from(context).inflate(R.layout.item_selection_add, null, false);
      }else{
          view = LayoutInflater.from(context).inflate(R.layout.item_selection, null, false);
          ImageView img = view.findViewById(R.id.icon);
          TextView tvName = view.findViewById(R.id.title_name);
          MyApplication.imageUtils.loadCircle(list.get(position - 1).getHeadPortrait(),img);
          // Only a null remark name falls back to the user name; an empty remark name is shown as
          // an empty label.
          if(list.get(position - 1).getRemarkName() != null){
              tvName.setText(list.get(position - 1).getRemarkName());
          }else{
              tvName.setText(list.get(position - 1).getUserName());
          }
      }
        return view;
    }
}
