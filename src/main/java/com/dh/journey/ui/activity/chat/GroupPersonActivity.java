/*
 * Shows another user's profile as seen from inside a group chat. onCreate reads type, userId,
 * groupid and isHost from the intent, turns isHost on when the current user has type 1 or 2 in the
 * local group-concern list, seeds user from the local GroupUser table and asks the presenter for
 * the group's members. getUsers picks the member whose uid matches, wires the listeners and
 * requests that user's base info and moments; getUserBaseInFo fills the profile, settles type and
 * calls setLayout to pick the screen mode. onResume repeats the base-info, moments and
 * common-group requests, so these callbacks can run several times per visit.
 */
package com.dh.journey.ui.activity.chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.entity.User;
import com.dh.journey.model.greendao.GroupConcernUser;
import com.dh.journey.model.greendao.GroupUser;
import com.dh.journey.presenter.chat.GroupPersonPresenter;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.UIUtils;
import com.dh.journey.view.chat.GroupPersonView;

import java.util.List;

public class GroupPersonActivity extends BaseMvpActivity<GroupPersonPresenter> implements GroupPersonView {
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.roadid)
    TextView roadid;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.group)
    TextView group;
    @BindView(R.id.iv_special)
    ImageView iv_special;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.send_mes)
    Button send_mes;
    @BindView(R.id.area_rel)
    RelativeLayout area_rel;
    @BindView(R.id.phone_rel)
    RelativeLayout phone_rel;
    @BindView(R.id.add_rel)
    RelativeLayout add_rel;
    @BindView(R.id.area_lin)
    LinearLayout area_lin;
    @BindView(R.id.phone_lin)
    LinearLayout phone_lin;
    @BindView(R.id.add_lin)
    LinearLayout add_lin;
    @BindView(R.id.add_style)
    TextView add_style;
    @BindView(R.id.common_rel)
    RelativeLayout common_rel;
    @BindView(R.id.journey_rel)
    RelativeLayout journey_rel;
    @BindView(R.id.group_rel)
    RelativeLayout group_rel;
    @BindView(R.id.common_group)
    TextView common_group;
    @BindView(R.id.common_lin)
    LinearLayout common_lin;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_disallow_look)
    ImageView iv_disallow_look;
    @BindView(R.id.iv_disright_look)
    ImageView iv_disright_look;
    @BindView(R.id.journey_recycler)
    LinearLayout journey_recycler;
    @BindView(R.id.togroup_type)
    TextView togroup_type;
    @BindView(R.id.togroup_rel)
    RelativeLayout togroup_rel;

    /**
     * Shown in onCreate and dismissed at the end of getUserBaseInFo or in Failed, whichever
     * callback arrives first.
     */
    private ProgressDialog progressDialog;

    /**
     * The member being shown; replaced in getUsers by the matching server entry, and read by the
     * click listeners at click time, so they always use the latest entry.
     */
    private UserEntity.Data user;

    @OnClick(R.id.btn_back)
    void clickBack(){
        finish();
    }

    @Override
    protected GroupPersonPresenter createPresenter() {
        return new GroupPersonPresenter(this);
    }

    /**
     * True when passed in or when the current user holds type 1 or 2 in this group's concern list;
     * it only decides whether the join-way row is shown.
     */
    private boolean isHost=false;
    private String userId;
    private String groupid;
    /**
     * Screen mode used by setLayout and the send button: 1 shows friend details with a message
     * button, 2 shows an add-friend button, 3 hides the button; defaults to 1 when the intent has
     * no "type".
     */
    private int type=1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_person);
        // Placeholder title; setLayout replaces it once the mode is known.
        text_title.setText("查看资料");
        type = getIntent().getIntExtra("type",1);
        userId=getIntent().getStringExtra("userId");
        groupid=getIntent().getStringExtra("groupid");
        // Queried before isHost is read so the loop below can promote a non-host caller using the
        // locally cached concern list for groupid.
        List<GroupConcernUser> users= MyApplication.daoUtil.quaryGroupConcernUserGroupId(groupid);
        isHost=getIntent().getBooleanExtra("isHost",false);
        progressDialog=new ProgressDialog(mActivity);
        progressDialog.setMessage("加载中");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The send button stays hidden until setLayout decides its label and visibility for the
        // resolved mode.
        send_mes.setVisibility(View.GONE);
        if(!isHost) {
            for(GroupConcernUser user:users){
                // The loop does not break, but any single match is enough to set isHost; later
                // matches have no further effect.
                if((user.getType()==1||user.getType()==2)&&user.getUserId().equals(Me.getId())){
                    isHost=true;
                }
            }
        }
        // Seeds user from the local database, or from userId alone when it is not cached, so that
        // uid, nickname and head image exist before getUsers replaces it with the server entry.
        GroupUser groupUser = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(userId);
        user = new UserEntity.Data(groupUser!=null?groupUser.getUid():userId,groupUser!=null?groupUser.getNickname():"",groupUser!=null?groupUser.getHeadimage():"");
        // The reply arrives in getUsers(UserEntity), which starts the per-user requests.
        mvpPresenter.getUsers(groupid);
    }

    @Override
    public void getUser(MySelf entity) {

    }

    @Override
    public void getUserBaseInFo(MySelf entity) {
        if(entity.getCode().equals("200")){
            if (entity==null||entity.getData()==null) return;
            // Any nonzero special-care value shows the marker; 0 hides it while keeping its space
            // in the layout.
            if(entity.getData().getEspeciallyCare()==0){
                iv_special.setVisibility(View.INVISIBLE);
            }else{
                iv_special.setVisibility(View.VISIBLE);
            }

            // Writes the server's head image back into the cached GroupUser, so the seed used by
            // onCreate next time matches the server.
            GroupUser groupUser = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(user.getUid());
            if (groupUser!=null){
                groupUser.setHeadimage(entity.getData().getHeadPortrait());
                DaoManager.getInstance().getDaoSession().getGroupUserDao().insertOrReplace(groupUser);
            }
            user.setHeadimg(entity.getData().getHeadPortrait());
            MyApplication.imageUtils.loadCircle(user.getHeadimg(), icon);
            //路志
            final User data = entity.getData();

            // Opens the user's road log with type 23; the name shown there prefers the remark name
            // and falls back to the account name when it is null.
            journey_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(GroupPersonActivity.this,RoadLogActivity.class);
                    intent.putExtra("uid",data.getId());
                    intent.putExtra("type",23);
                    intent.putExtra("background",data.getMomentsBackgroud());
                    intent.putExtra("headImage",data.getHeadPortrait());
                    intent.putExtra("name",data.getRemarkName()!=null?data.getRemarkName():data.getName());
                    GroupPersonActivity.this.startActivity(intent);
                }
            });

            // With a non-null remark, the name line shows it unless it is an empty string, in
            // which case the account name is used; with no remark the name keeps the nickname set
            // by initView.
            if(data.getRemarkName()!=null) {
                name.setText((data.getRemarkName()!=null&&!data.getRemarkName().equals(""))?data.getRemarkName():data.getName());
                group.setText(data.getRemarkName());
            }
            if(data.getRoadId()!=null) roadid.setText("路程号："+data.getRoadId());
            // Sex 1 and 2 pick the matching icon and 0 hides it; any other value leaves the icon
            // as laid out.
            if(data.getSex()==1) sex.setImageResource(R.mipmap.iv_man);
            else if(data.getSex()==2) sex.setImageResource(R.mipmap.iv_woman);
            else if(data.getSex()==0) sex.setVisibility(View.GONE);

            // The group nickname on the member entry from getUsers takes priority; if empty or
            // null, the account name is shown instead.
            if(this.user.getGroupNickname()!=null&&!this.user.getGroupNickname().equals("")){
                nick_name.setText("群昵称："+this.user.getGroupNickname());
            }else{
                nick_name.setText("昵称："+data.getName());
            }
            if(data.getMobile()!=null&&!data.getMobile().equals("")) phone.setText(data.getMobile());
            // The dial listener is attached only when a mobile number exists; ACTION_DIAL opens
            // the dialer with the number filled in and leaves placing the call to the user.
            if(!StringUtils.isEmpty(data.getMobile())){
                phone_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent phone = new Intent(Intent.ACTION_DIAL);
                        phone.setData(Uri.parse("tel:" + data.getMobile()));
                        startActivity(phone);
                    }
                });
            }
            if(data.getArea()!=null&&!data.getArea().equals("")) area.setText(data.getArea());
            // Mode 3 is kept as passed in; otherwise the friend relation decides 1 or 2, and since
            // onResume repeats this request, a change in friendship is picked up on return.
            if (type!=3){
                if (entity.getData().isFriendRelation()){
                    type = 1;
                }else {
                    type = 2;
                }
            }
        }else{
            Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
        }
        // Runs for non-200 replies too, applying whatever mode type currently holds.
        setLayout();

        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Sets the two visibility-restriction markers and fills the moments strip. Each moment string
     * is split on ";" and its first part is taken as an image url, e.g. "a.jpg;b.jpg" yields
     * "a.jpg". Only the first four entries are examined and empty ones are skipped, so the strip
     * can hold fewer than four images.
     */
    @Override
    public void getUseMomentInfo(MySelf entity) {
        if (entity.getData().getBuRangTaKan()==0) {
            iv_disallow_look.setVisibility(View.INVISIBLE);
        }else{
            iv_disallow_look.setVisibility(View.VISIBLE);
        }
        if (entity.getData().getBuKanTa()==0) {
            iv_disright_look.setVisibility(View.INVISIBLE);
        }else{
            iv_disright_look.setVisibility(View.VISIBLE);
        }
        if (entity.getData().getMoments() != null) {
            // Cleared first because onResume requests moments again on each return; without this
            // the images would pile up.
            journey_recycler.removeAllViews();
            List<String> moments = entity.getData().getMoments();
            for (int i = 0; i < moments.size() && i < 4; i++) {
                String imgurl = "";
                if (!TextUtils.isEmpty(moments.get(i))) {
                    imgurl = moments.get(i).split(";")[0];
                }
                if (TextUtils.isEmpty(imgurl)) continue;
                ImageView iv = new ImageView(mContext);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each thumbnail is a 58dp square with 15dp above and below and 5dp on the left.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2Px(58), UIUtils.dip2Px(58));
                params.topMargin = UIUtils.dip2Px(15);
                params.bottomMargin = UIUtils.dip2Px(15);
                params.leftMargin = UIUtils.dip2Px(5);
                iv.setLayoutParams(params);
                journey_recycler.addView(iv);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                MyApplication.imageUtils.load(imgurl, iv);
            }
        }

    }

    @Override
    public void getCommonList(GroupListEntity groupListEntity) {
        if (groupListEntity!=null&&groupListEntity.getData()!=null){
            // Shows the number of groups in common, e.g. three entries give "3个"; a null reply or
            // null list shows "0个".
            common_group.setText(groupListEntity.getData().size()+"个");
        }else{
            common_group.setText("0个");
        }
    }

    /**
     * Scans the group's members for the one whose uid equals userId; if none matches, user stays
     * the local seed from onCreate. On a non-200 code nothing runs and no further requests are
     * made from here.
     */
    @Override
    public void getUsers(UserEntity entity) {
        if (entity.getCode().equals("200")){
            for (UserEntity.Data user : entity.getData()){
                // Join way is shown only to hosts; values other than 0, 1 and 2 leave the row
                // untouched.
                if (userId.equals(user.getUid())){
                    this.user = user;
                    int insertGroupWay = this.user.getInsertGroupWay();
                    if(isHost) {
                        //加入方式(0、1:好友邀请,2:扫码加入)
                        if(insertGroupWay==0||insertGroupWay==1){
                            togroup_rel.setVisibility(View.VISIBLE);
                            togroup_type.setText("好友邀请");
                        }else if(insertGroupWay==2){
                            togroup_rel.setVisibility(View.VISIBLE);
                            togroup_type.setText("扫码加入");
                        }
                    }
                }
            }
            // Listeners are wired only after a successful member reply, so clicks before that do
            // nothing.
            initView();
            setListener();

            // Requested after user is chosen so getUserBaseInFo can read its group nickname;
            // onResume also issues these requests, so their replies may arrive before or after
            // this point.
            mvpPresenter.getUserBaseInFor(userId);
            mvpPresenter.getUserMomentInFor(userId);
        }
    }

    @Override
    public void sendAddFriendSuccess(BaseEntity entity) {
        SnackbarUtil.showSnackShort(root, "请求已发送");
    }

    @Override
    public void sendAddFriendFail(String message) {

    }

    /**
     * Wires clicks for remark editing, messaging or adding a friend, common groups and more
     * details; each listener reads user.getUid() at click time.
     */
    private void setListener(){
        group_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(GroupPersonActivity.this,ChatMessageActivity.class);
                intent.putExtra("type",ChatMessageActivity.TYPE_SET_REMARK);
                intent.putExtra("uid",user.getUid());
                GroupPersonActivity.this.startActivity(intent);
            }
        });
        send_mes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Modes 1 and 3 open a private chat with the shown user; mode 2 sends a friend
                // request whose success is reported by sendAddFriendSuccess.
                if(type==1||type==3){
                    Intent intent=new Intent(GroupPersonActivity.this,PersonalChatActivity.class);
                    intent.putExtra("uid",user.getUid());
                    intent.putExtra("headImage",user.getHeadimg());
                    intent.putExtra("nickname",user.getNickname());
                    startActivity(intent);

                }else{
                    mvpPresenter.addFriend(user.getUid(), "", 0);
                }
            }
        });
        common_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(GroupPersonActivity.this,CommonActivity.class);
                intent.putExtra("uid",user.getUid());
                startActivity(intent);
            }
        });
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(GroupPersonActivity.this,GroupUserDataActivity.class);
                intent.putExtra("uid",user.getUid());
                startActivity(intent);
            }
        });

    }

    /**
     * Applies the screen mode held in type; values other than 1, 2 and 3 leave all views as they
     * are. Mode 3 does not change add_rel's visibility.
     */
    public void setLayout(){
        if (type==1){
            text_title.setText("成员资料");
            phone_lin.setVisibility(View.VISIBLE);
            common_lin.setVisibility(View.VISIBLE);
            add_rel.setVisibility(View.GONE);
            send_mes.setText("发消息");
            send_mes.setVisibility(View.VISIBLE);
        }else if (type==2){
            text_title.setText("查看资料");
            phone_lin.setVisibility(View.GONE);
            common_lin.setVisibility(View.GONE);
            add_rel.setVisibility(View.GONE);
            send_mes.setText("添加好友");
            send_mes.setVisibility(View.VISIBLE);
        }else if(type==3){
            text_title.setText("个人资料");
            phone_lin.setVisibility(View.GONE);
            common_lin.setVisibility(View.GONE);
            send_mes.setText("发消息");
            send_mes.setVisibility(View.GONE);
        }
    }

    /**
     * onResume runs after onCreate and again on every return to the screen, so profile, moments
     * and common-group count refresh each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mvpPresenter.getUserBaseInFor(userId);
        mvpPresenter.getUserMomentInFor(userId);
        mvpPresenter.getCommonList(userId);
    }

    /**
     * Fills the name and avatar from the chosen member entry; a null nickname shows as empty text.
     */
    private void initView(){
        if (user!=null){
            name.setText(user.getNickname()!=null?user.getNickname():"");
            MyApplication.imageUtils.loadCircle(user.getHeadimg(), icon);
        }

    }

    /**
     * Only closes the loading dialog; no message is shown and no request is retried.
     */
    @Override
    public void Failed(String msg) {
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
