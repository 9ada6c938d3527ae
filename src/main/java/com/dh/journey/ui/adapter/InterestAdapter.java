/*
 * Fills a grid with interest cells, each showing an icon and a name. The icon switches between the
 * entity's selected and normal drawables according to isSelect(), so changing an entity's
 * selection and notifying the adapter redraws its cell. The list is held by reference from the
 * caller.
 */
package com.dh.journey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.journey.R;
import com.dh.journey.model.commonentity.InterestEntity;

import java.util.List;

/**
 * 注册时选择兴趣的宫格, 选中的兴趣显示选中图标
 */
public class InterestAdapter extends BaseAdapter {
    private Context mContext;
    private List<InterestEntity> list;

    public InterestAdapter(Context mContext, List<InterestEntity> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow the order of the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a null view is inflated; reused cells look up their children again because no
        // holder is kept.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_interest, parent, false);
        }
        InterestEntity item = list.get(position);
        ImageView img = view.findViewById(R.id.img);
        TextView name = view.findViewById(R.id.name);
        // Both values are resource ids supplied by the entity. The image is set on every bind so a
        // reused cell never keeps another interest's icon.
        img.setImageResource(item.isSelect() ? item.getInterestImgSelect() : item.getInterestImg());
        name.setText(item.getInterestName());
        return view;
    }
}
