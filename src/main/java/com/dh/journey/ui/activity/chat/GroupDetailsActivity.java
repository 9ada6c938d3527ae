/*
 * Shows and edits one chat group's details: the member grid, name, logo, notice, expiry, join
 * validation and do-not-disturb, all keyed by the group id from the launching intent. The screen
 * first renders from the local greenDAO cache: ListGroup, GroupUser and GroupConcernUser rows,
 * where type 1 marks the creator, 2 the master, 3 one user holding both roles and 0 a plain
 * member. onResume then asks the presenter for group info. getGroupInfo writes the reply into that
 * cache, re-renders from it and requests the member list, and getUsers stores that list before
 * rebuilding the grid. Several edit replies trigger a fresh getGroupInfo. Leaving a group that has
 * other members first sends a logo composed from their head images, and the logo flag steers what
 * setGroupLogo does next.
 */
package com.dh.journey.ui.activity.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.glideengine.GlideEngine;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.GroupConcernUserDao;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.CreateGroupEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.chat.NoDisturbingEntity;
import com.dh.journey.model.chat.SaveGroupEntity;
import com.dh.journey.model.entity.primsg.ChatGroup;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;
import com.dh.journey.model.entity.primsg.SimpleUser;
import com.dh.journey.model.greendao.GroupConcernUser;
import com.dh.journey.model.greendao.GroupUser;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.model.greendao.User;
import com.dh.journey.presenter.chat.GroupDetailsPresenter;
import com.dh.journey.ui.activity.user.QrCodeActivity;
import com.dh.journey.ui.adapter.chat.GroupDetailsUsersAdapter;
import com.dh.journey.util.DateUtil;
import com.dh.journey.util.GroupLogoUtils;
import com.dh.journey.view.chat.GroupDetailsView;
import com.dh.journey.widget.BaseDialog;
import com.dh.journey.widget.chat.SwitchButton;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Acts as the presenter's view: each overridden GroupDetailsView method receives one server reply
 * and either updates the cache and UI or starts the next request.
 */
public class GroupDetailsActivity extends BaseMvpActivity<GroupDetailsPresenter> implements GroupDetailsView {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.group_nodisturbing_switch)
    SwitchButton nodisturbing_switch;
    @BindView(R.id.group_togrouphost_switch)
    SwitchButton togrouphost_switch;
    @BindView(R.id.group_delete_btn)
    Button group_delete_btn;
    /**
     * Grid adapter built over dataList. The list is edited in place and then followed by
     * notifyDataSetChanged, so dataList must stay the same instance the adapter was built with.
     */
    private GroupDetailsUsersAdapter adapter;
    /**
     * Members shown in the grid, with a role holder moved to the front. It also holds action
     * entries: uid "-1" is always appended and uid "-2" only for the master, and the item click
     * listener treats both as tiles.
     */
    private List<UserEntity.Data> dataList = new ArrayList<>();
    /**
     * Group id from the intent extra "groupid"; every cache query and presenter call on this
     * screen is keyed by it.
     */
    private String groupid;
    @BindView(R.id.group_name_text)
    TextView name_text;
    @BindView(R.id.group_chattop_switch)
    SwitchButton chattop_switch;
    @BindView(R.id.group_head_img)
    ImageView group_head_img;
    @BindView(R.id.group_notice_text)
    TextView notice_text;
    @BindView(R.id.group_expire_text)
    TextView expire_text;
    @BindView(R.id.group_personname_text)
    TextView personname_text;
    @BindView(R.id.group_host_lin)
    LinearLayout host_lin;
    @BindView(R.id.group_date_lin)
    LinearLayout date_lin;
    /**
     * Cached group row, reloaded by setDeteils on each render.
     */
    private ListGroup listGroup;
    /**
     * Only ever set to true, in getGroupInfo, when the current user is master or creator of the
     * replied group; passed on to GroupPersonActivity.
     */
    private boolean isHost;
    /**
     * Caller saved by starThis. A successful exitGroup finishes it together with this screen, so
     * exiting relies on the screen having been opened through starThis. Being static, it holds
     * whichever caller used starThis last.
     */
    private static BaseActivity activity;
    @BindView(R.id.group_chatcontent_rel)
    RelativeLayout chatcontent_rel;
    @BindView(R.id.group_notice_rel)
    RelativeLayout notice_rel;
    @BindView(R.id.group_makeover_rel)
    RelativeLayout makeover_rel;
    @BindView(R.id.group_head)
    RelativeLayout group_head;
    @BindView(R.id.group_expire_rel)
    RelativeLayout expire_rel;
    @BindView(R.id.group_twocode_rel)
    RelativeLayout twocode_rel;
    @BindView(R.id.group_personname_rel)
    RelativeLayout personname_rel;
    @BindView(R.id.group_chattop_rel)
    RelativeLayout chattop_rel;
    @BindView(R.id.group_nodisturbing_rel)
    RelativeLayout nodisturbing_rel;
    @BindView(R.id.group_chatbackground_rel)
    RelativeLayout chatbackground_rel;
    @BindView(R.id.group_name_rel)
    RelativeLayout name_rel;
    @BindView(R.id.group_togrouphost_rel)
    RelativeLayout togrouphost_rel;
    @BindView(R.id.group_shottime_switch)
    SwitchButton shottime_switch;
    @BindView(R.id.group_shottime_rel)
    RelativeLayout shottime_rel;
    /**
     * Creator from the latest getGroupInfo reply, preferring a cached head image. A later reply
     * without a creator leaves the previous value in place.
     */
    private GroupUser createUser;
    /**
     * Master as read back from the cache in initRecycler: the type 3 row if present, else the type
     * 2 row. It is passed as the user extra to AddMemberActivity and decides whether the "-2" tile
     * is shown.
     */
    private UserEntity.Data master;
    /**
     * Master from the latest getGroupInfo reply, built like createUser. When the grid moves a role
     * holder to the front, this takes precedence over createUser.
     */
    private GroupUser masterUser;
    /**
     * Host from the cache in initRecycler: the type 3 user if present, otherwise the creator.
     * setUsers places this user first before adding the other members.
     */
    private UserEntity.Data user;
    /**
     * Due date of the last rendered group, handed to the expiry editor.
     */
    private long dueDate;

    @OnClick(R.id.back)
    void clickBack(){
        finish();
    }

    @BindView(R.id.text_title)
    TextView text_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupdetails);
        groupid = getIntent().getStringExtra("groupid");
        addDestoryActivity(this, "LTXX");
        // initView must run first. It creates the adapter that setUsers notifies and attaches its
        // click listener to, and it renders the cached group details. initRecycler(null) then
        // fills the grid from the cache without join ways, which only arrive with getUsers.
        initView();
        initRecycler(null);
        setListenter();
    }

    @Override
    protected GroupDetailsPresenter createPresenter() {
        return new GroupDetailsPresenter(this);
    }

    private void initView() {
        text_title.setText("群信息");
        // Five member avatars per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new GroupDetailsUsersAdapter(R.layout.item_users_headimg, dataList);
        recycler.setAdapter(adapter);
        setDeteils();
    }

    /**
     * Builds the member list from cached rows only. Each GroupConcernUser row of the group is
     * resolved to its GroupUser, and rows with no GroupUser are left out. The loop overwrites the
     * role rows from the type queries with the last matching row, and a type 3 row then stands for
     * both host and master. Example: rows A type 1 and C type 2 give user = A and master = C,
     * while a single row A type 3 gives user = master = A.
     */
    private void initRecycler(UserEntity userEntity) {
        List<GroupConcernUser> users = MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupid);
        Log.d("ddd", users.toString());
        List<UserEntity.Data> userList = new ArrayList<>();
        GroupConcernUser master = MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupid, 3);
        GroupConcernUser creatUser = MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupid, 1);
        GroupConcernUser master2 = MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupid, 2);
        for (int i = 0; i < users.size(); i++) {
            GroupUser groupuser = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(users.get(i).getUserId());
            if (groupuser != null) {
                userList.add(new UserEntity.Data(groupuser.getUid(), groupuser.getNickname(), groupuser.getHeadimage()));
                if (users.get(i).getType() == 1) {
                    creatUser = users.get(i);
                } else if (users.get(i).getType() == 2) {
                    master2 = users.get(i);
                } else if (users.get(i).getType() == 3) {
                    master = users.get(i);
                }
            }
        }
        // The host prefers the combined type 3 row; only without one does the creator become host.
        GroupConcernUser host = null;
        if (master != null) {
            host = master;
            master2 = master;
        } else {
            host = creatUser;
        }
        if (host != null) {
            GroupUser groupUser = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(host.getUserId());
            user = new UserEntity.Data(groupUser.getUid(), groupUser.getNickname(), groupUser.getHeadimage());
        }
        if (master2 != null) {
            GroupUser groupUser = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(master2.getUserId());
            this.master = new UserEntity.Data(groupUser.getUid(), groupUser.getNickname(), groupUser.getHeadimage());
        }
        //获取并保存每个群成员自己入群方式
        if (userEntity != null) {
            // Join ways are matched by uid. Reply entries with a null uid are skipped, and members
            // missing from the reply are left unchanged.
            for (UserEntity.Data data : userEntity.getData()) {
                for (UserEntity.Data data1 : userList) {
                    if (data.getUid() != null && data.getUid().equals(data1.getUid())) {
                        data1.setInsertGroupWay(data.getInsertGroupWay());
                    }
                }
            }
        }
        // setUsers reads the user and master fields assigned just above, so they must be set
        // before this call.
        setUsers(new UserEntity(userList));
    }

    /**
     * Wires the controls whose listeners do not depend on the rendered group; setGroupInFo
     * attaches the rest on each render.
     */
    private void setListenter() {
        group_delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog baseDialog = new BaseDialog(GroupDetailsActivity.this);
                baseDialog.setTitle("确定退出群聊？");
                baseDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the dialog choice reported as which == 1 continues. It fetches the
                        // member list, whose reply arrives in getGroupUser and decides how the
                        // exit proceeds.
                        if (which == 1) {
                            mvpPresenter.getGroupUser(groupid);
                        }
                    }
                });
                baseDialog.show();
            }
        });
        // Every toggle is sent at once. The reply in nodisturbing re-fetches group info, which
        // redraws the switch from the stored setting.
        nodisturbing_switch.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                mvpPresenter.setGroupNoDisturbing(groupid, isChecked);
            }
        });
        shottime_switch.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                // Turning the timed-group switch on opens the date editor (type 4) with a zero due
                // date instead of saving anything. Turning it off saves type 0 with due date 0
                // directly, and saveGroupType checks the reply.
                if (isChecked) {
                    Intent intent = new Intent(GroupDetailsActivity.this, GroupNameActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("dueDate", 0);
                    intent.putExtra("id", groupid);
                    startActivity(intent);
                } else {
                    mvpPresenter.setGroupType(groupid, 0, 0L);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so edits made in the child editors show up. The
        // loading indicator is hidden by getUsers, by the success path of getGroupInfo or by
        // getFialed.
        super.onResume();
        showLoading();
        mvpPresenter.getGroupInfo(groupid);
    }

    public static void starThis(BaseActivity baseActivity, Intent intent){
        // Stores the caller statically before starting this screen so that exitGroup can close the
        // caller too.
        activity=baseActivity;
        activity.startActivity(intent);
    }

    @Override
    public void getUsers(UserEntity data) {
        // This clears this group's GroupConcernUser rows and then rebuilds them; other groups' rows
        // stay. The master check runs before the creator check, so one user holding both
        // roles is stored as type 2 here. Type 3 is only written by getGroupInfo.
        DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().queryBuilder().where(GroupConcernUserDao.Properties.GroupId.eq(groupid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // Members that are neither master nor creator get their GroupUser refreshed. The nickname
        // comes from the reply; the head image stays the cached one when a row exists and
        // otherwise comes from the reply. Each then gets a type 0 row. Master and creator get no
        // GroupUser write here because getGroupInfo stores those.
        List<UserEntity.Data> data1 = data.getData();
        if (data1 != null) {
            for (int i = 0; i < data1.size(); i++) {
                UserEntity.Data data2 = data1.get(i);
                if (masterUser != null && masterUser.getUid().equals(data2.getUid())) {
                    MyApplication.daoUtil.insertOrUpDateGroupConcernUser(new GroupConcernUser(groupid, data2.getUid(), 2));
                } else if (createUser != null && createUser.getUid().equals(data2.getUid())) {
                    MyApplication.daoUtil.insertOrUpDateGroupConcernUser(new GroupConcernUser(groupid, data2.getUid(), 1));
                } else {
                    GroupUser user = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(data2.getUid());
                    if (user != null) {
                        MyApplication.daoUtil.insertOrUpDateGroupUser(new GroupUser(data2.getNickname(), data2.getUid(), user.getHeadimage()));
                    } else {
                        MyApplication.daoUtil.insertOrUpDateGroupUser(new GroupUser(data2.getNickname(), data2.getUid(), data2.getHeadimg()));
                    }
                    MyApplication.daoUtil.insertOrUpDateGroupConcernUser(new GroupConcernUser(groupid, data2.getUid(), 0));
                }
            }
            // Re-reads the rebuilt rows from the cache and passes the reply so join ways are
            // attached. A reply without a list leaves the grid as it was.
            initRecycler(data);
        }
        hideLoading();
    }

    @Override
    public void exitGroup(BaseEntity baseEntity) {
        // On code "200" the group's cached ListGroup row and all its role rows are removed, then
        // both this screen and the starThis caller are finished. Any other code only shows a toast
        // and keeps the screen open.
        if (baseEntity.getCode().equals("200")) {
            DaoManager.getInstance().getDaoSession().getListGroupDao().deleteByKey(groupid);
            List<GroupConcernUser> users = MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupid);
            for (GroupConcernUser user : users) {
                DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().delete(user);
            }
            Toast.makeText(this, "退出成功", Toast.LENGTH_SHORT).show();
            activity.finish();
            finish();
        } else {
            Toast.makeText(this, "退出失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getGroupInfo(GroupInfoResponse response) {
        // Everything in this block runs only for a "200" reply with data. The member-list request
        // at the end is sent whatever the outcome.
        if (response.getCode().equals("200") && response != null && response.getData() != null) {
                if (response.getData().getGroup() != null){
                    // isHost accepts either master or creator, unlike the master-only check that
                    // setGroupInFo uses for the host panels.
                    if ((response.getData().getGroup().getMaster() != null && response.getData().getGroup().getMaster().getUid().equals(Me.getId())) || (response.getData().getGroup().getCreateUser() != null && response.getData().getGroup().getCreateUser().getUid().equals(Me.getId()))) {
                        isHost = true;
                    }
                }
                // Builds the current user's profile from the reply, keeping a cached head image
                // when a GroupUser row exists; missing fields become empty strings.
                GroupUser user = null;
                if (response.getData().getUser() != null && response.getData().getUser() != null) {
                    user = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(response.getData().getUser().getUid());
                }
                if (user != null) {
                    user = new GroupUser(response.getData().getUser() != null && response.getData().getUser().getNickname() != null ? response.getData().getUser().getNickname() : "",
                            response.getData().getUser() == null ? "" : response.getData().getUser().getUid(),
                            user.getHeadimage());
                } else {
                    user = new GroupUser(response.getData().getUser() != null && response.getData().getUser().getNickname() != null ? response.getData().getUser().getNickname() : "",
                            response.getData().getUser() == null ? "" : response.getData().getUser().getUid(),
                            response.getData().getUser() == null ? "" : response.getData().getUser().getHeadimg());
                }
                // Creator and master follow the same rule: nickname and uid come from the reply,
                // and the head image comes from the cache if present, else from the reply.
                SimpleUser user1 = response.getData().getGroup().getCreateUser();
                GroupUser user2 = null;
                if (response.getData() != null && response.getData().getGroup() != null && user1 != null) {
                    user2 = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(user1.getUid());
                }
                if (user2 != null) {
                    createUser = new GroupUser(user1.getNickname(), user1.getUid(), user2.getHeadimage());//创建人
                } else if (user1 != null) {
                    createUser = new GroupUser(user1.getNickname(), user1.getUid(), user1.getHeadimg());
                }
                //群主信息
                SimpleUser master = response.getData().getGroup().getMaster();
                GroupUser load = master == null ? null : DaoManager.getInstance().getDaoSession().getGroupUserDao().load(master.getUid());
                if (load != null) {
                    masterUser = new GroupUser(master.getNickname(), master.getUid(), load.getHeadimage());
                } else if (master != null) {
                    masterUser = new GroupUser(master.getNickname(), master.getUid(), master.getHeadimg());
                }

                // Adds the "-2" tile when the grid already holds entries, does not yet end with
                // that tile, and the current user is master by either the cached or the replied
                // role. This covers a grid built before the master was known. The role holder
                // (masterUser, else createUser) then moves to the front: with [B, A, -1] and
                // master A, A is found at index 1 and the list becomes [A, B, -1, -2].
                if (dataList != null && dataList.size() > 0 && !dataList.get(dataList.size() - 1).getUid().equals("-2")
                        && ((this.master != null && this.master.getUid().equals(Me.getId())) || (masterUser != null && masterUser.getUid().equals(Me.getId())))) {
                    dataList.add(new UserEntity.Data("-2", "sajkdsa", "86"));
                    GroupUser user3;
                    if (masterUser == null) {
                        user3 = createUser;
                    } else {
                        user3 = masterUser;
                    }
                    Log.d("ccc3", masterUser == null ? "---" : masterUser.toString());
                    if (user3 != null && dataList != null) {
                        int item = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getUid().equals(user3.getUid())) {
                                item = i;
                            }
                        }
                        UserEntity.Data data = dataList.get(item);
                        dataList.remove(item);
                        dataList.add(0, data);
                    }
                    adapter.notifyDataSetChanged();
                }

                // Rebuilds the group row from the reply but carries over the local-only fields
                // from the cached row: background, user count and composed logo. The cached row
                // for groupid must therefore already exist when this runs.
                ChatGroup g = response.getData().getGroup();
                ListGroup listGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(groupid);
                ListGroup group = new ListGroup(g.getId(), g.getName(), g.getLogo(), g.getSlogan(), g.getCreateTime(),
                        g.getNotice(), response.getData()
                        .getUser() == null ? "" : response.getData()
                        .getUser().getGroupNickname(), response.getData()
                        .getUser() == null ? false : response.getData().getUser().isGroupNoDisturbing(), false, g.getMemberCount(), response.getData().getGroup().isJoinValidation(), listGroup.getBackgroud(), g.getUpdateTime(), g.isSave(), g.getDueDate(), g.getType(), g.getQrcodeContent(), g.getQrcodeImage(), listGroup.getUserCount(), listGroup.getLogobit());
                MyApplication.daoUtil.insertOrUpDateListGroup(group);
                MyApplication.daoUtil.insertOrUpDateGroupUser(user);
                if (createUser != null) {
                    MyApplication.daoUtil.insertOrUpDateGroupUser(createUser);
                }
                if (masterUser != null) {
                    MyApplication.daoUtil.insertOrUpDateGroupUser(masterUser);
                }
                // Old role rows are cleared before rewriting. This removes any type 3 row of the
                // group plus the rows the current creator and master uids hold, so each of them
                // ends with only the row written below.
                GroupConcernUser oldMaster = MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupid, 3);
                GroupConcernUser oldCreateUser = createUser == null ? null : MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupid, createUser.getUid());
                GroupConcernUser oldMaster1 = masterUser == null ? null : MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupid, masterUser.getUid());
                if (oldCreateUser != null) {
                    DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().delete(oldCreateUser);
                }

                if (oldMaster1 != null) {
                    DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().delete(oldMaster1);
                }

                if (oldMaster != null) {
                    DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().delete(oldMaster);
                }

                // One user as both creator and master gets a single row of type 3. Otherwise two
                // rows are written, type 1 and type 2 (each only for a group that has that role).
                // setDeteils and initRecycler read type 3 as both roles.
                if (createUser != null && masterUser != null && createUser.getUid().equals(masterUser.getUid())) {
                    DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().insert(new GroupConcernUser(groupid, masterUser.getUid(), 3));
                } else {
                    if (createUser != null) {
                        DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().insert(new GroupConcernUser(groupid, createUser.getUid(), 1));
                    }
                    if (masterUser != null) {
                        DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().insert(new GroupConcernUser(groupid, masterUser.getUid(), 2));
                    }
                }

                // Renders from the cache just written rather than from the reply, so the screen
                // and the cache stay in step.
                setDeteils();
                hideLoading();
        }
        mvpPresenter.getUsers(groupid);
    }

    /**
     * Renders the screen purely from cached rows by rebuilding a GroupInfoResponse and handing it
     * to setGroupInFo, so the first render in onCreate needs no network. A type 3 row counts as
     * both creator and master. The ChatGroup gets whichever of creator and master resolve to a
     * GroupUser. With neither, or with no cached ListGroup, the group stays null and setGroupInFo
     * only attaches listeners.
     */
    private void setDeteils() {
        GroupConcernUser creatUser = MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupid, 1);
        GroupConcernUser master = MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupid, 2);
        GroupConcernUser master1 = MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupid, 3);
        if (master1 != null) {
            master = master1;
            creatUser = master1;
        }
        GroupUser userCreate = null;
        GroupUser userMaster = null;
        if (creatUser != null) {
            userCreate = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(creatUser.getUserId());
        }
        if (master != null) {
            userMaster = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(master.getUserId());
        }

        // The current user's cached profile. Without it, only the group nickname is kept and
        // do-not-disturb reads as false.
        GroupUser user2 = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(Me.getId());
        listGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(groupid);
        GroupInfoResponse.Data.GroupUser responseUser = null;
        ChatGroup responseGroup = null;
        if (listGroup != null) {
            if (user2 != null) {
                responseUser = new GroupInfoResponse.Data.GroupUser(listGroup.getNickName(), user2.getHeadimage(),
                        user2.getUid(), user2.getNickname(), listGroup.getGroupNoDisturbing());
            } else {
                responseUser = new GroupInfoResponse.Data.GroupUser(listGroup.getNickName(), null, null, null, false);
            }
            if (userCreate != null && userMaster != null) {
                responseGroup = new ChatGroup(listGroup.getGroupId(), null, listGroup.getJoinValidation(),
                        listGroup.getName(), listGroup.getLogo(), listGroup.getSlogan(),
                        listGroup.getNotice(), new SimpleUser(userCreate.getUid(), userCreate.getNickname(), userCreate.getHeadimage()),
                        new SimpleUser(userMaster.getUid(), userMaster.getNickname(), userMaster.getHeadimage()),
                        listGroup.getCreateTime(),
                        listGroup.getUpdateTime(), listGroup.getIsSave(), listGroup.getDueDate(),
                        listGroup.getType(), listGroup.getQrcodeContent(), listGroup.getQrcodeImage());
            } else if (userMaster != null) {
                responseGroup = new ChatGroup(listGroup.getGroupId(), null, listGroup.getJoinValidation(),
                        listGroup.getName(), listGroup.getLogo(), listGroup.getSlogan(),
                        listGroup.getNotice(), null, new SimpleUser(userMaster.getUid(), userMaster.getNickname(), userMaster.getHeadimage()),
                        listGroup.getCreateTime(),
                        listGroup.getUpdateTime(), listGroup.getIsSave(), listGroup.getDueDate(),
                        listGroup.getType(), listGroup.getQrcodeContent(), listGroup.getQrcodeImage());
            } else if (userCreate != null) {
                responseGroup = new ChatGroup(listGroup.getGroupId(), null, listGroup.getJoinValidation(),
                        listGroup.getName(), listGroup.getLogo(), listGroup.getSlogan(),
                        listGroup.getNotice(), new SimpleUser(userCreate.getUid(), userCreate.getNickname(), userCreate.getHeadimage()),
                        null, listGroup.getCreateTime(),
                        listGroup.getUpdateTime(), listGroup.getIsSave(), listGroup.getDueDate(),
                        listGroup.getType(), listGroup.getQrcodeContent(), listGroup.getQrcodeImage());
            }

        }
        GroupInfoResponse.Data data = new GroupInfoResponse.Data();
        data.setUser(responseUser);
        data.setGroup(responseGroup);
        GroupInfoResponse group = new GroupInfoResponse();
        group.setData(data);
        setGroupInFo(group);
    }

    /**
     * The listeners capture this response, so taps use the data that was last rendered. Each call
     * replaces the previous listeners. With no group data the fields are left alone, but the
     * listeners are still attached; those that read the group (or its master) do nothing without it.
     */
    public void setGroupInFo(GroupInfoResponse response) {
        if (response.getData() != null && response.getData().getGroup() != null) {
            name_text.setText(response.getData().getGroup().getName() == null ? "" : response.getData().getGroup().getName());
            MyApplication.imageUtils.loadCircle(response.getData().getGroup().getLogo(), group_head_img);
            if (response.getData().getGroup().getNotice() == null || response.getData().getGroup().getNotice().equals("")) {
                notice_text.setVisibility(View.GONE);
            } else {
                notice_text.setVisibility(View.VISIBLE);
                notice_text.setText(response.getData().getGroup().getNotice());
            }
            //判断自己是否是群主，是的话设置有群主相关权限
            if (response.getData().getGroup().getMaster() != null && response.getData().getGroup().getMaster().getUid().equals(Me.getId())) {
                // The host panels follow the master role only; a creator who is not master does
                // not see them.
                host_lin.setVisibility(View.VISIBLE);
                date_lin.setVisibility(View.VISIBLE);
            } else {
                host_lin.setVisibility(View.GONE);
                date_lin.setVisibility(View.GONE);
            }
            if (response.getData().getGroup().isJoinValidation()) {
                togrouphost_switch.setChecked(true);
            } else {
                togrouphost_switch.setChecked(false);
            }
            // Kept for the expiry editor opened from expire_rel.
            dueDate = response.getData().getGroup().getDueDate();
            // The type check runs twice and the second pass wins. The expiry text ends as
            // DateUtil.getData of the due date, or empty for type 0, which the expire_rel toast
            // treats as not a timed group.
            if (response.getData().getGroup().getType() == 0) {
                shottime_switch.setChecked(false);
            } else {
                shottime_switch.setChecked(true);
                expire_text.setText(DateUtil.getData1(response.getData().getGroup().getDueDate()));
            }
            personname_text.setText(response.getData().getUser().getGroupNickname());
            if (response.getData().getGroup().getType() == 0) {
                shottime_switch.setChecked(false);
                expire_text.setText("");
            } else {
                shottime_switch.setChecked(true);
                expire_text.setText(DateUtil.getData(response.getData().getGroup().getDueDate()));
            }
            // The group nickname is shown as empty text when unset.
            personname_text.setText(response.getData().getUser().getGroupNickname() == null ? "" : response.getData().getUser().getGroupNickname());
            nodisturbing_switch.setChecked(response.getData().getUser().isGroupNoDisturbing());
        }

        // The reply lands in setJoinValidation, which re-fetches group info.
        togrouphost_switch.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                mvpPresenter.setJoinValidation(groupid, isChecked);
            }
        });

        chatcontent_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupDetailsActivity.this, GroupQuaryMessageActivity.class);
                intent.putExtra("groupid", groupid);
                startActivity(intent);
            }
        });

        name_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renaming is allowed for the master or creator from the last getGroupInfo reply;
                // anyone else gets a toast. Editor type codes used on this screen are 1 for name,
                // 2 for group nickname, 3 for notice, 4 for due date and 8 for logo.
                if ((masterUser != null && masterUser.getUid().equals(Me.getId())) || (createUser != null && createUser.getUid().equals(Me.getId())) ){
                    Intent intent = new Intent(GroupDetailsActivity.this, GroupNameActivity.class);
                    intent.putExtra("groupid", groupid);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", groupid);
                    intent.putExtra("groupname", response.getData().getGroup().getName() == null ? "" : response.getData().getGroup().getName());
                    startActivity(intent);
                }else {
                    Toast.makeText(GroupDetailsActivity.this,"您不是管理员，无权操作",Toast.LENGTH_SHORT).show();
                }

            }
        });
        twocode_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response.getData().getGroup() == null) {
                    return;
                }
                Intent intent=new Intent(GroupDetailsActivity.this, QrCodeActivity.class);
                intent.putExtra("intentType", 2);
                intent.putExtra("group_name",response.getData()
                        .getGroup().getName() == null ? "" : response.getData()
                        .getGroup().getName());//顶部名字
                intent.putExtra("group_id", groupid);//扫一扫id
                intent.putExtra("qrcode_type",0);
                intent.putExtra("grouplogo",response.getData()
                        .getGroup().getLogo() == null ? "" : response.getData()
                        .getGroup().getLogo());//头像
                startActivity(intent);
            }
        });
        notice_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response.getData().getGroup() == null || response.getData().getGroup().getMaster() == null) {
                    return;
                }
                Intent intent = new Intent(GroupDetailsActivity.this, GroupNameActivity.class);
                // Passes the master's name, the master's head image and the group's creation time.
                // The master's uid goes under the key group_id, and the group id itself goes under
                // id.
                intent.putExtra("type", 3);
                intent.putExtra("group_host_name", response.getData().getGroup().getMaster().getNickname() == null ? "" : response.getData().getGroup().getMaster().getNickname());
                intent.putExtra("group_host_img", response.getData().getGroup().getMaster().getHeadimg() == null ? "" : response.getData().getGroup().getMaster().getHeadimg());
                intent.putExtra("group_host_time", response.getData().getGroup().getCreateTime());
                intent.putExtra("group_id", response.getData().getGroup().getMaster().getUid() == null ? "" : response.getData().getGroup().getMaster().getUid());
                intent.putExtra("group_notice", response.getData().getGroup().getNotice() == null ? "" : response.getData().getGroup().getNotice());
                intent.putExtra("id", groupid);
                startActivity(intent);
            }
        });
        personname_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response.getData().getUser() == null) {
                    return;
                }
                Intent intent = new Intent(GroupDetailsActivity.this, GroupNameActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("nickname", response.getData().getUser().getGroupNickname() == null ? "" : response.getData().getUser().getGroupNickname());
                intent.putExtra("id", groupid);
                startActivity(intent);
            }
        });
        chatbackground_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupDetailsActivity.this, SetChatBackGroundActivity.class);
                // The background screen receives the group id under the key userid, with type 1.
                intent.putExtra("userid", groupid);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        group_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response.getData().getGroup() == null || response.getData().getGroup().getMaster() == null) {
                    return;
                }
                Intent intent = new Intent(GroupDetailsActivity.this, GroupNameActivity.class);
                intent.putExtra("type", 8);
                intent.putExtra("id", groupid);
                intent.putExtra("masterId", response.getData().getGroup().getMaster().getUid());
                intent.putExtra("logo", response.getData().getGroup().getLogo());
                startActivity(intent);
            }
        });
        expire_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response.getData().getGroup() == null) {
                    return;
                }
                // Timed groups open the date editor with the stored dueDate; a type 0 group only
                // gets a toast.
                if (response.getData().getGroup().getType() == 0) {
                    Toast.makeText(GroupDetailsActivity.this, "本群还不是临时群，所有没有到期日", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(GroupDetailsActivity.this, GroupNameActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("dueDate", dueDate);
                    intent.putExtra("id", groupid);
                    startActivity(intent);
                }
            }
        });
        makeover_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the member screen with type 3, passing the cached master.
                Intent intent = new Intent(GroupDetailsActivity.this, AddMemberActivity.class);
                intent.putExtra("user", master);
                intent.putExtra("type", 3);
                intent.putExtra("groupid", groupid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void saveGroupType(SaveGroupEntity saveGroupEntity) {
        // Compares the saved type with the switch. On a mismatch, such as the switch off while the
        // reply still says type 1, it shows a failure toast and sets the switch back to the
        // reply's type. A match re-fetches group info.
        if ((saveGroupEntity.getData().getType() == 1 && !shottime_switch.isChecked()) || (saveGroupEntity.getData().getType() == 0 && shottime_switch.isChecked())) {
            Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
            if (saveGroupEntity.getData().getType() == 0) {
                shottime_switch.setChecked(false);
            } else {
                shottime_switch.setChecked(true);
            }
        } else {
            mvpPresenter.getGroupInfo(groupid);
        }
    }

    @Override
    public void nodisturbing(NoDisturbingEntity baseEntity) {
        if (!baseEntity.getCode().equals("200")) {
            Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
        }
        // Re-fetches in both cases, so after a failure the switch is redrawn from the re-fetched
        // state.
        mvpPresenter.getGroupInfo(groupid);
    }

    @Override
    public void getFialed(String error) {
        // Only clears the loading indicator; the screen keeps what it showed.
        hideLoading();
    }

    @Override
    public void setJoinValidation(GroupListEntity entity) {
        mvpPresenter.getGroupInfo(groupid);
    }

    /**
     * Tells setGroupLogo what a logo upload was for. A value of 1 is the exit flow, which then
     * leaves the group; 2 is a picked album photo, which re-fetches group info. With 0 the reply
     * only hides the loader.
     */
    private int logo = 0;

    @Override
    public void getGroupUser(UserEntity userEntity) {
        List<String> imgList = new ArrayList<>();
        List<UserEntity.Data> data = userEntity.getData();
        // With one member or none, the group is left at once. Otherwise the others' head images
        // are collected so a new logo can be built before leaving.
        if (data.size() <= 1) {
            mvpPresenter.exitGroup(groupid);
        } else {
            for (UserEntity.Data data1 : data) {
                // Compared by uid, so every entry of the current user is excluded.
                if (!data1.getUid().equals(Me.getId())) {
                    imgList.add(data1.getHeadimg());
                }
            }
            ListGroup group = DaoManager.getInstance().getDaoSession().getListGroupDao().load(groupid);
            // The logo is composed from the others' head images; the setGroupLogo reply then
            // calls exitGroup.
            logo = 1;
            refreshGroupLogo(imgList, group);
        }
    }

    /**
     * Size each head image is decoded to for the composite logo.
     */
    int DEFAULT_IMG_WIDTH = 500;
    int DEFAULT_IMG_HEIGHT = 500;

    public void refreshGroupLogo(List<String> imgList, ListGroup group1) {
        // Glide's get() blocks, so loading runs on a new thread. An IOException still leaves the
        // group, just without the new logo.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    getHeadImgs(imgList, group1);
                } catch (IOException e) {
                    mvpPresenter.exitGroup(groupid);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void getHeadImgs(List<String> imgList, ListGroup group1) throws IOException {
        // Loads at most the first 10 images: 14 others give 10 bitmaps, and 3 give 3. Any failed
        // load leaves the group at once without a logo.
        if (imgList.size() > 0) {
            List<Bitmap> bitmapList = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                if (i < imgList.size()) {
                    try {
                        Bitmap bitmap = Glide.with(mContext).asBitmap().load(imgList.get(i)).into(DEFAULT_IMG_WIDTH, DEFAULT_IMG_HEIGHT).get();
                        bitmapList.add(bitmap);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        mvpPresenter.exitGroup(groupid);
                        return;
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        mvpPresenter.exitGroup(groupid);
                        return;
                    }
                }

            }
            // GroupLogoUtils composes the bitmaps at size 500. Its logobit is sent with the group
            // id, and the reply arrives in setGroupLogo.
            ListGroup listGroup = GroupLogoUtils.setGroupLogobit(mContext, group1, bitmapList, 500, null);
            mvpPresenter.sendImageMsg(listGroup.getLogobit(),listGroup.getGroupId());
        }
    }

    @Override
    public void setGroupLogo(CreateGroupEntity baseEntity) {
        // hideLoading runs for every value of logo, including 0.
        if (logo == 1) {
            mvpPresenter.exitGroup(groupid);
        } else if (logo == 2) {
            mvpPresenter.getGroupInfo(groupid);
        }
        hideLoading();
    }

    public void setUsers(UserEntity entity) {
        // Rebuilds dataList in place. Entries with the host's uid come first, then the rest in
        // reply order; with no host, the reply order is kept.
        dataList.clear();
        if (user == null) {
            dataList.addAll(entity.getData());
        } else {
            for (UserEntity.Data data : entity.getData()) {
                if (data.getUid().equals(user.getUid())) {
                    dataList.add(data);
                }
            }
            for (int i = 0; i < entity.getData().size(); i++) {
                if (!entity.getData().get(i).getUid().equals(user.getUid())) {
                    dataList.add(entity.getData().get(i));
                }
            }
        }

        // dataList is initialised at declaration and only ever cleared, so this check always
        // passes. Because "-1" was just appended, the last-entry check below passes as well.
        if (dataList != null) {
            dataList.add(new UserEntity.Data("-1", "sajkdsa", "85"));

            if (dataList != null && dataList.size() > 0 && !dataList.get(dataList.size() - 1).getUid().equals("-2")) {
                // The "-2" tile is only for the master, judged by the cached master or the replied
                // masterUser.
                if ((master != null && master.getUid().equals(Me.getId())) || (masterUser != null && masterUser.getUid().equals(Me.getId()))) {
                    dataList.add(new UserEntity.Data("-2", "sajkdsa", "86"));
                }
                // The replied role holder then moves to the front, ahead of the host placed above.
                // With user A, masterUser C and [A, B, C, -1], C is found at index 2 and the list
                // becomes [C, A, B, -1]. With no match the index stays 0 and nothing moves.
                GroupUser user3;
                if (masterUser == null) {
                    user3 = createUser;
                } else {
                    user3 = masterUser;
                }
                Log.d("ccc3", masterUser == null ? "---" : masterUser.toString());
                if (user3 != null && dataList != null) {
                    int item = 0;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getUid().equals(user3.getUid())) {
                            item = i;
                        }
                    }
                    UserEntity.Data data = dataList.get(item);
                    dataList.remove(item);
                    dataList.add(0, data);
                }
                adapter.notifyDataSetChanged();
            }

            // Re-registered on each rebuild and reads dataList at click time. "-1" opens the
            // member screen with type 1, "-2" opens it with type 2, and any other entry opens that
            // member's profile.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (dataList.get(position).getUid().equals("-1")) {
                        Intent intent = new Intent(GroupDetailsActivity.this, AddMemberActivity.class);
                        intent.putExtra("user", master);
                        intent.putExtra("type", 1);
                        intent.putExtra("groupid", groupid);
                        startActivity(intent);
                    } else if (dataList.get(position).getUid().equals("-2")) {
                        Intent intent = new Intent(GroupDetailsActivity.this, AddMemberActivity.class);
                        intent.putExtra("user", master);
                        intent.putExtra("type", 2);
                        intent.putExtra("groupid", groupid);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(GroupDetailsActivity.this, GroupPersonActivity.class);
                        // Passes the entry, its uid, isHost and the join way that initRecycler
                        // copied from the member reply.
                        intent.putExtra("user", (Serializable) dataList.get(position));
                        intent.putExtra("userId", dataList.get(position).getUid());
                        intent.putExtra("isHost", isHost);
                        //判断是否好友
                        List<User> users = MyApplication.daoUtil.quaryUsers(3);
                        // The relation is passed as type: 3 for the current user, 1 when the uid
                        // is among the cached users of the queried kind, otherwise 2.
                        int type = 2;
                        if (dataList.get(position).getUid().equals(Me.getId())) {
                            type = 3;//判断是否是自己
                        } else {
                            for (User user : users) {
                                if (user.getUid().equals(dataList.get(position).getUid())) {
                                    type = 1;
                                }
                            }
                        }
                        intent.putExtra("joinWay",dataList.get(position).getInsertGroupWay());
                        intent.putExtra("type", type);
                        intent.putExtra("groupid", groupid);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Opens the album picker for a single photo without the camera button; the result returns to
     * onActivityResult under request code 101.
     */
    private void initChoosePhoto() {
        // 参数说明：
        // 上下文、是否显示相机按钮、[配置好，用来加载图片的] 类实例、授权
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.dh.journey.file.provider")
                .setCount(1)
                .start(101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uploads the first picked photo with logo set to 2, so the setGroupLogo reply refreshes
        // the group instead of leaving it.
        if (RESULT_OK == resultCode && requestCode == 101) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            showLoading();
            logo = 2;
            mvpPresenter.sendImageMsg(resultPhotos.get(0).path,groupid);
        }

    }
}
