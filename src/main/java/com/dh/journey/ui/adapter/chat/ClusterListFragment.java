/*
 * Shows the user's groups in an expandable list, with each group's members as children. Loading
 * happens in two stages: the presenter first returns the group list, then a Handler chain requests
 * the members of each group in turn, and each reply is stored in a map keyed by group id. The
 * group list and the map are the same instances given to ExpandableAdapter, so callbacks change
 * them in place and then call notifyDataSetChanged. Long presses open confirm dialogs that delete
 * a group or a member through the presenter, and the local data changes only when the success
 * callback arrives. Leaving the screen cancels any pending member requests before finishing the
 * activity.
 */
package com.dh.journey.ui.adapter.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.AddUserClusterEntity;
import com.dh.journey.model.chat.ClusterListEntity;
import com.dh.journey.model.chat.ClusterUserEntity;
import com.dh.journey.model.chat.FriendParams;
import com.dh.journey.model.rxjava.RxClusterEntity;
import com.dh.journey.presenter.chat.ClusterListPresenter;
import com.dh.journey.ui.activity.chat.AddMemberActivity;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.chat.ClusterListView;
import com.dh.journey.widget.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterListFragment extends BaseMvpFragment<ClusterListPresenter> implements ClusterListView, FragmentBackHandler {

    @BindView(R.id.expandable)
    ExpandableListView expandableListView;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    /**
     * Created in initView and never reassigned; it is only cleared, refilled or shrunk in place,
     * and its indexes are the group positions used by the dialogs and the Handler chain.
     */
    List<ClusterListEntity.Databean> clusterListEntities;
    /**
     * Group id to that group's members; filled by clusterUserSuccess and setChildData, and a group
     * whose members have not arrived yet has no entry.
     */
    Map<String, List<ClusterUserEntity.Databean>> map;
    /**
     * Kept across calls so onCreateView returns the same inflated view each time rather than
     * inflating a new one.
     */
    View rootView;
    ExpandableAdapter expandableAdapter;

    /**
     * Pending what=1 messages are dropped first, so the member-fetch chain stops once the screen
     * closes.
     */
    @OnClick(R.id.btn_back)
    void clickBack() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        mActivity.finish();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cluster_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView creates the list, map and adapter that the clusterList
        // callback writes into, so it must run before initData.
        initView();
        initData();
        initListener();
    }

    public void initData() {
        mvpPresenter.clusterList();
    }

    private void initView() {
        mTitle.setText("组");
        mIvMore.setImageResource(R.mipmap.top_jia);
        clusterListEntities = new ArrayList<>();
        map = new HashMap<>();
        expandableAdapter = new ExpandableAdapter(mActivity, clusterListEntities, map);
        expandableListView.setAdapter(expandableAdapter);
    }

    private void initListener() {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false leaves the default expand and collapse behaviour in place.
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // Child position 0 is the only child that reacts to a tap; it posts a type 102
                // event on the "cluster" channel with the group's id, name and currently loaded
                // members. Returning false lets the list run its default handling as well.
                if (childPosition == 0) {
                    RxClusterEntity rxClusterEntity = new RxClusterEntity();
                    rxClusterEntity.setType(102);
                    rxClusterEntity.setGroupId(clusterListEntities.get(groupPosition).getId());
                    rxClusterEntity.setGroupName(clusterListEntities.get(groupPosition).getGroupName());
                    rxClusterEntity.setFriendParams(getFriendParams(clusterListEntities.get(groupPosition).getId()));
                    RxFlowableBus.getInstance().post("cluster", rxClusterEntity);
                }
                return false;
            }
        });
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the member picker with type 5 and clusterType 101; those values are passed
                // through unchanged.
                Intent intent = new Intent(mActivity, AddMemberActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("clusterType", 101);
                startActivity(intent);
            }
        });

        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Both tags must be present as Integer on every row view, because casting a
                // missing tag to int throws.
                int group = (int) view.getTag(R.id.expandable_root);
                int child = (int) view.getTag(R.id.child_root);

                // A child tag of -1 marks a group header, and a tag above 0 is a member shifted by
                // one, so tag 3 deletes member index 2; tag 0 gets no dialog. Returning true
                // consumes the long press.
                if (child == -1) {
                    showDialog(group);
                } else if (child > 0) {
                    showDelChild(group, child - 1);
                }

                return true;
            }
        });

    }

    private void showDelChild(int group, int child) {
        BaseDialog baseDialog = new BaseDialog(mActivity);
        baseDialog.setTitle("是否删除该成员？");
        baseDialog.setCancle("算了");
        baseDialog.setCommit("确定");
        baseDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Any non-zero button value counts as confirmation. The member is removed from the
                // map only later, in removeFromClusterSuccess, using the same child index.
                if (i != 0) {
                    String id = clusterListEntities.get(group).getId();
                    mvpPresenter.removeFromCluster(id, map.get(id).get(child).getUserId(), child);
                }
            }
        });
        baseDialog.show();
    }

    private void showDialog(int group) {
        BaseDialog baseDialog = new BaseDialog(mActivity);
        baseDialog.setTitle("是否删除该组？");
        baseDialog.setCancle("算了");
        baseDialog.setCommit("确定");
        baseDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i != 0) {
                    // The group position travels through the presenter and comes back in
                    // removeClusterSuccess, where it is used to remove the row.
                    mvpPresenter.removeCluster(clusterListEntities.get(group).getId(), group);
                }
            }
        });
        baseDialog.show();
    }

    /**
     * Turns a group's stored members into FriendParams for the bus event; if the group has no
     * members loaded yet, the result is an empty list.
     */
    private ArrayList<FriendParams> getFriendParams(String id) {
        ArrayList<FriendParams> params = new ArrayList<>();
        List<ClusterUserEntity.Databean> list = map.get(id);
        if (list != null) {
            for (ClusterUserEntity.Databean databean : list) {
                FriendParams friendParams = new FriendParams();
                friendParams.setHeadimg(databean.getHeadPortrait());
                friendParams.setNickname(databean.getUserName());
                friendParams.setRemarkName(databean.getRemarkName());
                friendParams.setUid(databean.getUserId());
                params.add(friendParams);
            }
        }
        return params;
    }

    /**
     * Joins member ids with a trailing comma, so ids a and b give "a,b,". Members must already be
     * loaded for the given id.
     */
    public String getUserId(String id) {
        StringBuffer stringBuffer = new StringBuffer();
        for (ClusterUserEntity.Databean data : map.get(id)) {
            stringBuffer.append(data.getUserId() + ",");
        }
        return stringBuffer.toString();
    }

    @Override
    protected ClusterListPresenter createPresenter() {
        return new ClusterListPresenter(this);
    }

    @Override
    public void clusterListSuccess(ClusterListEntity entities) {
        // The group list is replaced only when the response code passes and the data is non-empty;
        // an empty result keeps the groups already shown, and no member fetch starts.
        if (CheckUtil.responseIsTrue(entities.getCode())) {
            if (entities.getData() != null && entities.getData().size() > 0) {
                clusterListEntities.clear();
                clusterListEntities.addAll(entities.getData());
                expandableAdapter.notifyDataSetChanged();

                initChildData();
            }
        }
    }

    /**
     * Starts the member-fetch chain at group index 0; the Handler walks the rest.
     */
    private void initChildData() {
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = 0;
        handler.sendMessage(message);
    }


    @Override
    public void clusterListFail(String fail) {

    }

    @Override
    public void createClusterSuccess(AddUserClusterEntity entity) {

    }

    @Override
    public void createClusterFail(String fail) {

    }

    @Override
    public void addUserToClusterSuccess(BaseEntity entity) {

    }

    @Override
    public void addUserToClusterFail(String fail) {

    }

    @Override
    public void removeFromClusterSuccess(BaseEntity entity, String id, int child) {
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            // Removes by position, so child has to still match the index it had when the dialog
            // was confirmed.
            map.get(id).remove(child);
            expandableAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeFromClusterFail(String msg) {

    }

    @Override
    public void clusterUserSuccess(ClusterUserEntity entity, String id) {
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            if (entity.getData() != null) {
                // Any earlier member list for this group is replaced entirely by the server's
                // list.
                if (map.containsKey(id)) {
                    map.remove(id);
                }
                map.put(id, entity.getData());
                expandableAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clusterUserFail(String msg) {

    }

    @Override
    public void removeClusterSuccess(BaseEntity entity, int group) {
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            // Removes by position only; the group's entry in map stays.
            clusterListEntities.remove(group);
            expandableAdapter.notifyDataSetChanged();
        } else {
            SnackbarUtil.showSnackShort(rootView, entity.getMsg());
        }
    }

    @Override
    public void removeClusterFail(String msg) {
        SnackbarUtil.showSnackShort(rootView, msg);
    }

    @Override
    public void updateClusterSuccess(BaseEntity baseEntity) {

    }

    @Override
    public void updateClusterFail(String fail) {

    }

    /**
     * Each what=1 message asks for the members of group arg1, then schedules the next index 1 ms
     * later until it reaches the list size. With 3 groups, requests go out for 0, 1 and 2, and no
     * message follows 2. The Handler is tied to the looper of the thread that creates the
     * fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mvpPresenter.clusterUser(clusterListEntities.get(msg.arg1).getId());
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = msg.arg1 + 1;
                if (message.arg1 < clusterListEntities.size()) {
                    handler.sendMessageDelayed(message, 1);
                }
            }
        }
    };

    /**
     * Members are added to the local list and shown before the server call is made, and the add
     * callbacks do not undo them. The stored list is cast to ArrayList, so an existing entry must
     * be one.
     */
    public void setChildData(String id, ArrayList<FriendParams> list) {
        ArrayList<ClusterUserEntity.Databean> databeans = (ArrayList<ClusterUserEntity.Databean>) map.get(id);
        if (databeans == null) {
            databeans = new ArrayList<>();
            map.put(id, databeans);
        }
        String ids = setParams(list, databeans);
        expandableAdapter.notifyDataSetChanged();
        mvpPresenter.addUserToCluster(id, ids);
    }

    /**
     * Appends one member per friend and builds the id string in the same pass; uids 7 and 9 give
     * "7,9,". The remark name is not copied.
     */
    private String setParams(ArrayList<FriendParams> friends, ArrayList<ClusterUserEntity.Databean> databeans) {
        StringBuffer stringBuffer = new StringBuffer();
        for (FriendParams friendParams : friends) {
            stringBuffer.append(friendParams.getUid() + ",");

            ClusterUserEntity.Databean databean = new ClusterUserEntity.Databean();
            databean.setHeadPortrait(friendParams.getHeadimg());
            databean.setUserId(friendParams.getUid());
            databean.setUserName(friendParams.getNickname());
            databeans.add(databean);
        }
        return stringBuffer.toString();
    }

    /**
     * Does the same as clickBack and returns true, so the back press counts as handled here.
     */
    @Override
    public boolean onBackPressed() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        mActivity.finish();
        return true;
    }
}
