/*
 * Shows an expandable list of four visibility choices and reports the user's pick on the
 * RxFlowableBus under the "RoadLogMain" tag, as an RxMoments whose transfer is "canSeeBack". Once
 * the view is created, and again on every resume, it asks the presenter for the cluster list.
 * clusterListSuccess replaces databeans and then requests the members of each cluster, and each
 * clusterUserSuccess stores that cluster's users in map and refreshes the adapter. The adapter
 * holds the same list, databeans and map created in initView, so later updates change these
 * collections in place. Picking a cluster row sends its members' ids as one comma-joined string,
 * while the back button posts "canSeeOnlyBack" instead.
 */
package com.dh.journey.ui.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.AddUserClusterEntity;
import com.dh.journey.model.chat.ClusterListEntity;
import com.dh.journey.model.chat.ClusterUserEntity;
import com.dh.journey.model.rxjava.RxMoments;
import com.dh.journey.presenter.chat.ClusterListPresenter;
import com.dh.journey.ui.activity.chat.ClusterActivity;
import com.dh.journey.ui.adapter.CanSeeExpandableAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.UIUtils;
import com.dh.journey.view.chat.ClusterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CanSeePersonFragment extends BaseMvpFragment<ClusterListPresenter> implements ClusterListView{

    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.expandable)
    ExpandableListView expandableListView;

    CanSeeExpandableAdapter expandableAdapter;
    /**
     * Group labels in display order; the index of a clicked group is what setCansee receives.
     */
    List<String> list;
    /**
     * Clusters from the last successful clusterList response; child positions from 0 to size-1
     * index into this list.
     */
    List<ClusterListEntity.Databean> databeans;
    /**
     * Member lists keyed by cluster id and filled by clusterUserSuccess; a cluster with no entry
     * yet gives an empty id string in getUserId.
     */
    Map<String, List<ClusterUserEntity.Databean>> map;

    /**
     * Inflated only the first time and reused afterwards, so a recreated view returns the same
     * view tree.
     */
    View rootVIew;


    @OnClick(R.id.btn_back)
    void clickBack(){
        // Carries only the "canSeeOnlyBack" transfer, with no cansee index and no extra.
        RxMoments moments = new RxMoments();
        moments.setTransfer("canSeeOnlyBack");
        RxFlowableBus.getInstance().post("RoadLogMain",moments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootVIew == null){
            rootVIew = inflater.inflate(R.layout.fragment_cansee_person,container,false);
        }
        return rootVIew;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView has to run first, because it creates the collections and the adapter that the
        // initData callbacks fill.
        initView();
        initData();
        initListener();
    }

    @Override
    protected ClusterListPresenter createPresenter() {
        return new ClusterListPresenter(this);
    }

    private void initView() {
        mTitle.setText("可见的人");
        list = new ArrayList<>();
        databeans = new ArrayList<>();
        map = new HashMap<>();
        list.add("全部");
        list.add("仅自己");
        list.add("部分可见");
        list.add("部分不可见");
        expandableAdapter = new CanSeeExpandableAdapter(mActivity,list,databeans,map);
        expandableListView.setAdapter(expandableAdapter);
        // Places the group indicator near the right edge: its left bound is the screen width minus
        // 18dp converted to pixels, and 0 is passed as the right bound.
        expandableListView.setIndicatorBounds(MyApplication.screenWidth - UIUtils.dip2Px(18),0);

    }

    private void initData() {
        // Starts the chain clusterList, then clusterListSuccess, then one clusterUser request per
        // cluster.
        mvpPresenter.clusterList();
    }

    private void initListener() {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Clicks on the first two groups post their index at once; groups 2 and 3 post
                // nothing here, and returning false leaves the list's usual expand and collapse
                // handling in place.
                if (groupPosition == 0 || groupPosition == 1){
                    RxMoments moments = new RxMoments();
                    moments.setTransfer("canSeeBack");
                    moments.setCansee(groupPosition);
                    RxFlowableBus.getInstance().post("RoadLogMain",moments);
                }
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A child position equal to the cluster count is one past the last cluster. For
                // example, with 3 clusters, childPosition 3 opens ClusterActivity in create mode
                // instead of choosing a cluster.
                if (childPosition == databeans.size()){
                    Intent intent = new Intent(mActivity,ClusterActivity.class);
                    intent.putExtra("type",ClusterActivity.CREATE_CLUSTER);
                    startActivity(intent);
                }else {
                    RxMoments moments = new RxMoments();
                    moments.setTransfer("canSeeBack");
                    moments.setCansee(groupPosition);
                    // The extra is built from map at click time, so it is empty if that cluster's
                    // members have not arrived yet.
                    moments.setExtra(getUserId(databeans.get(childPosition).getId()));
                    RxFlowableBus.getInstance().post("RoadLogMain",moments);
                }

                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the clusters and their members again on each resume, for example after returning
        // from ClusterActivity.
        initData();
    }

    //初始化自定义分组下的用户
    private void initChildData(){
        for (ClusterListEntity.Databean databean : databeans){
            // Sends one request per cluster; each response is matched to its cluster through the
            // clusterId argument of clusterUserSuccess.
            mvpPresenter.clusterUser(databean.getId());
        }
    }

    /**
     * Joins the userId of every member of the cluster, with a comma after each one, so users "a"
     * and "b" give "a,b,". trim removes only whitespace, so the final comma stays, and an unknown
     * or empty cluster gives an empty string.
     */
    private String getUserId(String clusterid){
        StringBuffer stringBuffer = new StringBuffer();

        List<ClusterUserEntity.Databean> databeanList = map.get(clusterid);
        if ( databeanList != null && databeanList.size() > 0){
            for (ClusterUserEntity.Databean userDatabean : databeanList){
                stringBuffer.append(userDatabean.getUserId() + ",");
            }
        }

        return stringBuffer.toString().trim();
    }

    @Override
    public void clusterListSuccess(ClusterListEntity clusterListEntity) {
        // On a non-success code the earlier databeans are kept unchanged and no member requests
        // are sent.
        if (CheckUtil.responseIsTrue(clusterListEntity.getCode())){
            databeans.clear();
            databeans.addAll(clusterListEntity.getData());
            initChildData();
        }
    }

    @Override
    public void clusterListFail(String error) {
        // Only hides the loading indicator; the clusters already shown remain.
        hideLoading();
    }

    @Override
    public void clusterUserSuccess(ClusterUserEntity clusterUserEntity,String clusterId) {
        hideLoading();
        if (CheckUtil.responseIsTrue(clusterUserEntity.getCode()) && clusterUserEntity.getData() != null){
            // Replaces any earlier member list for this cluster, then refreshes the adapter so
            // that it redraws with the new entries.
            if (map.containsKey(clusterId)){
                map.remove(clusterId);
            }
            map.put(clusterId,clusterUserEntity.getData());
            expandableAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clusterUserFail(String error) {
        hideLoading();
    }

    /**
     * The remaining ClusterListView callbacks do nothing on this screen.
     */
    @Override
    public void createClusterSuccess(AddUserClusterEntity addUserClusterEntity) {

    }

    @Override
    public void createClusterFail(String error) {

    }

    @Override
    public void removeClusterSuccess(BaseEntity baseEntity, int type) {

    }

    @Override
    public void removeClusterFail(String error) {

    }

    @Override
    public void updateClusterSuccess(BaseEntity baseEntity) {

    }

    @Override
    public void updateClusterFail(String error) {

    }

    @Override
    public void addUserToClusterSuccess(BaseEntity baseEntity) {

    }

    @Override
    public void addUserToClusterFail(String error) {

    }

    @Override
    public void removeFromClusterSuccess(BaseEntity baseEntity, String excute,int position) {

    }

    @Override
    public void removeFromClusterFail(String error) {

    }
}
