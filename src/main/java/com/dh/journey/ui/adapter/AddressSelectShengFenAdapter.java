/*
 * Renders a list of ProvinceEntity as letter-grouped rows showing a header, the province name and
 * a check mark for flag. Row views are reused through a ViewHolder kept in the view tag. A header
 * is drawn only where sortLetters changes from the row above, so provinces must be ordered by
 * letter. getPositionForSection returns the first row for an index letter.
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
import com.dh.journey.model.ProvinceEntity;

import java.util.List;

/**
 * 省份列表(按拼音首字母分组), 选中的省份(flag)显示勾; 与国家列表共用条目布局
 */
public class AddressSelectShengFenAdapter extends BaseAdapter {
    private List<ProvinceEntity> list;
    private Context mContext;

    public AddressSelectShengFenAdapter(Context mContext, List<ProvinceEntity> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_address_select, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.catalog = view.findViewById(R.id.catalog);
            viewHolder.name = view.findViewById(R.id.name);
            viewHolder.check = view.findViewById(R.id.check);
            view.setTag(viewHolder);
        } else {
            // The holder stored in the tag when the row was inflated is reused here, which avoids
            // repeated findViewById calls.
            viewHolder = (ViewHolder) view.getTag();
        }
        // With letters G, G, H, only rows 0 and 2 show a header; out-of-order input repeats
        // headers.
        ProvinceEntity item = list.get(position);

        // 该组的第一行显示字母标题
        if (position == 0 || !item.sortLetters.equals(list.get(position - 1).sortLetters)) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(item.sortLetters);
        } else {
            // The header is hidden explicitly because a recycled row may still be showing one from
            // an earlier position.
            viewHolder.catalog.setVisibility(View.GONE);
        }
        viewHolder.name.setText(item.provinceName);
        // Visibility is reset on each bind so a reused row does not keep the previous province's
        // check mark.
        viewHolder.check.setVisibility(item.flag ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * 根据首字母获取第一次出现该首字母的位置, 没有时返回 -1
     */
    public int getPositionForSection(int section) {
        // Returns the first index whose upper-cased first letter equals section; for example,
        // section 'S' matches "s" or "S". It returns -1 when no row matches, and an empty
        // sortLetters throws.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).sortLetters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView catalog;
        TextView name;
        ImageView check;
    }
}
