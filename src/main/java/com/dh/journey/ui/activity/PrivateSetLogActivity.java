/*
 * Shows and edits one of four user lists, chosen by the "showLogType" extra: types 1 and 2 use the
 * log-visibility lists, 3 the public blacklist and 4 the private blacklist. Every load request
 * goes out from init, and the load success callbacks hand the result to lodaData, which rebuilds
 * the grid. Picked users arrive on bus channel 120 and are sent as an add request. Members removed
 * in delete mode are collected and sent as one delete request when okBt is pressed. After a
 * successful add or delete, and after a failed delete, the callback resets sendListUid and calls
 * init to reload the list.
 */
package com.dh.journey.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.entity.ShowLogWhoEntity;
import com.dh.journey.presenter.PrivateSetShowLogPresenter;
import com.dh.journey.ui.activity.chat.AddMemberActivity;
import com.dh.journey.ui.adapter.ShowLogWhoListAdapter;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.PrivateSetShowLogView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PrivateSetLogActivity extends BaseMvpActivity<PrivateSetShowLogPresenter> implements PrivateSetShowLogView {

    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.private_showlog_gv)
    RecyclerView mRecycler;
    @BindView(R.id.private_ok_bt)
    TextView okBt;@BindView(R.id.private_showlog_lin)
    LinearLayout parentLin;

    private ShowLogWhoListAdapter adapter;
    /**
     * -1 when the extra is missing; every switch in this class does nothing for -1, so the screen
     * then stays empty.
     */
    private int type=-1;
    /**
     * Backing list shared with the adapter. Outside delete mode it ends with two placeholder
     * entries whose ids are "show0" and "show1".
     */
    private List<ShowLogWhoEntity.DataBean> dataList;
    /**
     * True while in delete mode, where a tap removes a member instead of acting as a placeholder
     * button.
     */
    private boolean boo=false;
    /**
     * Ids of members removed in delete mode, waiting for okBt to send them.
     */
    private List<String> listStr=new ArrayList<>();
    /**
     * Ids currently in the list, passed to the add screen; lodaData appends to it, so callbacks
     * replace it before reloading.
     */
    private ArrayList<String> sendListUid =new ArrayList<>();
    /**
     * Kept so onDestroy can unregister this exact flowable from channel 120.
     */
    Flowable<List<UserEntity.Data>> flowable;

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_showlog_jurisdiction);

        // Read before init and initRxListener because both switch on type.
        type=getIntent().getIntExtra("showLogType",-1);
        init();
        initRxListener();
    }

    /**
     * Joins the uids of users posted on channel 120 into a comma-separated string and sends the
     * add request that matches type.
     */
    private void initRxListener() {
        flowable=RxFlowableBus.getInstance().register(120);
        flowable.subscribe(new Consumer<List<UserEntity.Data>>() {
            @Override
            public void accept(List<UserEntity.Data> list) throws Exception {
                // Without this check, lastIndexOf(",") would return -1 and substring(0, -1) would
                // throw.
                if (list.size() == 0) return;
                StringBuilder builder=new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    builder.append(list.get(i).getUid()+",");
                }
                // Drops the trailing comma: for uids 7 and 9 the builder holds "7,9,", lastIndexOf
                // gives 3, and ids becomes "7,9".
                String ids=builder.toString().substring(0,builder.toString().lastIndexOf(","));
                switch (type){
                    case -1:break;
                    case 1:
                    case 2:
                        // Types 1 and 2 share one request and pass the type as a string to tell
                        // the lists apart.
                        mvpPresenter.momentsPermissionAddUser(String.valueOf(type),ids);
                        break;
                    case 3:
                        mvpPresenter.addWeiBoBlack(ids);
                        break;
                    case 4:
                        mvpPresenter.addUserBlack(ids);
                        break;
                }
            }
        });
    }

    /**
     * Sets the title and issues the load request for type; the result comes back asynchronously
     * through a success callback into lodaData.
     */
    private void init() {
        switch (type){
            case -1:   break;
            case 1:
                mTitle.setText("不看谁的日志");
                mvpPresenter.setShowLogWho(String.valueOf(1));
                break;
            case 2:
                mTitle.setText("不让谁看日志");
                mvpPresenter.setShowLogWho(String.valueOf(2));
                break;
            case 3:
                mTitle.setText("黑名单 (公)");
                mvpPresenter.showPublicBlack();
                break;
            case 4:
                mTitle.setText("黑名单 (私)");
                mvpPresenter.showPrivateBlack();
                break;
        }
    }

    /**
     * Replaces the layout manager and adapter with new ones on every call, laying members out in a
     * 5-column grid.
     */
    private void lodaData(ShowLogWhoEntity data) {
        mRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        dataList = data.getData();
        // Null data is treated as an empty list so the placeholders can still be appended.
        if (dataList == null){
            dataList=new ArrayList<>();
        }
        if (dataList.size() != 0){
            switch (type) {
                case -1:
                    break;
                case 1:
                case 2:
                    // The log lists identify members by getUserId, while the blacklists use
                    // getBlockUserId.
                    for (int i = 0; i < dataList.size(); i++) {
                        sendListUid.add(dataList.get(i).getUserId());
                    }
                    break;
                case 3:
                case 4:
                    for (int i = 0; i < dataList.size(); i++) {
                        sendListUid.add(dataList.get(i).getBlockUserId());
                    }
                    break;
            }
        }



        // Two placeholders go at the end and are recognised by id in the click handler;
        // dataList.size() == 2 therefore means there are no real members.
        for (int i = 0; i < 2; i++) {
            ShowLogWhoEntity.DataBean data1=new ShowLogWhoEntity.DataBean();
            data1.setId("show"+i);
            dataList.add(data1);
        }
        adapter=new ShowLogWhoListAdapter(R.layout.item_show_log_who_head,dataList);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Removal is local only; the server sees nothing until okBt is pressed.
                if (boo){
                    switch (type){
                        case -1:break;
                        case 1:
                        case 2:
                                listStr.add(dataList.get(position).getUserId());
                            break;
                        case 3:
                        case 4:
                            listStr.add(dataList.get(position).getBlockUserId());
                            break;
                    }
                    dataList.remove(position);
                    PrivateSetLogActivity.this.adapter.notifyDataSetChanged();
                }else {
                    // "show0" opens AddMemberActivity with the ids already present.
                    if (dataList.get(position).getId().equals("show0")){
                        Intent intent=new Intent(PrivateSetLogActivity.this,AddMemberActivity.class);
                        intent.putExtra("type", 4);
                        intent.putStringArrayListExtra("sendUidList",sendListUid);
                        startActivity(intent);
                    }else if (dataList.get(position).getId().equals("show1")){
                        // "show1" enters delete mode, but with only the two placeholders it shows
                        // a snackbar and stays put.
                        if (dataList.size()==2){
                            SnackbarUtil.showSnackShort(parentLin,"请先添入好友~");
                            return;
                        }
                        okBt.setVisibility(View.VISIBLE);
                        // Drops both trailing placeholders so that, in delete mode, every position
                        // maps to a real member.
                        dataList.remove(dataList.size()-1);
                        dataList.remove(dataList.size()-1);
                        PrivateSetLogActivity.this.adapter.showList(1);
                        boo=true;
                    }
                }
            }
        });

        // Leaves delete mode by restoring the placeholders and display mode 0. It then sends the
        // removed ids, if there are any.
        okBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boo=false;
                for (int i = 0; i < 2; i++) {
                    ShowLogWhoEntity.DataBean data1=new ShowLogWhoEntity.DataBean();
                    data1.setId("show"+i);
                    dataList.add(data1);
                }
                adapter.showList(0);
                okBt.setVisibility(View.GONE);
                // If nothing was removed, no request goes out and no reload follows.
                if (listStr.size()==0) return;
                StringBuilder builder=new StringBuilder();
                for (int i = 0; i < listStr.size(); i++) {
                    builder.append(listStr.get(i)+",");
                }
                String strIds=builder.toString().substring(0,builder.toString().lastIndexOf(","));
                switch (type){
                    case -1:break;
                    case 1:
                    case 2:
                        mvpPresenter.momentsPermissionDelUser(String.valueOf(type), strIds);
                        break;
                    case 3:
                        mvpPresenter.deleteWeiBoBlack(strIds);
                        break;
                    case 4:
                        mvpPresenter.deleteUserBlack(strIds);
                        break;
                }
                // Cleared once the request is issued; the success or fail callback then reloads the
                // list through init.
                listStr.clear();
            }
        });
    }


    @Override
    protected PrivateSetShowLogPresenter createPresenter() {
        return new PrivateSetShowLogPresenter(this);
    }

    @Override
    public void setShowLogWhoSuccess(ShowLogWhoEntity baseEntity) {
        lodaData(baseEntity);
    }

    @Override
    public void setShowLogWhoFail(String errorStr) {

    }

    @Override
    public void momentsPermissionAddUserSuccess(BaseEntity baseEntity) {
        // Reset because lodaData appends to sendListUid; without it, ids from the previous load
        // would repeat.
        sendListUid=new ArrayList<>();
        init();
    }

    @Override
    public void momentsPermissionAddUserFail(String errorStr) {

    }

    @Override
    public void momentsPermissionDelUserSuccess(BaseEntity baseEntity) {
        sendListUid=new ArrayList<>();
        init();
    }

    @Override
    public void momentsPermissionDelUserFail(String errorStr) {
        sendListUid=new ArrayList<>();
        init();
    }

    @Override
    public void showPrivateBlackSuccess(ShowLogWhoEntity baseEntity) {
        lodaData(baseEntity);
    }

    @Override
    public void showPrivateBlackFail(String errorStr) {

    }

    @Override
    public void showPublicBlackSuccess(ShowLogWhoEntity baseEntity) {
        lodaData(baseEntity);
    }

    @Override
    public void showPublicBlackFail(String errorStr) {

    }

    @Override
    public void addWeiBoBlackSuccess(BaseEntity baseEntity) {
        sendListUid=new ArrayList<>();
        init();
    }

    @Override
    public void addWeiBoBlackFail(String errorStr) {

    }

    @Override
    public void deleteWeiBoBlackSuccess(BaseEntity baseEntity) {
        sendListUid=new ArrayList<>();
        init();
    }

    @Override
    public void deleteWeiBoBlackFail(String errorStr) {
        sendListUid=new ArrayList<>();
        init();
    }

    @Override
    public void addUserBlackSuccess(BaseEntity baseEntity) {
        sendListUid=new ArrayList<>();
        init();
    }

    @Override
    public void addUserBlackFail(String errorStr) {

    }

    @Override
    public void deleteUserBlackSuccess(BaseEntity baseEntity) {
        sendListUid=new ArrayList<>();
        init();
    }

    @Override
    public void deleteUserBlackFail(String errorStr) {
        sendListUid=new ArrayList<>();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxFlowableBus.getInstance().unregister(120,flowable);
    }
}
