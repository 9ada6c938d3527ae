/*
 * Shows the user's fixed groups as a searchable list, built first from the local greenDAO store
 * and then reconciled with the server. On activity creation and on each resume, setData loads the
 * stored groups into a full list and a filtered copy that backs a new adapter, and onResume also
 * asks the presenter for the server's groups. When they arrive in getUserGroups, upDataListGroup
 * prunes stored groups the server dropped, each server group is inserted or updated, and the
 * display is rebuilt. Typing in the search box narrows the filtered copy, and tapping a row opens
 * the group chat for that group.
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
import android.widget.Toast;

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
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.chat.FlockListView;
import com.dh.journey.widget.chat.AddMemberEdit;

import java.util.ArrayList;
import java.util.List;

public class FixedFlockFragment extends BaseMvpFragment<FlockListPresenter> implements FlockListView {

    /**
     * Inflated view kept across view recreation, so onCreateView returns the same layout instance
     * instead of inflating again.
     */
    View rootView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.member_edit)
    AddMemberEdit addMemberEdit;

    /**
     * Full set of groups from the last setData call; search always filters from this list.
     */
    private List<ListGroup> list = new ArrayList<>();
    /**
     * Rows actually displayed; the adapter holds this same list, so clearing and refilling it and
     * then notifying updates the screen without a new adapter.
     */
    private List<ListGroup> listdata = new ArrayList<>();
    FlockListAdapter adapter;



    @Override
    protected FlockListPresenter createPresenter() {
        // The presenter gets this fragment as its view, so its results come back through
        // getUserGroups and getFail.
        return new FlockListPresenter(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fixed, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setData(MyApplication.daoUtil.quaryListGroup0());

    }

    private void initView() {
        addMemberEdit.setHintText("搜索群名称");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a server refresh whose result arrives in getUserGroups; meanwhile the search text
        // is reset and the stored list reloaded so a filter from an earlier visit does not carry
        // over.
        mvpPresenter.getUserGroups();
        addMemberEdit.setEditText("");
        setData(MyApplication.daoUtil.quaryListGroup0());
    }


    /**
     * Receives listdata, the displayed list, so a clicked position indexes the same row the user
     * sees even after filtering.
     */
    private void setListener(final List<ListGroup> list) {

        addMemberEdit.setListener(new AddMemberEdit.Listener() {
            @Override
            public void addTextChangeListener(String text) {
                filterContactsData(text);
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Records the opened group's id in ActivityCollector before launching the chat
                // screen with that id and type 0.
                ActivityCollector.uid = list.get(i).getGroupId();
                Intent intent = new Intent(getActivity(), GroupchatActivity.class);
                intent.putExtra("groupid", list.get(i).getGroupId());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }


    @Override
    public void getFail(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getUserGroups(GroupListEntity entity) {
        if (entity != null && entity.getData() != null) {
            // Must run before the upsert loop: it compares the stored groups with the server reply
            // and returns the ones the server dropped that still have messages.
            List<ListGroup> list = upDataListGroup(entity);
            //插入更新的数据
            for (GroupListEntity.Bean bean : entity.getData()) {
                ListGroup listGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(bean.getId());
                // A new group gets default local settings; an existing one keeps its stored
                // nickname, do-not-disturb, join validation, background, save flag, QR code and
                // similar local fields while the server fields are refreshed.
                if (listGroup == null) {//插入
                    MyApplication.daoUtil.insertOrUpDateListGroup(
                            new ListGroup(bean.getId(), bean.getName(), bean.getLogo(), bean.getSlogan(), bean.getCreateTime(),
                                    bean.getNotice(), null, false, false, bean.getMemberCount(), false,0L, false, bean.getDueDate(),bean.getType(),null,null));
                } else {//更新
                    MyApplication.daoUtil.insertOrUpDateListGroup(
                            new ListGroup(bean.getId(), bean.getName(), bean.getLogo(), bean.getSlogan(), bean.getCreateTime(),
                                    bean.getNotice(), listGroup.getNickName(), listGroup.getGroupNoDisturbing(), false, bean.getMemberCount(), listGroup.getJoinValidation(), listGroup.getBackgroud(), listGroup.getUpdateTime(), listGroup.getIsSave(), bean.getDueDate(),bean.getType(),listGroup.getQrcodeContent(),listGroup.getQrcodeImage(),listGroup.getUserCount(),listGroup.getLogobit()));
                }
            }
            // Example: stored A, B, C and server A, D, where B has messages and C none: C is
            // deleted, D inserted, A updated, list1 is A, B, D, and removing the returned B leaves
            // A and D on screen.
            List<ListGroup> list1 = MyApplication.daoUtil.quaryListGroup0();
            list1.removeAll(list);
            setData(list1);
        }
    }


    private void filterContactsData(String search) {
        listdata.clear();
        // An empty query restores every group; otherwise names match as a case-sensitive
        // substring, so "ab" matches "cab" but not "AB", and groups with an empty name are
        // skipped.
        if (TextUtils.isEmpty(search) || search.equals("")) {
            listdata.addAll(list);
        } else {
            for (ListGroup groupBeen : list) {
                String contactName = groupBeen.getName();
                if (StringUtils.isEmpty(contactName)) {
                    continue;
                }
                if (contactName.contains(search.toString())) {
                    listdata.add(groupBeen);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * A stored group stays out of listGroupsDel if any server item has the same id.
     */
    public List<ListGroup> upDataListGroup(GroupListEntity entity) {
        //对数据进行更新
        List<ListGroup> listGroups = MyApplication.daoUtil.quaryListGroup0();
        List<ListGroup> listGroupsDel = new ArrayList<>();
        for (int i = 0; i < listGroups.size(); i++) {
            boolean isDel = true;
            for (GroupListEntity.Bean bean : entity.getData()) {
                if (bean.getId().equals(listGroups.get(i).getGroupId())) {
                    isDel = false;
                }
            }
            if (isDel) {
                listGroupsDel.add(listGroups.get(i));
            }
        }
        List<ListGroup> listGroupsList = new ArrayList<>();
        //对删除的群组做处理
        for (ListGroup listGroup : listGroupsDel) {
            // Only groups for which this message query finds nothing for the current user are
            // deleted, together with their GroupConcernUser rows; the rest stay in the database
            // and are returned.
            List<GroupMessageDeials> listMessages = DaoUtils.getGroupMesssageManager().quaryMesByUid(listGroup.getGroupId(), Me.getId(), 0, 20);
            if (listMessages == null || listMessages.size() == 0) {
                DaoManager.getInstance().getDaoSession().getListGroupDao().delete(listGroup);
                List<GroupConcernUser> groupConcernUsers = MyApplication.daoUtil.quaryGroupConcernUserGroupId(listGroup.getGroupId());
                for (GroupConcernUser groupConcernUser : groupConcernUsers) {
                    DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().delete(groupConcernUser);
                }
            } else {
               listGroupsList.add(listGroup);
            }
        }
        return listGroupsList;
    }


    /**
     * Copies the given list into both lists, so later changes here do not touch the caller's list.
     */
    public void setData(List<ListGroup> list) {
        this.list.clear();
        this.list.addAll(list);
        listdata.clear();
        listdata.addAll(list);
        // When the RecyclerView is bound, each call sets a new layout manager and adapter and
        // re-attaches the listeners; before binding only the lists change.
        if (this.list != null && recycler != null) {
            adapter = new FlockListAdapter(listdata, 0);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            recycler.setAdapter(adapter);
            setListener(listdata);
        }
    }
}
