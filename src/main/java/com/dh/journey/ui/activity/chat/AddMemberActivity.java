/*
 * Shows the user's friends or a group's members in a pinyin-sorted, searchable list and acts on
 * the rows the user ticks, based on the integer "type" extra. Depending on that extra, the commit
 * button creates a group or opens a private chat, invites or removes group members, hands over
 * group ownership, or posts the selection on RxFlowableBus. onCreate reads the extras for the
 * chosen type, initView asks the presenter for group members or friends, and the view callbacks
 * pass the data through initData into setAdapter or setGroupAdapter. Row taps flip the isFlage
 * flag on entries of the shared list, and the commit handler rebuilds the selection from it. The
 * selection is kept in params or params1 so the presenter's success callbacks can write matching
 * local database rows, and isClicking blocks double submission while a request is pending.
 */
package com.dh.journey.ui.activity.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.glideengine.GlideEngine;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.CreateGroupEntity;
import com.dh.journey.model.chat.FriendListEntity;
import com.dh.journey.model.chat.FriendParams;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.chat.SaveGroupEntity;
import com.dh.journey.model.entity.primsg.InviteGroupResponse;
import com.dh.journey.model.greendao.GroupConcernUser;
import com.dh.journey.model.greendao.GroupUser;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.model.greendao.User;
import com.dh.journey.model.rxjava.RxClusterEntity;
import com.dh.journey.presenter.chat.AddMemberPresenter;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.adapter.MemberSortAdapter;
import com.dh.journey.ui.contact.AddPinyinComparator;
import com.dh.journey.ui.contact.CharacterParser;
import com.dh.journey.ui.contact.SideBar;
import com.dh.journey.util.GroupLogoUtils;
import com.dh.journey.util.PinyinUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.chat.AddMemberView;
import com.dh.journey.widget.BaseDialog;
import com.dh.journey.widget.chat.AddMemberEdit;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Mode codes as handled below: 0 create a group (or a private chat when one friend is picked), 1
 * invite friends into groupId, 2 remove members, 3 transfer ownership, 4 pick friends for event
 * tag 120, 5 add friends to a cluster, 6 pick exactly one friend for cardRxTag.
 */
public class AddMemberActivity extends BaseMvpActivity<AddMemberPresenter> implements AddMemberView {

    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.member_edit)
    AddMemberEdit member_edit;
    @BindView(R.id.dialog)
    TextView mDialog;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.text_commit)
    TextView text_commit;
    @BindView(R.id.root_lin)
    LinearLayout root;


    /**
     * Request code for the EasyPhotos album picker result.
     */
    public static final int REQUEST_CODE_CHOOSE_PHOTO = 101;
    /**
     * Request code for GroupNameActivity, whose result carries the "dueDate" used to create a
     * timed group.
     */
    public static final int REQUEST_CODE_CHOOSE_DATE = 102;

    /**
     * Mode read from the "type" extra (default 0). It decides the title, the data source, which
     * rows are disabled, single or multi selection, and the commit action.
     */
    private int type;
    /**
     * When this is 2, a successful group creation also opens GroupDetailsActivity for the new
     * group.
     */
    private int tage;
    /**
     * clusterType and clusterId are read only in mode 5 and are copied into the posted
     * RxClusterEntity.
     */
    private int clusterType;
    private String groupId;
    private String clusterId;
    /**
     * uidcard and cardRxTag are read only in mode 6: the friend with id uidcard is disabled, and
     * the pick is posted under cardRxTag.
     */
    private String uidcard;
    private String cardRxTag;
    private UserEntity.Data user;
    /**
     * Full data set behind the list, sorted in place by initData. Entries are mutated: isFlage
     * marks selection and a friend id of "-1" marks a row that cannot be picked. Selection
     * builders read this list, not shownList, so ticked rows hidden by the search filter still
     * count.
     */
    private List<FriendListEntity.DataBean> list;
    /**
     * Rows currently in the adapter. Click positions index into this list and are mapped back to
     * list.
     */
    private List<FriendListEntity.DataBean> shownList; //当前列表显示的数据，顺序与显示一致
    private FriendListEntity.DataBean master;
    private CharacterParser characterParser;
    /**
     * Rebuilt on each getGroupName call. getCreateGroup and getCreateGroupTime read it for the
     * member count and member rows, so it must still hold the selection sent with the request.
     */
    private ArrayList<FriendParams> params; //存储选中的好友
    /**
     * Rebuilt by getGroupNameUsers. The invite and kick success callbacks iterate it to update
     * local membership rows.
     */
    private List<UserEntity.Data> params1; //邀请或删减成员时用
    private AddPinyinComparator pinyinComparator;
    /**
     * Set true by the invite and kick responses and reset to false in getGroupUser.
     */
    private boolean aBoolean = false; /*用于判断当前群聊列表随机头像是否更新*/
    /**
     * False while a create, invite, kick or ownership request is pending. Failure paths set it
     * back to true so the button works again.
     */
    private boolean isClicking = true;
    private String groupName;
    /**
     * Current group members. In mode 1 it is stored before the friend list loads so initData can
     * disable friends already in the group.
     */
    private FriendListEntity groupUser;
    private MemberSortAdapter adapter;
    /**
     * Ids parsed from the comma-separated "userId" extra in mode 5. For example, "a,b" gives
     * {"a","b"}, and both friends are disabled.
     */
    private String[] userIds;

    @OnClick(R.id.back_icon)
    void clickBack() {
        finish();
    }

    @Override
    protected AddMemberPresenter createPresenter() {
        return new AddMemberPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmember);
        // Extras are read before initView because initView starts loading, and initData then needs
        // groupId, getUidList, userIds or uidcard.
        type = getIntent().getIntExtra("type", 0);
        tage = getIntent().getIntExtra("tage", 0);
        if (type == 4) {
            getUidList = getIntent().getStringArrayListExtra("sendUidList");
        } else if (type == 5) {
            String userId = getIntent().getStringExtra("userId");
            clusterType = getIntent().getIntExtra("clusterType", -1);
            clusterId = getIntent().getStringExtra("clusterId");
            if (userId != null) {
                userIds = userId.split(",");
            }
        } else if (type == 6) {
            uidcard = getIntent().getStringExtra("uidcard");
            cardRxTag = getIntent().getStringExtra("cardRxTag");
        } else {
            groupId = getIntent().getStringExtra("groupid");
            user = (UserEntity.Data) getIntent().getSerializableExtra("user");
        }
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        member_edit.setCursor(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        member_edit.setCursor(false);
    }

    /**
     * Connects the search box to filterContactsData and sets up the commit button. The button
     * handler decides on a selection size rule and then branches on type.
     */
    private void setListener() {    /*对搜索框添加文字改变事件*/
        member_edit.setListener(new AddMemberEdit.Listener() {
            @Override
            public void addTextChangeListener(String inputText) {
                filterContactsData(inputText);
            }
        });

        /*右上角的确认按钮*/
        //集合的组员大于2人时可以拉群
        text_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getGroupName puts the current user first except in modes 5 and 6, so a size of 1
                // means no friend is ticked. Mode 6 has no such entry, so only size 0 counts as
                // empty there. Mode 5 also has no self entry, so one ticked friend lands in this
                // branch.
                if (getGroupName() == null || (type != 6 && getGroupName().size() <= 1) || (type == 6 && getGroupName().size() < 1)) {//未选中
                    // Mode 5 with exactly one friend ticked shows a "save as label" dialog. The
                    // cluster entity is posted and the screen closed only when the dialog reports
                    // which == 1.
                    if (getGroupName() != null && getGroupName().size() > 0 && type == 5) {//聚类添加成员
                        BaseDialog baseDialog = new BaseDialog(AddMemberActivity.this);
                        baseDialog.setTitle("是否存为标签？");
                        baseDialog.setCancle("忽略");
                        baseDialog.setCommit("存为标签");
                        baseDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 1) {
                                    //存为标签的动作
                                    RxClusterEntity entity = new RxClusterEntity();
                                    entity.setType(clusterType);
                                    entity.setFriendParams(getGroupName());
                                    entity.setGroupId(clusterId);
                                    RxFlowableBus.getInstance().post("cluster", entity);
                                    AddMemberActivity.this.finish();
                                }
                            }
                        });
                        baseDialog.show();
                    } else {
                        Toast.makeText(AddMemberActivity.this, "您还未选中好友", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // Joins every member nickname with "丶" and then drops the trailing separator.
                    // For example, members A, B and C give "A丶B丶C丶", which becomes "A丶B丶C". The
                    // list is non-empty here, so the substring cannot underflow.
                    groupName = "";
                    /*创建群聊List取名*/
                    for (int i = 0; i < getGroupName().size(); i++) {
                        /*将所有群成员名字拼接*/
                        groupName += getGroupName().get(i).getNickname() + "丶";
                    }
                    groupName = groupName.substring(0, groupName.length() - 1);
                    if (type == 0) {
                        if (isClicking) {
                            isClicking = false;
                            // Size 2 means the current user plus one friend. Index 1 is that
                            // friend, and a private chat is opened instead of creating a group.
                            // The friend's head image and name are taken from the local User row
                            // when one exists, preferring the remark name.
                            if (getGroupName().size() < 3) {   //建群时 组员小于2人不可以建群
                                // The intent is built from the second-to-last activity recorded in
                                // ActivityCollector, and details are started from that same slot.
                                Intent intent = new Intent(ActivityCollector.getActivity(ActivityCollector.activitys.size() - 2), PersonalChatActivity.class);
                                FriendParams params = getGroupName().get(1);
                                User user = DaoUtils.getUserManager().getUserById(params.getUid());
                                if (user != null) {
                                    params.setHeadimg(user.getHeadimage());
                                    if (!TextUtils.isEmpty(user.getRemarkName())) {
                                        params.setNickname(user.getRemarkName());
                                    } else {
                                        params.setNickname(user.getNickname());
                                    }
                                }
                                intent.putExtra("uid", params.getUid());
                                intent.putExtra("headImage", params.getHeadimg());
                                intent.putExtra("nickname", params.getNickname());
                                // Finishes and removes the second-to-last recorded activity
                                // repeatedly until that slot holds a DhChatActivity. The loop has
                                // no other exit, so such an activity must be recorded below this
                                // screen.
                                do {
                                    if (ActivityCollector.getActivity(ActivityCollector.activitys.size() - 2).getClass() == DhChatActivity.class) {
                                        break;
                                    } else {
                                        ActivityCollector.getActivity(ActivityCollector.activitys.size() - 2).finish();
                                        ActivityCollector.removeActivity(ActivityCollector.getActivity(ActivityCollector.activitys.size() - 2));
                                    }
                                } while (true);

                                GroupDetailsActivity.starThis(ActivityCollector.getActivity(ActivityCollector.activitys.size() - 2), intent);
                                finish();
                            } else {
                                // With createType 0, the group is created at once with the members
                                // as JSON. Otherwise GroupNameActivity (type 7) supplies a date,
                                // and onActivityResult creates a timed group using the groupName
                                // built above. Nothing is pending yet, so isClicking is restored
                                // immediately.
                                if (getIntent().getIntExtra("createType", 0) == 0) {
                                    mvpPresenter.createGroup(new Gson().toJson(getGroupName()), Me.getName(), Me.getHeadimage(), Me.getHeadimage(), groupName, "  ");
                                } else {
                                    Intent intent = new Intent(AddMemberActivity.this, GroupNameActivity.class);
                                    intent.putExtra("type", 7);
                                    startActivityForResult(intent, REQUEST_CODE_CHOOSE_DATE);
                                    isClicking = true;
                                }
                            }
                        }
                    } else if (type == 1) {
                        if (isClicking) {
                            isClicking = false;
                            // getGroupNameUsers also refills params1, which inviteInfoGroupSuccess
                            // later reads.
                            mvpPresenter.inviteInfoGroup(groupId, Me.getName(), Me.getHeadimage(), new Gson().toJson(getGroupNameUsers()), 1);
                        }
                    } else if (type == 2) {
                        if (isClicking) {
                            isClicking = false;
                            mvpPresenter.kickGroups(groupId, Me.getName(), Me.getHeadimage(), new Gson().toJson(getGroupNameUsers()));
                        }
                    } else if (type == 3) {
                        if (isClicking) {
                            isClicking = false;
                            // The chosen member is kept in master because ownership moves in two
                            // steps: the group logo request goes first, and its setGroupLogo
                            // callback then calls setMaster with master.
                            master = getCheckGroupName();
                            if (master != null) {
                                mvpPresenter.setGroupLogo(groupId, master.getHeadPortrait());
                            } else {
                                isClicking = true;
                                Toast.makeText(AddMemberActivity.this, "选择人员有误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (type == 4) {
                        // Mode 4 sends no request. It posts the ticked users under integer tag 120
                        // and closes.
                        member_edit.setEnabled(false);
                        RxFlowableBus.getInstance().post(120, getGroupNameUsers());
                        finish();
                    } else if (type == 5) {
                        // Mode 5 with two or more friends ticked posts the cluster entity
                        // directly, without the dialog.
                        RxClusterEntity entity = new RxClusterEntity();
                        entity.setType(clusterType);
                        entity.setFriendParams(getGroupName());
                        entity.setGroupId(clusterId);
                        RxFlowableBus.getInstance().post("cluster", entity);
                        finish();
                    } else if (type == 6) {
                        // Mode 6 posts the one-element FriendParams list for the single picked
                        // friend.
                        RxFlowableBus.getInstance().post(cardRxTag, getGroupName());
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Friend ids from "sendUidList" in mode 4. initData disables rows whose id matches one of
     * them.
     */
    private List<String> getUidList = new ArrayList<>();

    /**
     * Returns null when nothing is loaded. Otherwise it returns the current user (except in modes
     * 5 and 6) followed by every ticked entry in list order. For example, with friend B ticked in
     * mode 0 the result is [me, B]. Each call replaces params.
     */
    private ArrayList<FriendParams> getGroupName() {
        params = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return null;
        }
        if (type != 5 && type != 6) {
            params.add(new FriendParams(Me.getId(), Me.getName(), Me.getHeadimage()));
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFlage()) {
                params.add(new FriendParams(list.get(i).getFriendUserId(), list.get(i).getUserName(), list.get(i).getHeadPortrait(),
                        list.get(i).getAddWay(), list.get(i).getMobile(), list.get(i).getRemarkName()));
            }
        }
        return params;
    }


    /**
     * Modes 1, 2 and 3 load group members first. getGroupUser then shows them directly (modes 2
     * and 3) or stores them and loads friends (mode 1). All other modes load the friend list
     * straight away.
     */
    private void initView() {
        if (type == 2) {
            text_title.setText("删减成员");
        } else if (type == 3) {
            text_title.setText("群主转让");
        } else {
            text_title.setText("选择好友");
        }
        text_commit.setBackgroundResource(R.mipmap.top_commit);

        /*①② 使用characterParser（汉字转换成拼音）、PinyinComparator（根据拼音来排列listvidw） 、获取列表后通过SideBar的回调对数据根据拼音来排列，SortAdapter（适配器）*/
        /*汉字转换成拼音的类*/
        characterParser = CharacterParser.getInstance();
        /*根据拼音来排列listview里面的数据类*/
        pinyinComparator = new AddPinyinComparator();
        /*设置右侧SideBar的提示框*/
        sidrbar.setTextView(mDialog);
        if (type == 2 || type == 1 || type == 3) {
            mvpPresenter.getGroupUser(groupId);
        } else {
            mvpPresenter.getFriendList();
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterContactsData(String filterStr) {
        if (list == null || adapter == null) {
            return;
        }
        List<FriendListEntity.DataBean> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // Here the filter result is the list itself, so the sort below reorders list in place.
            filterDateList = list;
        } else {
            filterDateList.clear();
            for (FriendListEntity.DataBean info : list) {
                String name = info.getUserName();
                if (StringUtils.isEmpty(name)) {
                    continue;
                }
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(info);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // shownList must match the adapter's contents, or the click handlers would map taps to the
        // wrong entries.
        shownList = filterDateList;
        adapter.updateListView(filterDateList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled. A cancelled date pick leaves the selection in
        // place and creates nothing.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                ArrayList resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                showLoading();
                for (int i = 0; i < resultPhotos.size(); i++) {

                }
            } else if (requestCode == REQUEST_CODE_CHOOSE_DATE) {
                // A dueDate of 0 (missing extra) or below shows an error snackbar. A positive date
                // creates a timed group from the current selection, and getGroupName refills
                // params for getCreateGroupTime.
                long dueDate = data.getLongExtra("dueDate", 0);
                if (dueDate > 0) {
                    mvpPresenter.createTimeGroup(new Gson().toJson(getGroupName()), Me.getName(), Me.getHeadimage(), "  ", groupName, "  ", dueDate);
                } else {
                    SnackbarUtil.showSnackShort(root, "您选择的时间有误，请重新创建");
                }

            }

        }

    }

    /**
     * Stores newList as both list and shownList, fills sort letters, and sorts it in place, so the
     * returned reference is sorted. It then disables rows by overwriting their friend id with
     * "-1": existing members in mode 1; the current user in modes 0, 2, 3 and 5; getUidList ids in
     * mode 4; userIds in mode 5; uidcard in mode 6. Disabled rows cannot be ticked, so they never
     * reach a selection.
     */
    private List<FriendListEntity.DataBean> initData(List<FriendListEntity.DataBean> newList) {
        list = newList;
        shownList = newList;
        Collections.sort(filledContactsData(), pinyinComparator);
        if (type == 1) {
            for (FriendListEntity.DataBean userEntity : newList) {
                boolean inGroup = false;
                // groupUser must already be set, which getGroupUser does before it requests the
                // friend list in mode 1.
                for (FriendListEntity.DataBean entity : groupUser.getData()) {
                    if (entity.getFriendUserId().equals(userEntity.getFriendUserId())) {
                        inGroup = true;
                    }
                }
                if (inGroup) {//已经在群里面的就设置不可选
                    userEntity.setFriendUserId("-1");
                }
            }
        } else if (type == 2) {
            for (FriendListEntity.DataBean userEntity : newList) {
                if (userEntity.getFriendUserId().equals(Me.getId())) {
                    userEntity.setFriendUserId("-1");
                }
            }
        } else if (type == 3 || type == 0) {
            for (FriendListEntity.DataBean userEntity : newList) {
                if (userEntity.getFriendUserId().equals(Me.getId())) {
                    userEntity.setFriendUserId("-1");
                }
            }
        } else if (type == 4) {
            if (getUidList.size() != 0) {
                for (int num = 0; num < getUidList.size(); num++) {
                    for (FriendListEntity.DataBean userEntity : newList) {
                        if (userEntity.getFriendUserId().equals(getUidList.get(num))) { //定义的getUidList主要用于传递已选中好友的ID 看是否有重合 有点击无效果
                            userEntity.setFriendUserId("-1");
                        }
                    }
                }
            }
        } else if (type == 5) {
            for (FriendListEntity.DataBean userEntity : newList) {
                if (userEntity.getFriendUserId().equals(Me.getId())) {
                    userEntity.setFriendUserId("-1");
                }
            }
            if (userIds != null && userIds.length > 0) {
                for (FriendListEntity.DataBean userEntity : newList) {
                    for (int i = 0; i < userIds.length; i++) {
                        if (userEntity.getFriendUserId().equals(userIds[i])) {
                            userEntity.setFriendUserId("-1");
                        }
                    }
                }
            }
        } else if (type == 6) {
            for (FriendListEntity.DataBean userEntity : newList) {
                if (userEntity.getFriendUserId().equals(uidcard)) {
                    userEntity.setFriendUserId("-1");
                }
            }
        }
        return newList;
    }

    /**
     * Counts failed passes of filledContactsData. The field is never reset, so the limit applies
     * across calls.
     */
    private int pinErroSize = 0;

    /**
     * 为ListView填充数据
     */
    private List<FriendListEntity.DataBean> filledContactsData() {
        // Gives each entry a sort letter. A null user name gets "#". Otherwise the first pinyin
        // letter of the remark name (or of the user name when the remark is null or empty) is
        // uppercased and kept if it is A to Z, and anything else gets "#". For example, a pinyin
        // starting with "w" gives "W", and one starting with "3" gives "#".
        if (list == null || list.size() <= 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            try {
                if (list.get(i).getUserName() == null) {
                    list.get(i).setSortLetters("#");
                } else {
                    // 汉字转换成拼音
                    String pingyin = PinyinUtils.getPinYin(list.get(i).getRemarkName() == null || list.get(i).getRemarkName().equals("") ? list.get(i).getUserName() : list.get(i).getRemarkName());
                    String sortString = pingyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        list.get(i).setSortLetters(sortString.toUpperCase());
                    } else {
                        list.get(i).setSortLetters("#");
                    }
                }
            } catch (Exception e) {
                // When a pass throws, the whole pass is retried recursively and this pass stops.
                // The counter goes 0 to 4 over four failures, so the fifth failure finishes the
                // activity.
                if (pinErroSize > 3) {
                    finish();
                    return list;
                }
                pinErroSize = pinErroSize + 1;
                filledContactsData();
                break;
            }
        }
        return list;
    }

    /**
     * Ticked entries as UserEntity.Data (id, user name, head image). Unlike getGroupName, no self
     * entry is added. It returns null when nothing is loaded and replaces params1.
     */
    private List<UserEntity.Data> getGroupNameUsers() {
        params1 = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFlage() && list.get(i).getFriendUserId() != Me.getId()) {
                params1.add(new UserEntity.Data(list.get(i).getFriendUserId(), list.get(i).getUserName(), list.get(i).getHeadPortrait()));
            }
        }
        return params1;
    }

    /**
     * Returns the first ticked entry in list order. In mode 3, setGroupAdapter lets at most one
     * row be ticked, so this is the chosen new owner, or null when none is ticked.
     */
    private FriendListEntity.DataBean getCheckGroupName() {    /*转让群主时获取选中的成员*/
        if (list == null || list.size() == 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFlage() && list.get(i).getFriendUserId() != Me.getId()) {
                return list.get(i);
            }
        }
        return null;
    }

    @Override
    public void getFriendListSuccess(FriendListEntity entity) {
        // Friend list arrives; it goes straight to the multi-select adapter.
        setAdapter(entity);
    }

    @Override
    public void getGroupUser(FriendListEntity groupUser) {
        // Replaces each member's head portrait with the one stored in the local GroupUser table,
        // when a row exists for that id.
        for (int i = 0; i < groupUser.getData().size(); i++) {
            GroupUser user = DaoManager.getInstance().getDaoSession().getGroupUserDao()
                    .load(groupUser.getData().get(i).getFriendUserId());
            if (user != null) {
                groupUser.getData().get(i).setHeadPortrait(user.getHeadimage());
            }
        }
        if (aBoolean) {
            aBoolean = false;
            List<String> userHeadimg = new ArrayList<>();
            for (FriendListEntity.DataBean data : groupUser.getData()) {
                userHeadimg.add(data.getHeadPortrait());
            }
            ListGroup listGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(groupId);
        }
        // Mode 2 lists members with multi-select and mode 3 with single-select. Mode 1 keeps the
        // members so initData can disable them in the friend list that is loaded next.
        if (type == 2) {
            setAdapter(groupUser);
        } else if (type == 3) {
            setGroupAdapter(groupUser);
        } else {
            this.groupUser = groupUser;
            mvpPresenter.getFriendList();
        }
    }

    @Override
    public void getCreateGroup(CreateGroupEntity createGroupEntity) {
        hideLoading();
        if (createGroupEntity.getCode().equals("200")) {
            GroupListEntity.Bean group1 = createGroupEntity.getData().getGroup();
            ListGroup group = new ListGroup(group1.getId(), group1.getName(), group1.getLogo());
            group.setMemberCount(params.size());
            ListGroup load = DaoManager.getInstance().getDaoSession().getListGroupDao().load(group.getGroupId());
            if (load == null) {
                DaoManager.getInstance().getDaoSession().getListGroupDao().insert(group);
            } else {
                DaoManager.getInstance().getDaoSession().getListGroupDao().update(group);
            }
            List<String> userHeadimg = new ArrayList<>();
            for (FriendParams params : params) {
                //存储参与群聊的人的信息
                GroupUser gr = new GroupUser(params.getNickname(), params.getUid(), params.getHeadimg());
                MyApplication.daoUtil.insertOrUpDateGroupUser(gr);
                GroupConcernUser groupConcernUser = new GroupConcernUser();
                groupConcernUser.setGroupId(createGroupEntity.getData().getGroup().getId());
                userHeadimg.add(params.getHeadimg());
                groupConcernUser.setUserId(params.getUid());

                // The current user is stored as membership type 3 and everyone else as 0.
                // setMaster later looks up these type values.
                if (params.getUid().equals(Me.getId())) {
                    groupConcernUser.setType(3);
                } else {
                    groupConcernUser.setType(0);
                }
                DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().insert(groupConcernUser);
            }
            refreshGroupLogo(userHeadimg, group);
            Toast.makeText(this, "创建成功", Toast.LENGTH_SHORT).show();
            // Opens the new group's details from the activity below this one before closing.
            if (tage == 2) {
                Intent intent = new Intent(ActivityCollector.getActivity(ActivityCollector.activitys.size() - 2), GroupDetailsActivity.class);
                intent.putExtra("groupid", createGroupEntity.getData().getGroup().getId());
                intent.putExtra("type", 2);
                GroupDetailsActivity.starThis(ActivityCollector.getActivity(ActivityCollector.activitys.size() - 2), intent);
            }
            finish();
        } else {
            Toast.makeText(this, createGroupEntity.getMsg(), Toast.LENGTH_SHORT).show();
            isClicking = true;
        }

    }

    /**
     * Glide's blocking get() inside getHeadImgs must not run on the main thread, so the work runs
     * on a new plain thread. IO errors are only printed.
     */
    public void refreshGroupLogo(final List<String> userHeadimg, final ListGroup group) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    getHeadImgs(userHeadimg, group);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Loads at most the first 10 head images at 500x500. For example, 12 members give 10 bitmaps.
     * Images that fail with an interrupt or execution error are left out. The bitmaps are merged
     * by GroupLogoUtils, and the resulting logo is sent for the group id. An empty list does
     * nothing.
     */
    public void getHeadImgs(List<String> imgs, ListGroup listGroup) throws IOException {
        if (imgs.size() > 0) {
            List<Bitmap> imgBitmap = new ArrayList<>();
            for (int i = 0; i < 10 && i < imgs.size(); i++) {
                try {
                    Bitmap bmp = Glide.with(mContext).asBitmap().load(imgs.get(i)).into(500, 500).get();
                    imgBitmap.add(bmp);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            ListGroup group = GroupLogoUtils.setGroupLogobit(mContext, listGroup, imgBitmap, 500, null);
            mvpPresenter.sendImageMsg(group.getLogobit(), group.getGroupId());
        }
    }

    @Override
    public void inviteInfoGroupSuccess(InviteGroupResponse response) {
        // Set before the code check, so it is set on failure as well.
        aBoolean = true; /*群列表里面的头像也要更新*/
        if (response.getCode().equals("200")) {
            // Each invited user in params1 gets a type 0 membership row for groupId.
            for (UserEntity.Data data : params1) {
                GroupConcernUser groupConcernUser = new GroupConcernUser();
                groupConcernUser.setGroupId(groupId);
                groupConcernUser.setUserId(data.getUid());
                groupConcernUser.setType(0);
                MyApplication.daoUtil.insertOrUpDateGroupConcernUser(groupConcernUser);
            }
            Toast.makeText(this, "邀请成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
            isClicking = true;
        }
    }

    @Override
    public void kickGroupsSuccess(InviteGroupResponse response) {
        if (response.getCode().equals("200")) {
            aBoolean = true;
            // Each removed user's membership row for groupId is looked up and deleted.
            for (UserEntity.Data data : params1) {
                GroupConcernUser groupConcernUser = MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupId, data.getUid());
                DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().delete(groupConcernUser);
            }
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
            isClicking = true;
        }
    }

    @Override
    public void getFail(String msg) {
        // Any presenter failure ends loading and unlocks the commit button.
        isClicking = true; /*异常*/
        hideLoading();
    }

    @Override
    public void setMaster(BaseEntity setMaster) {
        if (setMaster.getCode().equals("200")) {
            Toast.makeText(this, "转让成功", Toast.LENGTH_SHORT).show();
            GroupConcernUser groupConcernUsers = MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupId, 2);

            if (groupConcernUsers == null) {
                groupConcernUsers = MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupId, 3);
            }
            if (groupConcernUsers != null) {
                groupConcernUsers.setType(0);
                MyApplication.daoUtil.insertOrUpDateGroupConcernUser(groupConcernUsers);
                GroupConcernUser groupConcernUser = MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupId, master.getFriendUserId());
                groupConcernUser.setType(2);
                MyApplication.daoUtil.insertOrUpDateGroupConcernUser(groupConcernUser);
            }
            finish();
        } else {
            Toast.makeText(this, setMaster.getMsg(), Toast.LENGTH_SHORT).show();
            isClicking = true;
        }
    }

    @Override
    public void setGroupLogo(CreateGroupEntity createGroupEntity) {
        // Reached after the logo request of mode 3 returns. The response body is not inspected,
        // and the ownership request is chained using master.
        if (type == 3) {
            mvpPresenter.setMaster(groupId, master.getUserName(), master.getHeadPortrait(), master.getFriendUserId());
        }
    }

    @Override
    public void getCreateGroupTime(SaveGroupEntity entity) {
        hideLoading();
        if (entity.getCode().equals("200")) {
            SaveGroupEntity.Bean group1 = entity.getData();
            ListGroup group = new ListGroup(group1.getId(), group1.getName(), group1.getLogo());
            group.setMemberCount(params.size());
            DaoManager.getInstance().getDaoSession().getListGroupDao().insert(group);
            List<String> userHeadimg = new ArrayList<>();
            for (FriendParams params : params) {
                //存储参与群聊的人的信息
                GroupUser gr = new GroupUser(params.getNickname(), params.getUid(), params.getHeadimg());
                MyApplication.daoUtil.insertOrUpDateGroupUser(gr);
                GroupConcernUser groupConcernUser = new GroupConcernUser();
                groupConcernUser.setGroupId(entity.getData().getId());
                userHeadimg.add(params.getHeadimg());
                groupConcernUser.setUserId(params.getUid());

                if (params.getUid().equals(Me.getId())) {
                    groupConcernUser.setType(3);
                } else {
                    groupConcernUser.setType(0);
                }
                DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().insert(groupConcernUser);
            }
            Toast.makeText(this, "创建成功", Toast.LENGTH_SHORT).show();
            // Like the plain creation path, tage 2 opens the group's details from the activity
            // below.
            if (tage == 2) {
                Intent intent = new Intent(ActivityCollector.getActivity(ActivityCollector.activitys.size() - 2), GroupDetailsActivity.class);
                intent.putExtra("groupid", entity.getData().getId());
                intent.putExtra("type", 2);
                GroupDetailsActivity.starThis(ActivityCollector.getActivity(ActivityCollector.activitys.size() - 2), intent);
            }
            finish();
        } else {
            Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 为ListView填充适配器
     */
    public void setAdapter(FriendListEntity friendList) {
        // Null or empty data leaves the list untouched. Otherwise the adapter is built from
        // initData's output and taps and the sidebar are wired up.
        if (friendList == null || friendList.getData() == null || friendList.getData().size() <= 0) {
            return;
        }
        adapter = new MemberSortAdapter(this, initData(friendList.getData()));
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position indexes shownList, so it is mapped back to list. For
                // example, a filter showing two rows where row 1 is list entry 7 gives position 7.
                position = list.indexOf(shownList.get(position));
                // Mode 6 is single select: tapping an unticked row ticks only it and clears the
                // others, and tapping the ticked row clears every flag.
                if (type == 6) {
                    if (!list.get(position).getFriendUserId().equals("-1")) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == position && !list.get(position).isFlage()) {
                                list.get(i).setFlage(true);
                            } else {
                                list.get(i).setFlage(false);
                            }
                        }
                    }
                } else {
                    // Other modes toggle just the tapped row. Rows with id "-1" ignore taps.
                    if (!list.get(position).getFriendUserId().equals("-1")) {   //控制点击之后的选中状态 已存在的不可点击
                        list.get(position).setFlage(!list.get(position).isFlage());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });                              /*注册侧边栏滑动事件*/
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {    /*获取当前scroll条返回的首字母获取响应位置到ListView*/
                // Scrolls to the first row whose sort letter matches the touched letter. The
                // adapter returns -1 when no row has it, and then the list does not move.
                int position = adapter.getPositionForSection(s.charAt(0)); //根据首字母获取其在ListView中的位置
                if (position != -1) {
                    list_view.setSelection(position);   //滚动到对应位置
                }
            }
        });
    }


    /**
     * Single-select variant used for ownership transfer. Every other flag is cleared before the
     * tapped row toggles, so at most one row stays ticked, which getCheckGroupName relies on.
     */
    public void setGroupAdapter(FriendListEntity friendList) {
        if (friendList == null || friendList.getData() == null || friendList.getData().size() <= 0) {
            return;
        }
        adapter = new MemberSortAdapter(this, initData(friendList.getData()));
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                position = list.indexOf(shownList.get(position));
                // Rows with id "-1" (the current user's own row) ignore taps without changing any
                // flag.
                if (list.get(position).getFriendUserId().equals("-1")) {   //控制点击之后的选中状态 已存在的不可点击
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    if (i != position) {
                        list.get(i).setFlage(false);
                    }
                }
                list.get(position).setFlage(!list.get(position).isFlage());
                adapter.notifyDataSetChanged();
            }
        });
        /*注册侧边栏滑动事件*/
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {    /*获取当前scroll条返回的首字母获取响应位置到ListView*/
                // Same letter-to-row jump as in setAdapter.
                int position = adapter.getPositionForSection(s.charAt(0)); /*根据首字母获取其在ListView中的位置*/
                if (position != -1) {
                    list_view.setSelection(position); /*滚动到对应位置*/
                }
            }
        });
    }

    private void initChoosePhoto() {
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.dh.journey.file.provider")
                .setCount(9)
                .start(REQUEST_CODE_CHOOSE_PHOTO);
    }

}
