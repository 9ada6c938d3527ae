/*
 * Backs a ListView of friends sorted into letter groups, using the holder pattern: getView
 * inflates a row once, keeps its three child views in a ViewHolder stored as the tag, and refills
 * them on every call. Group headers are not separate rows; a row shows its letter header when its
 * sortLetters differs from the previous row's, so the list must already be sorted by letter.
 * getPositionForSection lets an index bar jump to the first row of a letter.
 */
package com.dh.journey.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.chat.FriendListEntity;

import java.util.List;

/**
 * 好友列表(按拼音首字母分组): 每组第一行显示字母标题, 有备注名时显示备注名
 */
public class SortAdapter extends BaseAdapter {
    private List<FriendListEntity.DataBean> list;
    private Context mContext;

    public SortAdapter(Context mContext, List<FriendListEntity.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<FriendListEntity.DataBean> list) {
        // The new list replaces the old reference, and the old list is no longer read.
        this.list = list;
        notifyDataSetChanged();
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_sort, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.catalog = view.findViewById(R.id.catalog);
            viewHolder.icon = view.findViewById(R.id.icon);
            viewHolder.name = view.findViewById(R.id.name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The header test compares this row with the previous one. For example, letters A, A, B
        // give headers on rows 0 and 2 only. Position 0 is tested first, so list.get(-1) is never
        // reached.
        FriendListEntity.DataBean item = list.get(position);

        // 该组的第一行显示字母标题
        if (position == 0 || !item.getSortLetters().equals(list.get(position - 1).getSortLetters())) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(item.getSortLetters());
        } else {
            // GONE must be set explicitly, because a recycled row may still show the header from
            // its earlier position.
            viewHolder.catalog.setVisibility(View.GONE);
        }

        // The remark name wins whenever it is non-empty. Both null and "" fall back to the user
        // name.
        if (!TextUtils.isEmpty(item.getRemarkName())) {
            viewHolder.name.setText(item.getRemarkName());
        } else {
            viewHolder.name.setText(item.getUserName());
        }
        MyApplication.imageUtils.loadCircle(item.getHeadPortrait(), viewHolder.icon);
        return view;
    }

    /**
     * 根据首字母获取第一次出现该首字母的位置, 没有时返回 -1
     */
    public int getPositionForSection(int section) {
        // Linear scan from the top, so the first matching row is returned. section is compared as
        // a char code: for example, 66 matches a row whose sortLetters starts with "b" or "B"
        // after upper-casing.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView catalog;
        ImageView icon;
        TextView name;
    }
}
