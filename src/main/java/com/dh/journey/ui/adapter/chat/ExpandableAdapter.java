/*
 * Drives an expandable list of groups in which each group opens into one add row followed by that
 * group's members. Groups come from clusterList in order, and a group's members are found in
 * listMap by the group's id, so the caller must keep both collections in step. Every row view is
 * tagged with its group position under expandable_root and a row code under child_root: -1 for a
 * group header, -2 for the add row, and the child position for a member. Click handlers can then
 * tell rows apart from the view alone.
 */
package com.dh.journey.ui.adapter.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.chat.ClusterListEntity;
import com.dh.journey.model.chat.ClusterUserEntity;

import java.util.List;
import java.util.Map;

public class ExpandableAdapter extends BaseExpandableListAdapter {

    List<ClusterListEntity.Databean> clusterList;
    Context context;
    /**
     * Maps a group id to its members; a missing or empty entry means the group shows only its add
     * row.
     */
    Map<String,List<ClusterUserEntity.Databean>> listMap;

    public ExpandableAdapter(Context context, List<ClusterListEntity.Databean> clusterList, Map<String,List<ClusterUserEntity.Databean>> listMap) {
        this.clusterList = clusterList;
        this.context = context;
        this.listMap = listMap;
    }

    @Override
    public int getGroupCount() {
        return clusterList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with three members gives 4 children: the add row at 0 plus members at 1 to 3. A
        // null group, a missing entry or an empty list gives 1.
        if(clusterList.get(groupPosition) != null && listMap.get(clusterList.get(groupPosition).getId()) != null){
            if(listMap.get(clusterList.get(groupPosition).getId()) != null && listMap.get(clusterList.get(groupPosition).getId()).size()>0){
                return listMap.get(clusterList.get(groupPosition).getId()).size()+1;
            }else{
                return 1;
            }
        }else{
            return 1;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return clusterList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<ClusterUserEntity.Databean> members = listMap.get(clusterList.get(groupPosition).getId());
        // Child 0 is the add row and has no data object, so null is returned for it.
        if(childPosition == 0 || members == null){
            return null;
        }
        return members.get(childPosition-1);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selection_head,null,false);
        TextView name = view.findViewById(R.id.title_name);
        name.setText(clusterList.get(groupPosition).getGroupName());
        ImageView tip = view.findViewById(R.id.tip);
        if(!isExpanded){
            tip.setImageResource(R.mipmap.iv_arrow_right);
        }else{
            tip.setImageResource(R.mipmap.iv_arrow_down);
        }
        view.setTag(R.id.expandable_root,groupPosition);
        view.setTag(R.id.child_root,-1);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        if(childPosition == 0){
            view = LayoutInflater.from(context).inflate(R.layout.item_selection_add,parent,false);
            view.setTag(R.id.expandable_root,groupPosition);
            view.setTag(R.id.child_root,-2);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_selection,parent,false);
            // This lookup relies on getChildrenCount, which reports more than one child only when
            // the group's list exists and is non-empty. Child 2 reads member index 1.
            ClusterUserEntity.Databean databean = listMap.get(clusterList.get(groupPosition).getId()).get(childPosition-1);
            ImageView img = view.findViewById(R.id.icon);
            TextView name = view.findViewById(R.id.title_name);
            MyApplication.imageUtils.loadCircle(databean.getHeadPortrait(),img);
            // A non-empty remark name wins, then the user name; if both are empty, the label keeps
            // the layout's own text.
            if(!TextUtils.isEmpty(databean.getRemarkName())){
                name.setText(databean.getRemarkName());
            }else if(!TextUtils.isEmpty(databean.getUserName())){
                name.setText(databean.getUserName());
            }
            view.setTag(R.id.expandable_root,groupPosition);
            view.setTag(R.id.child_root,childPosition);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
