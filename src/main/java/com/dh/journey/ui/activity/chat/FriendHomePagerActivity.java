/*
 * Shows another user's profile. Depending on the "from" extra, it lets the viewer add that user as
 * a friend, accept their pending request, or open a chat with them. onCreate reads the intent
 * extras, sets the mode-specific labels and click handlers, and subscribes to an event bus. Each
 * onResume asks the presenter for the profile and the shared-group list. The presenter answers
 * through the FriendHomePageView callbacks: getUserDataSuccess stores the profile in user, fills
 * the views and then requests moments, whose callback draws up to four thumbnails. Several click
 * handlers read user, so they rely on a profile having loaded first.
 */
package com.dh.journey.ui.activity.chat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.bean.PhotoAlbum;
import com.belrovio.eventmanager.RxFlowableBus;
import com.belrovio.util.PermissionUtil;
import com.belrovio.view.PhotoBrowerLayout;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.listener.PermissionListener;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.entity.User;
import com.dh.journey.presenter.chat.FriendHomePagePresenter;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.UIUtils;
import com.dh.journey.view.chat.FriendHomePageView;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友首页
 */

public class FriendHomePagerActivity extends BaseMvpActivity<FriendHomePagePresenter> implements FriendHomePageView {

    @BindView(R.id.text_title)
    TextView title;
    //消息
    @BindView(R.id.series_rel)
    RelativeLayout series_rel;
    //电话
    @BindView(R.id.info_phone_rel)
    RelativeLayout phoneRel;
    //共同群组
    @BindView(R.id.common_rel)
    RelativeLayout common_rel;
    //添加途径
    @BindView(R.id.add_tujing_rel)
    RelativeLayout add_tujing_rel;

    @BindView(R.id.root)
    RelativeLayout mRoot;
    @BindView(R.id.root_Lin)
    LinearLayout mRootLin;
    @BindView(R.id.send_mes)
    Button mSendMessage;
    @BindView(R.id.friends)
    LinearLayout mFriends;
    @BindView(R.id.add_friend)
    LinearLayout mAddFriend;
    @BindView(R.id.ll_moments)
    LinearLayout mMoments;
    @BindView(R.id.ll_moments2)
    LinearLayout mMoments2;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.area)
    TextView mArea;
    @BindView(R.id.sex)
    ImageView mSex;
    @BindView(R.id.roadid)
    TextView mRoadId;
    @BindView(R.id.area2)
    TextView mArea2;
    @BindView(R.id.note)
    EditText mNote;
    @BindView(R.id.look_style)
    TextView mLookStyle;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.friend_moments)
    RelativeLayout mFriendMoments;
    @BindView(R.id.add_friend_moments)
    RelativeLayout mAddFriendMoments;
    @BindView(R.id.iv_special)
    ImageView mIvSpecial;
    @BindView(R.id.iv_disallow_look)
    ImageView mIvDisallowLook;
    @BindView(R.id.iv_unlook_his)
    ImageView mIvUnLookHis;
    @BindView(R.id.add_style)
    TextView mAddStyle;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.group)
    TextView mGroup;
    @BindView(R.id.common_group)
    TextView mCommonGroup;

    /**
     * Is -1 when the extra is missing; then initView changes nothing, and getUserDataSuccess fills
     * only the shared fields before requesting moments.
     */
    int from;  //区分从哪个页面打开：0、1 添加好友，2 查看资料
    private int group;
    /**
     * Forwarded unchanged to addFriend; -1 when the intent carried no "addWay".
     */
    int addWay;

    /**
     * Only read in initIntent, together with newFriend, to decide whether a request is accepted
     * automatically.
     */
    private int status;
    String userId;

    private boolean newFriend;

    /**
     * Set to 1 while the automatic acceptFriendApply from initIntent is in flight. That call's
     * success is then silent and does not close the page. Both callbacks reset it to 0, so a later
     * accept from the button shows its message and finishes.
     */
    private int setFour = 0;

    //只在首次加载时显示加载框
    boolean isFirst = true;
    Flowable<Integer> flowable;
    /**
     * Kept so onDestroy can stop bus events from reaching a destroyed activity.
     */
    private Disposable busDisposable;

    /**
     * Null until the first successful profile response; each reload replaces it with a fresh
     * object.
     */
    User user = null;


    @OnClick(R.id.ib_back)
    void clickBacn() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_homepager);
        // The content stays hidden until a profile response arrives, so empty labels are never
        // shown.
        mRootLin.setVisibility(View.GONE);



        // initIntent must run first, because initView and the click handlers set up next both
        // branch on from and userId.
        initIntent();
        initView();
        initListener();
        initRxListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on pages opened from here, such as a new
        // remark, show up when the user returns.
        initData();
    }

    @Override
    protected void onDestroy() {
        if (busDisposable != null) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initRxListener() {
        // Listens on bus key 1993: value 1 closes this page, 2 reloads the profile, and other
        // values are ignored.
        flowable = RxFlowableBus.getInstance()
                .register(1993);
        busDisposable = flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer status) throws Exception {
                switch (status) {
                    case 1:
                        finish();
                        break;
                    case 2:
                        initData();
                        break;
                }
            }
        });
    }

    private void initIntent() {
        from = getIntent().getIntExtra("from", -1);
        status = getIntent().getIntExtra("status", -1);
        group = getIntent().getIntExtra("group", -1);
        userId = getIntent().getStringExtra("userId");
        newFriend = getIntent().getBooleanExtra("newFriend", false);
        addWay = getIntent().getIntExtra("addWay", -1);
        // A new friend with status 0 is accepted right away with argument 4. setFour marks this
        // call so its success callback stays quiet.
        if (newFriend && status == 0) {
            setFour = 1;
            mvpPresenter.acceptFriendApply(userId, 4);
        }
    }

    private void initView() {
        // Example: from 0 and 1 both show the add-friend layout without road id or nickname and
        // differ only in the button text; from 2 shows the friend layout and the road id.
        if (from == 0) {
            title.setText("添加好友");
            mFriends.setVisibility(View.GONE);
            mAddFriend.setVisibility(View.VISIBLE);
            mRoadId.setVisibility(View.GONE);
            mNickName.setVisibility(View.GONE);
            mSendMessage.setText("添加好友");
        } else if (from == 1) {
            title.setText("添加好友");
            mFriends.setVisibility(View.GONE);
            mAddFriend.setVisibility(View.VISIBLE);
            mRoadId.setVisibility(View.GONE);
            mNickName.setVisibility(View.GONE);
            mSendMessage.setText("通过验证");
        } else if (from == 2) {
            mAddFriend.setVisibility(View.GONE);
            mFriends.setVisibility(View.VISIBLE);
            mRoadId.setVisibility(View.VISIBLE);
            mSendMessage.setText("发消息");
        }

    }

    private void initListener() {


        common_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getBaseContext(), CommonActivity.class);
                it.putExtra("uid", userId);
                startActivity(it);
            }
        });

        mSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode 1 the button accepts the request with argument 1; because setFour is 0
                // by then, success shows the server message and finishes the page.
                if (from == 1) {
                    if (userId != null) {
                        mvpPresenter.acceptFriendApply(userId, 1);
                    }
                } else {
                    //是否是好友
                    if (userId != null) {
                        // Reads the loaded profile, so this branch needs getUserDataSuccess to
                        // have stored user before the tap.
                        if (user.isFriendRelation()) {
                            //跳转聊天页
                            requestRuntimePermission(PermissionUtil.MICROPHONE, new PermissionListener() {
                                @Override
                                public void onGranted() {
                                    // The chat partner's id is stored globally before the chat
                                    // page starts.
                                    ActivityCollector.uid = user.getId();
                                    Intent intent = new Intent(mActivity, PersonalChatActivity.class);
                                    intent.putExtra("uid", user.getId());
                                    intent.putExtra("headImage", user.getHeadPortrait());
                                    // The remark name is used when it is neither null nor empty;
                                    // otherwise the account name. Example: remark "" gives the
                                    // account name.
                                    intent.putExtra("nickname", (user.getRemarkName() == null || user.getRemarkName().equals("")) ? user.getName() : user.getRemarkName());
                                    startActivity(intent);
                                }

                                @Override
                                public void onDenied(List<String> deniedPermissions) {
                                    SnackbarUtil.showSnackLong(mRoot, "请开启相关权限");
                                }
                            });
                        } else {
                            //添加好友
                            mvpPresenter.addFriend(userId, "", addWay);
                        }
                    }
                }
            }
        });

        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId == null) {
                    return;
                }
                //其他人的资料
                Intent intent = new Intent(FriendHomePagerActivity.this, GroupUserDataActivity.class);
                intent.putExtra("uid", userId);
                startActivity(intent);
            }
        });

        series_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(FriendHomePagerActivity.this, ChatMessageActivity.class);
                it.putExtra("type", ChatMessageActivity.TYPE_SET_REMARK);
                it.putExtra("uid", userId);
                // Passes the current remark so the remark page can start from it.
                it.putExtra("name", user.getRemarkName());
                startActivity(it);
            }
        });

        mFriendMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendHomePagerActivity.this, RoadLogActivity.class);
                intent.putExtra("uid", userId);
                intent.putExtra("type", 23);
                intent.putExtra("background", user.getMomentsBackgroud());
                intent.putExtra("headImage", user.getHeadPortrait());
                // Here only a null remark falls back to the account name; an empty remark is
                // passed as it is.
                intent.putExtra("name", user.getRemarkName() != null ? user.getRemarkName() : user.getName());
                startActivity(intent);
            }
        });

        mAddFriendMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendHomePagerActivity.this, RoadLogActivity.class);
                intent.putExtra("uid", userId);
                intent.putExtra("type", 23);
                intent.putExtra("background", user.getMomentsBackgroud());
                intent.putExtra("headImage", user.getHeadPortrait());
                // Same launch as the friend moments row, for the add-friend layout.
                intent.putExtra("name", user.getRemarkName() != null ? user.getRemarkName() : user.getName());
                startActivity(intent);
            }
        });


    }

    private void initData() {
        // With a null or empty userId nothing is requested, and the loading dialog is never shown.
        if (!TextUtils.isEmpty(userId)) {
            // Only the first load shows the dialog; later reloads on resume or from the bus update
            // silently.
            if (isFirst) {
                showLoading();
                isFirst = false;
            }
            mvpPresenter.getUserData(userId);
            mvpPresenter.getCommonList(userId);
        }
    }

    @OnClick(R.id.ib_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected FriendHomePagePresenter createPresenter() {
        return new FriendHomePagePresenter(this);
    }

    @Override
    public void sendAddFriendSuccess(BaseEntity entity) {
        SnackbarUtil.showSnackShort(mRoot, "请求已发送");
    }

    @Override
    public void sendAddFriendFail(String error) {

    }

    @Override
    public void acceptFriendApplySuccess(BaseEntity entity) {
        // Distinguishes the silent automatic accept from the one made by the button.
        if (setFour == 1) {
            setFour = 0;
        } else {
            SnackbarUtil.showSnackShort(mRoot, entity.getMsg());
            finish();
        }
    }


    @Override
    public void acceptFriendApplyFail(String error) {
        // Clears the flag so the next accept is treated as made by the button.
        setFour = 0;
        SnackbarUtil.showSnackShort(mRoot, error);
    }

    @Override
    public void getUserDataSuccess(MySelf self) {
        hideLoading();
        // Code "300" counts as a failed query; on the first load the content then stays hidden.
        if (self.getCode().equals("300")) {
            SnackbarUtil.showSnackShort(mRoot, "查询信息失败~");
            return;
        }
        mRootLin.setVisibility(View.VISIBLE);

        if (self != null && self.getData() != null) {
            user = self.getData();
            MyApplication.imageUtils.loadCircle(self.getData().getHeadPortrait(), mIcon);
            // The listener reads user when tapped, so it always shows the latest loaded head
            // image.
            mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImg(user.getHeadPortrait());
                }
            });
            mRoadId.setText("路程号： " + user.getRoadId());
            mNickName.setVisibility(View.GONE);
            mName.setText(user.getName());
            // 1 shows the male icon, 2 the female icon, 0 hides the icon; any other value leaves
            // the icon as it was.
            if (user.getSex() == 1) {
                mSex.setImageResource(R.mipmap.iv_man);
            } else if (user.getSex() == 2) {
                mSex.setImageResource(R.mipmap.iv_woman);
            } else if (user.getSex() == 0) {
                mSex.setVisibility(View.GONE);
            }

            // Add modes show the address and add route; in mode 1 the button keeps the
            // verification text set by initView.
            if (from == 0 || from == 1) {
                mArea2.setText(getaddress(user));
                mLookStyle.setText(user.getAddWay());
                // Only mode 0 switches the button between messaging and adding, based on the
                // current relation.
                if (from != 1) {
                    //是否是好友
                    if (user.isFriendRelation()) {
                        mSendMessage.setText("发消息");
                    } else {
                        mSendMessage.setText("添加好友");
                    }
                }

                // Viewing one's own profile hides every action and relation row and retitles the
                // page.
                if (userId.equals(Me.getId())) {//自己
                    mSendMessage.setVisibility(View.GONE);
                    mIvMore.setVisibility(View.GONE);
                    series_rel.setVisibility(View.GONE);
                    phoneRel.setVisibility(View.GONE);
                    title.setText("个人资料");
                    common_rel.setVisibility(View.GONE);
                    add_tujing_rel.setVisibility(View.GONE);
                } else {//不是自己
                    mSendMessage.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.VISIBLE);
                    title.setText("查看资料");
                    common_rel.setVisibility(View.VISIBLE);
                    add_tujing_rel.setVisibility(View.VISIBLE);
                    series_rel.setVisibility(View.VISIBLE);
                    phoneRel.setVisibility(View.VISIBLE);
                }
            } else if (from == 2) {
                //用户备注
                if (!TextUtils.isEmpty(user.getRemarkName()) && !user.getRemarkName().trim().equals(user.getName().trim())) {
                    mNickName.setVisibility(View.VISIBLE);
                    mName.setText(user.getRemarkName());
                    mNickName.setText("昵称：" + user.getName());
                } else {
                    mName.setText(user.getName());
                    mNickName.setVisibility(View.GONE);
                }

                //是否是特别关注
                if (user.isFriendRelation()) {
                    if (user.getEspeciallyCare() == 1) {
                        mIvSpecial.setVisibility(View.VISIBLE);
                    } else {
                        mIvSpecial.setVisibility(View.GONE);
                    }
                }

                //是否是好友
                if (user.isFriendRelation()) {
                    mSendMessage.setText("发消息");
                } else {
                    mSendMessage.setText("添加好友");
                }

                if (userId.equals(Me.getId())) {//自己

                    mSendMessage.setVisibility(View.GONE);
                    mIvMore.setVisibility(View.GONE);
                    series_rel.setVisibility(View.GONE);
                    phoneRel.setVisibility(View.GONE);

                    title.setText("个人资料");
                    common_rel.setVisibility(View.GONE);
                    add_tujing_rel.setVisibility(View.GONE);
                } else {//不是自己
                    mSendMessage.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.VISIBLE);
                    title.setText("查看资料");
                    common_rel.setVisibility(View.VISIBLE);
                    // In this mode the add-route row stays hidden even for other users.
                    add_tujing_rel.setVisibility(View.GONE);
                    series_rel.setVisibility(View.VISIBLE);
                    phoneRel.setVisibility(View.VISIBLE);
                }

                mPhone.setText(user.getMobile());
                // The dial listener is attached only when a number exists. ACTION_DIAL opens the
                // dialer with the number filled in and does not place the call.
                if (!StringUtils.isEmpty(user.getMobile())) {
                    phoneRel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + user.getMobile());
                            intent.setData(data);
                            startActivity(intent);
                        }
                    });
                }

                mArea.setText(getaddress(user));
                mGroup.setText(user.getRemarkName());
                mAddStyle.setText(user.getAddWay());
            }

            // Moments are requested only after the profile is stored, so their callback can read
            // user.
            mvpPresenter.getUserMonmentData(userId);
        }


    }


    @Override
    public void getUserDataFail(String error) {
        hideLoading();
    }

    @Override
    public void getCommonList(GroupListEntity entity) {

        // Shows the number of shared groups; a null entity or list shows "0个".
        if (entity != null && entity.getData() != null) {
            mCommonGroup.setText(entity.getData().size() + "个");
        } else {
            mCommonGroup.setText("0个");
        }

    }

    @Override
    public void CommonListFailed(String error) {

    }

    @Override
    public void getUserMonmentDataSuccess(MySelf self) {
        hideLoading();
        // The same failure code check as for the profile response.
        if (self.getCode().equals("300")) {
            SnackbarUtil.showSnackShort(mRoot, "查询信息失败~");
            return;
        }
        mRootLin.setVisibility(View.VISIBLE);
        if (self != null && self.getData() != null) {
            if (from == 2) {
                // Old thumbnails are cleared first so reloads on resume do not stack duplicates.
                mMoments.removeAllViews();
                // Thumbnails are drawn only when getBuKanTa is 0. Each moments entry is split on
                // ";" and its first part is used as the image URL. Example: "a.jpg;b.jpg" loads
                // a.jpg.
                if (self.getData().getMoments() != null && self.getData().getBuKanTa() == 0) {
                    for (int i = 0; i < self.getData().getMoments().size(); i++) {
                        // Only the first four entries are considered; an empty entry uses one of
                        // those slots but adds no view, so fewer than four may appear.
                        if (i < 4) {
                            String icon = "";
                            if (!TextUtils.isEmpty(self.getData().getMoments().get(i))) {
                                String[] map = self.getData().getMoments().get(i).split(";");
                                icon = map[0];
                            }
                            if (!TextUtils.isEmpty(icon)) {
                                ImageView iv = new ImageView(mContext);
                                // Each thumbnail is a 58dp square with 15dp top and bottom and 5dp
                                // left margins, converted to pixels.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2Px(58), UIUtils.dip2Px(58));
                                lp.topMargin = UIUtils.dip2Px(15);
                                lp.bottomMargin = UIUtils.dip2Px(15);
                                lp.leftMargin = UIUtils.dip2Px(5);
                                iv.setLayoutParams(lp);
                                mMoments.addView(iv);
                                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                MyApplication.imageUtils.load(icon, iv);

                            }
                        }
                    }
                }
            } else {
                // Mirrors the mode-2 branch but fills the add-friend layout's moments row.
                mMoments2.removeAllViews();
                if (self.getData().getMoments() != null && self.getData().getBuKanTa() == 0) {
                    for (int i = 0; i < self.getData().getMoments().size(); i++) {
                        if (i < 4) {
                            String icon = "";
                            if (!TextUtils.isEmpty(self.getData().getMoments().get(i))) {
                                String[] map = self.getData().getMoments().get(i).split(";");
                                icon = map[0];
                            }
                            if (!TextUtils.isEmpty(icon)) {
                                ImageView iv = new ImageView(mContext);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2Px(58), UIUtils.dip2Px(58));
                                lp.topMargin = UIUtils.dip2Px(15);
                                lp.bottomMargin = UIUtils.dip2Px(15);
                                lp.leftMargin = UIUtils.dip2Px(5);
                                iv.setLayoutParams(lp);
                                mMoments2.addView(iv);
                                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                MyApplication.imageUtils.load(icon, iv);

                            }
                        }
                    }
                }
            }

            //不让他看和不看他
            if (user.isFriendRelation()) {
                if (self.getData().getBuRangTaKan() == 1) {
                    mIvDisallowLook.setVisibility(View.VISIBLE);
                } else {
                    mIvDisallowLook.setVisibility(View.GONE);
                }
                if (self.getData().getBuKanTa() == 1) {
                    mIvUnLookHis.setVisibility(View.VISIBLE);
                } else {
                    mIvUnLookHis.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Joins the comma-separated area with spaces, or returns "未设置" when it is empty. Example:
     * "A,B,C" gives "A B C", and "A" gives "A".
     */
    private String getaddress(User item) {
        if (!StringUtils.isEmpty(item.getArea())) {
            String address = "";
            StringBuilder address_bl = new StringBuilder();
            String[] split = item.getArea().split(",");
            if (split.length < 2) {
                address = address_bl.append(split[0]).toString();
            } else {
                for (int i = 0; i < split.length; i++) {
                    address_bl.append(split[i] + " ");
                }
                String substring = address_bl.toString();
                // Drops the trailing space added after the last part.
                address = substring.substring(0, substring.lastIndexOf(" "));
            }
            return address;
        } else {
            return "未设置";
        }
    }

    /**
     * 查看大图
     */
    private void showImg(String url) {
        // Builds a one-photo album with type 2 so the browser opens at index 0.
        ArrayList<PhotoAlbum> list = new ArrayList<>();
        PhotoAlbum photoAlbum = new PhotoAlbum();
        photoAlbum.setPhotoUrl(url);
        photoAlbum.setType(2);
        list.add(photoAlbum);
        PhotoBrowerLayout layout = new PhotoBrowerLayout(getBaseContext());
        layout.setPhotos(list, 0);
        // The full-screen focusable popup takes touch input away from the page underneath.
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With clipping off, the window may extend past the screen edges, such as under system
        // bars.
        popupWindow.setClippingEnabled(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the decor view at 0,0, so it covers the whole activity.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        // Tapping the image closes the viewer.
        layout.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

}
