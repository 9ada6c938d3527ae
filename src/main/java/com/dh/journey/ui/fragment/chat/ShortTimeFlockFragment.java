/*
 * Shows the groups stored in the local database as a searchable list and refreshes them from the
 * server each time the fragment resumes. onActivityCreated fills the list from quaryListGroup0 and
 * then from quaryListGroup1. onResume asks the presenter for the server's groups, which come back
 * through getUserGroups or getFail. getUserGroups prunes and upserts the local rows, then shows
 * the reloaded set. Two lists are shared state: list holds every shown group and listdata holds
 * the filtered subset that the adapter renders. filterContactsData rebuilds listdata from list on
 * each keystroke.
 */
package com.dh.journey.ui.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Me;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.model.greendao.GroupConcernUser;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.presenter.chat.FlockListPresenter;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.activity.chat.GroupchatActivity;
import com.dh.journey.ui.adapter.chat.FlockListAdapter;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.chat.FlockListView;
import com.dh.journey.widget.chat.AddMemberEdit;

import java.util.ArrayList;
import java.util.List;

public class ShortTimeFlockFragment extends BaseMvpFragment<FlockListPresenter> implements FlockListView {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    View rootView;
    @BindView(R.id.member_edit)
    AddMemberEdit addMemberEdit;

    FlockListAdapter adapter;
    private List<ListGroup> list = new ArrayList<>();
    private List<ListGroup> listdata = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so a recreated view hierarchy reuses the same
        // layout and inflation happens once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shorttime, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // This replaces the list that initView just set, so quaryListGroup1 is what stays on
        // screen until the server answers.
        setData(MyApplication.daoUtil.quaryListGroup1());

    }

    private void initView() {
        addMemberEdit.setHintText("搜索群名称");
        setData(MyApplication.daoUtil.quaryListGroup0());
    }

    @Override
    public void onResume() {
        super.onResume();
        mvpPresenter.getUsershortGroups();
        // Clearing the search box on each resume, while the server request is already in flight,
        // starts the screen from the unfiltered list.
        addMemberEdit.setEditText("");
    }

    /**
     * Copies the incoming groups into both lists, then builds a new adapter over listdata each
     * time, so an old filter is dropped and the click and search listeners are registered again.
     */
    public void setData(List<ListGroup> list) {
        this.list.clear();
        this.list.addAll(list);
        listdata.clear();
        listdata.addAll(list);
        // The adapter is built only when recycler is bound; otherwise the data is stored in the
        // lists but nothing is displayed.
        if (this.list != null && recycler != null) {
            adapter = new FlockListAdapter(listdata, 1);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            recycler.setAdapter(adapter);
            setListener(listdata);
        }
    }

    /**
     *  搜索框监听 + 点击事件
     */
    private void setListener(List<ListGroup> list) {
        addMemberEdit.setListener(new AddMemberEdit.Listener() {
            @Override
            public void addTextChangeListener(String content) {
                filterContactsData(content);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // The position indexes the filtered listdata passed in, so a click after a search
                // opens the group that is visible at that row. The group id is also written to the
                // static ActivityCollector.uid before the chat screen starts.
                ActivityCollector.uid = list.get(position).getGroupId();
                Intent intent = new Intent(getActivity(), GroupchatActivity.class);
                intent.putExtra("groupid", list.get(position).getGroupId());
                // The chat screen receives the group id and a type of 0.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    protected FlockListPresenter createPresenter() {
        return new FlockListPresenter(this);
    }

    @Override
    public void getFail(String msg) {
        SnackbarUtil.showSnackShort(rootView, msg);
    }

    /**
     * 根据关键字过滤联系人数据
     */
    private void filterContactsData(String strKey) {
        listdata.clear();
        // An empty key restores the full list. Otherwise the match is a case-sensitive substring
        // test, and groups whose name is empty never match.
        if (TextUtils.isEmpty(strKey) || strKey.equals("")) {
            listdata.addAll(list);
        } else {
            for (ListGroup bean : list) {
                String name = bean.getName();
                if (StringUtils.isEmpty(name)) {
                    continue;
                }
                if (name.contains(strKey.toString())) {
                    listdata.add(bean);
                }
            }
        }

        // The adapter holds listdata itself, so a refresh is enough and no new adapter is needed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getUserGroups(GroupListEntity entity) {
        if (entity != null) {
            if (entity.getData() != null) {
                // Pruning runs before the upsert, so it compares the server ids against the local
                // rows as they were before this response.
                List<ListGroup> userList = upDataListGroup(entity);
                for (GroupListEntity.Bean bean : entity.getData()) {
                    // The existing row is loaded by server id so that fields only the device knows
                    // survive the overwrite.
                    ListGroup listGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(bean.getId());
                    if (listGroup == null) {
                        // A new group gets null nickname, false flags and 0L. The server supplies
                        // name, logo, slogan, creation time, notice, member count, due date and
                        // type.
                        MyApplication.daoUtil.insertOrUpDateListGroup(new ListGroup(bean.getId(), bean.getName(),
                                bean.getLogo(), bean.getSlogan(), bean.getCreateTime(), bean.getNotice(), null, false, false,
                                bean.getMemberCount(), false, 0L, false, bean.getDueDate(), bean.getType(),null,null));
                    } else {
                        // Server fields are overwritten, while nickname, do-not-disturb, join
                        // validation, background, update time, save flag, QR data, user count and
                        // logo bitmap come from the stored row. The third boolean is reset to
                        // false in both branches.
                        MyApplication.daoUtil.insertOrUpDateListGroup(new ListGroup(bean.getId(), bean.getName(),
                                bean.getLogo(), bean.getSlogan(), bean.getCreateTime(), bean.getNotice(),
                                listGroup.getNickName(), listGroup.getGroupNoDisturbing(), false, bean.getMemberCount(), listGroup.getJoinValidation(),
                                listGroup.getBackgroud(), listGroup.getUpdateTime(), listGroup.getIsSave(), bean.getDueDate(), bean.getType(),
                                listGroup.getQrcodeContent(), listGroup.getQrcodeImage(), listGroup.getUserCount(), listGroup.getLogobit()));
                    }
                }

                // Example: the server returns A and B, and the device holds A, C and D, where C
                // has messages and D has none. D is deleted and C is returned, A and B are
                // upserted, and the reloaded list minus C is shown.
                List<ListGroup> allLong = MyApplication.daoUtil.quaryListGroup1();
                allLong.removeAll(userList);
                setData(allLong);
            }
        }
    }

    //删除服务器已不包含且没有消息的本地群，返回不包含但仍有消息的群
    public List<ListGroup> upDataListGroup(GroupListEntity entity) {
        // Each local row is checked against every server id, which costs local × server
        // comparisons. A group is marked for deletion only when no id matches.
        List<ListGroup> listGroups = MyApplication.daoUtil.quaryListGroup1();
        List<ListGroup> listGroupDelete = new ArrayList<>();
        for (int i = 0; i < listGroups.size(); i++) {
            boolean isDelete = true;
            for (GroupListEntity.Bean bean : entity.getData()) {
                if (bean.getId().equals(listGroups.get(i).getGroupId())) {
                    isDelete = false;
                }
            }
            if (isDelete) {
                listGroupDelete.add(listGroups.get(i));
            }
        }
        List<ListGroup> listGroupList = new ArrayList<>();
        for (ListGroup group : listGroupDelete) {
            // Only groups absent from the server reach this query, which looks for stored messages
            // of the current user in that group.
            List<GroupMessageDeials> list = DaoUtils.getGroupMesssageManager()
                    .quaryMesByUid(group.getGroupId(), Me.getId(), 0, 20);
            if (list == null || list.size() == 0) {
                // With no messages, the group row and all of its GroupConcernUser rows are
                // deleted. Groups that still have messages are kept locally and returned to the
                // caller.
                DaoManager.getInstance().getDaoSession().getListGroupDao().delete(group);

                List<GroupConcernUser> groupConcernUsers = MyApplication.daoUtil.quaryGroupConcernUserGroupId(group.getGroupId());
                for (GroupConcernUser concernUser : groupConcernUsers) {
                    DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().delete(concernUser);
                }
            } else {
                listGroupList.add(group);
            }
        }
        return listGroupList;
    }

}
