/*
 * Supplies an ExpandableListView with the group titles from list. Groups 0 and 1 have no children.
 * Every later group has one child per tag in databeans plus a trailing create-tag row. Members of
 * each tag are looked up in map by tag id when a child row is drawn, so filling map and refreshing
 * the adapter shows them. All three collections are held by reference, not copied.
 */
package com.dh.journey.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dh.journey.R;
import com.dh.journey.model.chat.ClusterListEntity;
import com.dh.journey.model.chat.ClusterUserEntity;

import java.util.List;
import java.util.Map;

/**
 * 日志"谁可以看"的选择列表。分组: 全部 / 仅自己 / 部分可见 / 部分不可见;
 * 前两组没有子项, 后两组的子项是用户的标签(显示标签名和其中的成员), 最后一行是"新建标签"。
 */
public class CanSeeExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> list;
    private List<ClusterListEntity.Databean> databeans;
    private Map<String, List<ClusterUserEntity.Databean>> map;

    public CanSeeExpandableAdapter(Context context, List<String> list, List<ClusterListEntity.Databean> databeans,
                                   Map<String, List<ClusterUserEntity.Databean>> map) {
        this.context = context;
        this.list = list;
        this.databeans = databeans;
        this.map = map;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // "全部"和"仅自己"直接选中, 没有子项
        if (groupPosition == 0 || groupPosition == 1) {
            // Any group from index 2 up lists the same tags, because the child methods never read
            // groupPosition.
            return 0;
        }
        // For example, 3 tags give 4 children: indices 0 to 2 are tags and index 3 is the
        // create-tag row.
        return databeans.size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The create-tag row has no data object, so getChild returns null for it, and callers
        // handling clicks must check for that.
        return childPosition < databeans.size() ? databeans.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions and change when the data changes, so they are reported as not
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cansee_group, parent, false);
        }
        TextView name = convertView.findViewById(R.id.title_name);
        name.setText(list.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Tag rows and the create-tag row share one layout, so a recycled view can arrive from
        // either kind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cansee_child, parent, false);
        }
        TextView name = convertView.findViewById(R.id.title_name);
        TextView members = convertView.findViewById(R.id.content);
        // An index equal to the tag count is the extra last child that getChildrenCount adds.
        if (childPosition == databeans.size()) {
            name.setText("新建标签");
            // The members line is hidden here and set again below for tag rows, because recycled
            // views move between both kinds of row.
            members.setVisibility(View.GONE);
            return convertView;
        }
        ClusterListEntity.Databean cluster = databeans.get(childPosition);
        name.setText(cluster.getGroupName());
        // 标签下成员名, 有备注名用备注名, 用"、"隔开; 成员还没加载时为空
        StringBuilder builder = new StringBuilder();
        // The map is keyed by the tag's getId(); a missing entry leaves the builder empty.
        List<ClusterUserEntity.Databean> users = map.get(cluster.getId());
        if (users != null) {
            for (ClusterUserEntity.Databean user : users) {
                if (builder.length() > 0) {
                    builder.append("、");
                }
                // A remark name is used when it is non-empty; null or "" falls back to the user
                // name. For example, three users give "A、B、C".
                builder.append(!TextUtils.isEmpty(user.getRemarkName()) ? user.getRemarkName() : user.getUserName());
            }
        }
        members.setText(builder.toString());
        // The members line collapses when the builder is empty, so such a tag shows only its name.
        members.setVisibility(builder.length() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row, including the create-tag row, accepts clicks.
        return true;
    }
}
