/*
 * Backs a ListView for picking friends or group members. Each row shows a letter header where
 * sortLetters changes from the row above, the remark name or else the user name, a round avatar
 * and a checkbox. The checkbox takes no clicks, so it only mirrors each entity's isFlage() value
 * on the next redraw. updateListView swaps in another list and refreshes, and
 * getPositionForSection maps an index letter to its first row.
 */
package com.dh.journey.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.chat.FriendListEntity;

import java.util.List;

/**
 * 选择好友 / 群成员的列表(按拼音首字母分组), 勾选状态取自 isFlage();
 * friendUserId 为 "-1" 的行不可选(已在群里或是自己), 勾选框置灰。
 */
public class MemberSortAdapter extends BaseAdapter {
    private List<FriendListEntity.DataBean> list;
    private Context mContext;

    public MemberSortAdapter(Context mContext, List<FriendListEntity.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<FriendListEntity.DataBean> list) {
        // This replaces the reference rather than copying, so later edits to the passed list show
        // on the next refresh.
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_member_sort, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.catalog = view.findViewById(R.id.catalog);
            viewHolder.check = view.findViewById(R.id.check);
            viewHolder.icon = view.findViewById(R.id.icon);
            viewHolder.name = view.findViewById(R.id.name);
            // 点击由 ListView 的 item 处理
            viewHolder.check.setClickable(false);
            // The checkbox is also made non-focusable, because a focusable child inside a row
            // keeps the ListView from receiving that row's item clicks.
            viewHolder.check.setFocusable(false);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Headers rely on the list being ordered by letter; for example, A, A, B puts headers on
        // rows 0 and 2.
        FriendListEntity.DataBean item = list.get(position);

        // 该组的第一行显示字母标题
        if (position == 0 || !item.getSortLetters().equals(list.get(position - 1).getSortLetters())) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(item.getSortLetters());
        } else {
            // The header is hidden explicitly because a recycled row may have shown one.
            viewHolder.catalog.setVisibility(View.GONE);
        }

        // The remark name wins when it is non-empty; null or "" falls back to the user name.
        if (!TextUtils.isEmpty(item.getRemarkName())) {
            viewHolder.name.setText(item.getRemarkName());
        } else {
            viewHolder.name.setText(item.getUserName());
        }
        MyApplication.imageUtils.loadCircle(item.getHeadPortrait(), viewHolder.icon);

        // The checked state is set on every bind because a recycled row keeps the previous
        // member's state.
        viewHolder.check.setChecked(item.isFlage());
        // Only a friendUserId equal to "-1" disables the box. A null id leaves it enabled, because
        // the constant sits on the left of equals.
        viewHolder.check.setEnabled(!"-1".equals(item.getFriendUserId()));
        return view;
    }

    /**
     * 根据首字母获取第一次出现该首字母的位置, 没有时返回 -1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            // The upper-cased first letter is compared with section, so section 'C' matches "c".
            // The first match from the top is returned, and an empty sortLetters throws.
            if (sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView catalog;
        CheckBox check;
        ImageView icon;
        TextView name;
    }
}
