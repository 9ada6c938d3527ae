/*
 * Edits a chat contact group. Type 101 creates a group and type 102 renames an existing one, and
 * both then add the listed users to that group through the presenter. initParams reads the
 * arguments from newInstance, setParams turns them into rows for CreateClusterAdapter, and each
 * row's isContain flag separates existing members from users still to send. A submit chains
 * presenter calls: create or update first, then addUserToCluster with the unflagged ids. Each
 * success callback then either finishes the host activity or posts a type-103 RxClusterEntity on
 * the "cluster" bus, chosen by isFinish; clickBack and onBackPressed use the same exit.
 */
package com.dh.journey.ui.fragment.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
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
import com.dh.journey.ui.adapter.chat.CreateClusterAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.chat.ClusterListView;
import com.dh.journey.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class CreateClusterFragment extends BaseMvpFragment<ClusterListPresenter> implements ClusterListView, FragmentBackHandler {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.submit)
    TextView mSubmit;
    /**
     * Friends from the arguments plus any appended by setData; initParams replaces a missing list
     * with an empty one, so it is non-null afterwards.
     */
    List<FriendParams> params;
    /**
     * Rows shown by the adapter, at most one per user id; initView recreates it empty each time
     * the view is set up.
     */
    List<ClusterUserEntity.Databean> list;
    String groupId;
    String groupName;
    /**
     * 101 takes the create path and 102 the rename path; with any other value the title is still
     * set but a submit does nothing.
     */
    int type ;
    View rootView;
    private boolean isFinish=false;//返回时是否直接关闭页面

    /**
     * Wired to btn_back by the view binding and takes the same exit as onBackPressed.
     */
    @OnClick(R.id.btn_back)
    void clickBack(){
        if(isFinish){
            mActivity.finish();
        }else {
            RxClusterEntity entity=new RxClusterEntity();
            entity.setType(103);
            RxFlowableBus.getInstance().post("cluster", entity);
        }

    }
    CreateClusterAdapter createClusterAdapter;

    /**
     * Stores the four values under the keys that initParams reads back; a null params list is
     * allowed.
     */
    public static CreateClusterFragment newInstance(int type,String groupName,String groupId,ArrayList<FriendParams> params){
        CreateClusterFragment createClusterFragment=new CreateClusterFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        bundle.putString("groupName",groupName);
        bundle.putString("groupId",groupId);
        bundle.putParcelableArrayList("params",params);
        createClusterFragment.setArguments(bundle);
        return createClusterFragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call and returns the cached view afterwards, while
        // onViewCreated still reruns the init steps each time.
        if(rootView==null){
            rootView=inflater.inflate(R.layout.fragment_create_cluster,container,false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initParams must fill type and params before initView reads them, and
        // initView must create the row list before a listener can read it.
        initParams();
        initView();
        initListener();
    }
    /**
     * Chooses the exit used after back or a successful save: true finishes the host activity,
     * false posts the bus event; it must be set before either can happen.
     */
    public void setisFinish(boolean isFinish){
        this.isFinish=isFinish;
    }
    private void initParams() {
        groupId=getArguments().getString("groupId");
        params= getArguments().getParcelableArrayList("params");
        // An empty list keeps setData's addAll and setParams' loop from failing when no friends
        // were passed.
        if(params==null){
            params=new ArrayList<>();
        }
        type=getArguments().getInt("type");
        groupName=getArguments().getString("groupName");
    }


    private void initView() {
        // Only the rename path pre-fills the name field, and only when a non-empty name was
        // passed.
        if(type==102&&!TextUtils.isEmpty(groupName)){
            mName.setText(groupName);
        }
        list=new ArrayList<>();
        createClusterAdapter=new CreateClusterAdapter(mActivity, list);
        listView.setAdapter(createClusterAdapter);
        // Create mode flags incoming users as not yet members, so all of them are sent once the
        // group exists. Edit mode flags them as existing members, so only users added later are
        // sent.
        if(type == 101){
            mTitle.setText("创建组");
            setParams(params,false);
        }else{
            mTitle.setText("编辑组");
            setParams(params,true);
        }
    }

    private void initListener() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both paths trim the name and reject blanks with a snackbar; results return
                // through createClusterSuccess or updateClusterSuccess.
                if(type == 101){
                    String name=mName.getEditableText().toString().trim();
                    if(!TextUtils.isEmpty(name)){
                        mvpPresenter.createCluster(name);
                    }else {
                        SnackbarUtil.showSnackShort(rootView,"请输入分组名");
                    }
                }else if(type==102){
                    String name=mName.getEditableText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        mvpPresenter.updateCluster(groupId,name);
                    } else {
                        SnackbarUtil.showSnackShort(rootView,"请输入分组名");
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //第一项代表添加成员
                if(position==0){
                    // The member picker receives the mode, the group id and the ids already on
                    // screen as a comma-joined string built by getUserId.
                    Intent intent = new Intent(mActivity, AddMemberActivity.class);
                    intent.putExtra("type",5);
                    intent.putExtra("clusterType",type);
                    intent.putExtra("clusterId",groupId);
                    intent.putExtra("userId",getUserId());
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Appends each row's id followed by a comma: rows u1 and u2 give "u1,u2,", and an empty list
     * gives "".
     */
    public String getUserId(){
        StringBuffer sb=new StringBuffer();
        for(ClusterUserEntity.Databean databean:list){
            sb.append(databean.getUserId()+",");
        }
        return sb.toString();
    }
    /**
     * Same format as getUserId but keeps only rows with isContain false, the users still to be
     * sent. In edit mode these are only rows added after the initial arguments.
     */
    public String getUnContainUserId(){
        StringBuffer sb=new StringBuffer();
        for(ClusterUserEntity.Databean databean:list){
            if(!databean.isContain()){
                sb.append(databean.getUserId()+",");
            }
        }
        return sb.toString();
    }
    /**
     * Adds one row per friend whose uid is not yet present, copying avatar, id and nickname, then
     * refreshes the adapter once. The parameter shadows the field, so this.list names the row
     * list.
     */
    private void setParams(List<FriendParams> list,boolean isContain){
        if(list==null){
            return;
        }
        for(FriendParams params:list){
            //防止重复添加人
            if(isInsert(params.getUid())){
                ClusterUserEntity.Databean databean=new ClusterUserEntity.Databean();
                databean.setHeadPortrait(params.getHeadimg());
                databean.setUserId(params.getUid());
                databean.setUserName(params.getNickname());
                databean.setContain(isContain);
                this.list.add(databean);
            }
        }
        createClusterAdapter.notifyDataSetChanged();
    }
    /**
     * Linear scan that returns false as soon as a row has the same id; userId must be non-null, or
     * equals throws.
     */
    private boolean isInsert(String userId){
        for(ClusterUserEntity.Databean databean:list){
            if(userId.equals(databean.getUserId())){
                return false;
            }
        }
        return true;
    }

    /**
     * Appends to params and replays the whole list through setParams, where isInsert skips ids
     * already shown. For example, params [A] plus [A,B] becomes [A,A,B] but adds only B's row,
     * flagged as not contained.
     */
    public void setData(ArrayList<FriendParams> list) {
        params.addAll(list);
        setParams(params,false);
    }

    @Override
    public void addUserToClusterSuccess(BaseEntity entity) {
        // Exits only when the response code is a success.
        if(!CheckUtil.responseIsTrue(entity.getCode())){
            SnackbarUtil.showSnackShort(rootView, entity.getMsg());
        }else if(isFinish){
            mActivity.finish();
        }else{
            RxClusterEntity rxEntity=new RxClusterEntity();
            rxEntity.setType(103);
            RxFlowableBus.getInstance().post("cluster", rxEntity);
        }
    }

    @Override
    public void addUserToClusterFail(String msg) {
        SnackbarUtil.showSnackShort(rootView, msg);
    }

    @Override
    public void clusterListSuccess(ClusterListEntity entity) {

    }

    @Override
    public void clusterListFail(String msg) {

    }

    @Override
    public void createClusterSuccess(AddUserClusterEntity entity) {
        // The new group's id from entity.getData() receives the pending users; a non-success code
        // ends the chain at this point.
        if(CheckUtil.responseIsTrue(entity.getCode())){
            mvpPresenter.addUserToCluster(entity.getData(),getUnContainUserId());
        }
    }

    @Override
    public void createClusterFail(String msg) {
        SnackbarUtil.showSnackShort(rootView, msg);
    }

    @Override
    public void clusterUserSuccess(ClusterUserEntity entity,String uid) {

    }

    @Override
    public void clusterUserFail(String msg) {

    }

    @Override
    public void updateClusterSuccess(BaseEntity entity) {
        if(CheckUtil.responseIsTrue(entity.getCode())){
            // If no users are pending, the rename alone completes and the screen exits; otherwise
            // the exit waits for addUserToClusterSuccess.
            if(getUnContainUserId()==null||getUnContainUserId().trim().equals("")){
                if(isFinish){
                    mActivity.finish();
                }else{
                    RxClusterEntity rxEntity=new RxClusterEntity();
                    rxEntity.setType(103);
                    RxFlowableBus.getInstance().post("cluster", rxEntity);
                }
            }else{
                mvpPresenter.addUserToCluster(groupId,getUnContainUserId());
            }
        }

    }

    @Override
    public void updateClusterFail(String msg) {

    }

    @Override
    public void removeClusterSuccess(BaseEntity entity,int position) {
        // A success code exits the same way as a save, and any other code shows the server
        // message.
        if(CheckUtil.responseIsTrue(entity.getCode())){
            if(isFinish){
                mActivity.finish();
            }else {
                RxClusterEntity rxEntity=new RxClusterEntity();
                rxEntity.setType(103);
                RxFlowableBus.getInstance().post("cluster", rxEntity);
            }
        }else {
            SnackbarUtil.showSnackShort(rootView, entity.getMsg());
        }
    }

    @Override
    public void removeClusterFail(String msg) {
        SnackbarUtil.showSnackShort(rootView, msg);
    }

    @Override
    public void removeFromClusterSuccess(BaseEntity entity,String uid,int position) {

    }

    @Override
    public void removeFromClusterFail(String msg) {

    }

    @Override
    protected ClusterListPresenter createPresenter() {
        // The presenter reports back through the ClusterListView callbacks implemented in this
        // class.
        return new ClusterListPresenter(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true in both branches, so the host treats back as handled.
        if(isFinish){
            mActivity.finish();
        }else {
            RxClusterEntity entity=new RxClusterEntity();
            entity.setType(103);
            RxFlowableBus.getInstance().post("cluster", entity);
        }

        return true;
    }
    private void showDialog() {
        BaseDialog dialog = new BaseDialog(mActivity);
        dialog.setTitle("是否修改？");
        dialog.setCancle("忽略");
        dialog.setCommit("是");
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A which of 0 posts the exit event without saving; other values run the same save
                // logic as the submit button.
                if(which==0){
                    RxClusterEntity entity=new RxClusterEntity();
                    entity.setType(103);
                    RxFlowableBus.getInstance().post("cluster", entity);
                }else if(type == 101){
                    String name=mName.getEditableText().toString().trim();
                    if(!TextUtils.isEmpty(name)){
                        mvpPresenter.createCluster(name);
                    }else {
                        SnackbarUtil.showSnackShort(rootView,"请输入分组名");
                    }
                }else if(type==102){
                    String name=mName.getEditableText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        mvpPresenter.updateCluster(groupId,name);
                    } else {
                        SnackbarUtil.showSnackShort(rootView,"请输入分组名");
                    }
                }
            }
        });
        dialog.show();
    }
}
