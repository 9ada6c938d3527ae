/*
 * Hosts the group create/edit form or the group list in one container and picks the first fragment
 * from the launching intent. It then swaps fragments in response to RxClusterEntity events
 * published on RxFlowableBus under the CLUSTER key. The two fragment fields and fragmentManager
 * are shared between the initial setup and the event listener, so onCreate must read the intent
 * and build the first fragment before subscribing.
 */
package com.dh.journey.ui.activity.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.model.chat.FriendParams;
import com.dh.journey.model.rxjava.RxClusterEntity;
import com.dh.journey.ui.adapter.chat.ClusterListFragment;
import com.dh.journey.ui.fragment.chat.CreateClusterFragment;
import com.dh.journey.util.BackHandlerHelper;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ClusterActivity extends BaseActivity {
    public final static String CLUSTER = "cluster";

    public static final int CREATE_CLUSTER = 101;//跳转类型：创建
    public static final int UPDATE_CLUSTER = 102;//跳转类型：编辑
    public static final int REMOVE_CREATE_CLUSTER = 103;//删除创建
    public static final int ADD_USER = 104;//添加一个人

    CreateClusterFragment createClusterFragment;
    ClusterListFragment clusterListFragment;
    FragmentManager fragmentManager;

    /**
     * Stays -1 when the intent has no "type" extra, which makes initView fall through to the list
     * fragment.
     */
    int type = -1;
    String groupName;
    String groupId;
    ArrayList<FriendParams> params = new ArrayList<>();


    /**
     * Kept so onDestroy can hand the same Flowable back to the bus when unregistering.
     */
    Flowable<RxClusterEntity> flowable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_log);
        // initView reads type, groupName, groupId and params, so the intent must be parsed first.
        initIntent();
        initView();
        initRxListener();

    }

    private void initIntent() {
        type = getIntent().getIntExtra("type", -1);
        groupName = getIntent().getStringExtra("groupName");
        groupId = getIntent().getStringExtra("groupId");
        // Replaces the empty default list, and is null when the intent carries no "params" extra.
        params = getIntent().getParcelableArrayListExtra("params");
    }


    private void initView() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // For example, type 101 opens the form with an empty name and no group id or members, and
        // 102 passes the intent's name, id and members. Any other value, including the default -1,
        // shows the list.
        if (type == CREATE_CLUSTER) {
            createClusterFragment = CreateClusterFragment.newInstance(CREATE_CLUSTER, "", null, null);
            createClusterFragment.setisFinish(true);
            fragmentTransaction.add(R.id.frame_road_log, createClusterFragment);
        } else if (type == UPDATE_CLUSTER) {
            createClusterFragment = CreateClusterFragment.newInstance(UPDATE_CLUSTER, groupName, groupId, params);
            createClusterFragment.setisFinish(true);
            fragmentTransaction.add(R.id.frame_road_log, createClusterFragment);
        } else {
            clusterListFragment = new ClusterListFragment();
            fragmentTransaction.add(R.id.frame_road_log, clusterListFragment);
        }
        // With this first transaction on the back stack, a back press that BackHandlerHelper does
        // not consume pops it and leaves the container empty; a further press finishes the
        // activity.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    //监听群组事件并切换对应的 Fragment
    private void initRxListener() {
        flowable = RxFlowableBus.getInstance().register(CLUSTER);
        flowable.subscribe(new Consumer<RxClusterEntity>() {
            @Override
            public void accept(RxClusterEntity rxClusterEntity) throws Exception {
                // Every event opens its own transaction and commits it at the end, even when the
                // type matches no case and nothing was queued.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                switch (rxClusterEntity.getType()) {
                    case CREATE_CLUSTER:
                        if (createClusterFragment == null) {
                            createClusterFragment = CreateClusterFragment.newInstance(CREATE_CLUSTER, "", rxClusterEntity.getGroupId(), rxClusterEntity.getFriendParams());
                            fragmentTransaction.add(R.id.frame_road_log, createClusterFragment);
                        } else {
                            // An existing form is reused: only its member list is refreshed from
                            // the event, and the event's group id and name are not applied.
                            createClusterFragment.setData(rxClusterEntity.getFriendParams());
                            fragmentTransaction.show(createClusterFragment);
                        }
                        break;

                    case UPDATE_CLUSTER:
                        if (createClusterFragment == null) {
                            createClusterFragment = CreateClusterFragment.newInstance(UPDATE_CLUSTER, rxClusterEntity.getGroupName(), rxClusterEntity.getGroupId(), rxClusterEntity.getFriendParams());
                            fragmentTransaction.add(R.id.frame_road_log, createClusterFragment);
                        } else {
                            createClusterFragment.setData(rxClusterEntity.getFriendParams());
                            fragmentTransaction.show(createClusterFragment);
                        }
                        break;

                    case REMOVE_CREATE_CLUSTER:
                        if (createClusterFragment != null) {
                            fragmentTransaction.remove(createClusterFragment);
                            // Clearing the field makes the next CREATE or UPDATE event build a
                            // fresh form instead of showing the removed one.
                            createClusterFragment = null;
                        }
                        if (clusterListFragment != null) {
                            // The list fragment exists only when initView created it, so in an
                            // activity started with type 101 or 102 nothing reloads here.
                            clusterListFragment.initData();
                        }
                        break;

                    case ADD_USER:
                        if (clusterListFragment != null) {
                            // When the activity opened straight into the form there is no list
                            // fragment, so ADD_USER events change nothing.
                            clusterListFragment.setChildData(rxClusterEntity.getGroupId(), rxClusterEntity.getFriendParams());
                            fragmentTransaction.show(clusterListFragment);
                        }
                        break;
                }
                // Allowing state loss lets the change go through after the state is saved, but it
                // may then not be restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // BackHandlerHelper gets the first chance to consume the press, and only a false result
        // runs the default back-stack pop or finish.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxFlowableBus.getInstance().unregister(CLUSTER, flowable);
    }
}
