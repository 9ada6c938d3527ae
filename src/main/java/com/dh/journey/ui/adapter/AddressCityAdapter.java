/*
 * Feeds a ListView with one text row per CityEntity showing its cityName. The list is kept by
 * reference, so edits to it appear after the adapter is notified of the change.
 */
package com.dh.journey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.journey.R;
import com.dh.journey.model.CityEntity;

import java.util.List;

/**
 * 所选省份下的城市列表
 */
public class AddressCityAdapter extends BaseAdapter {
    private List<CityEntity> list;
    private Context mContext;

    public AddressCityAdapter(Context mContext, List<CityEntity> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; a null list throws as soon as the ListView asks for the
        // count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the city.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused, and only a null view is inflated. No holder is kept, so the
        // name view is looked up again on each call.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_address_city, parent, false);
        }
        TextView name = view.findViewById(R.id.name);
        name.setText(list.get(position).cityName);
        return view;
    }
}
