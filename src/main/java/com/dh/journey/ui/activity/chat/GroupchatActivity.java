/*
 * Runs a group chat screen: it shows the group's messages from the local greenDAO store in a
 * RecyclerView and sends text, voice, image, video, card and location messages through
 * GroupChatListPresenter. Each confirmed send is written back into the store before the new rows
 * are appended to the shared list. Incoming pushes arrive on the RxFlowableBus "GroupChat"
 * subscription; they are filtered to this groupid, checked by msgId and stored, and then the
 * newest page is reloaded. Two queues, resultPhotos and cardList, each send one item and remove
 * it, and later presenter callbacks send the next. messagetype, chosen in SendDialog, decides
 * whether a send is immediate or timed. The bottom menu is sized to the last measured keyboard
 * height and is toggled together with the window's soft input mode.
 */
package com.dh.journey.ui.activity.chat;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrovio.audio.widget.AudioRecorderButton;
import com.belrovio.bean.LocalVideo;
import com.belrovio.bean.PhotoAlbum;
import com.belrovio.eventmanager.RxFlowableBus;
import com.belrovio.util.CRUtil;
import com.belrovio.util.PermissionUtil;
import com.belrovio.util.Util;
import com.belrovio.view.PhotoBrowerLayout;
import com.belrovio.widget.InterceptTouchRelativeLayout;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.chat.CometProtocol;
import com.dh.journey.chat.NotifyMessage;
import com.dh.journey.common.Me;
import com.dh.journey.constants.Constant;
import com.dh.journey.db.CommonSPHelper;
import com.dh.journey.glideengine.GlideEngine;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.listener.PermissionListener;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.CardUser;
import com.dh.journey.model.chat.FriendParams;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.model.chat.InsertMesEntity;
import com.dh.journey.model.chat.RecallGroupMsgEntity;
import com.dh.journey.model.entity.primsg.ChatGroupMessage;
import com.dh.journey.model.entity.primsg.ChatMessage;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;
import com.dh.journey.model.entity.primsg.GroupMultMsgResponse;
import com.dh.journey.model.entity.primsg.PriMsgResponse;
import com.dh.journey.model.entity.primsg.SendGroupMsgResponse;
import com.dh.journey.model.greendao.GroupConcernUser;
import com.dh.journey.model.greendao.GroupMessage;
import com.dh.journey.model.greendao.GroupUser;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.model.greendao.User;
import com.dh.journey.presenter.chat.GroupChatListPresenter;
import com.dh.journey.ui.adapter.chat.GroupChatListAdapter;
import com.dh.journey.util.AndroidBug5497Workaround;
import com.dh.journey.util.AudioSensorBinder;
import com.dh.journey.util.ChatMesTransfer;
import com.dh.journey.util.NetworkUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.SoftKeyboardUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.UIUtils;
import com.dh.journey.util.ViewWrapper;
import com.dh.journey.view.chat.GroupChatView;
import com.dh.journey.widget.SendDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.nanchen.compresshelper.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts both as the presenter's GroupChatView, receiving send, read, recall and info results as the
 * callbacks further down, and as the click listener for the items of the long-press message popup
 * built in initPop.
 */
public class GroupchatActivity extends BaseMvpActivity<GroupChatListPresenter> implements GroupChatView, View.OnClickListener {
    /**
     * Bus key registered in initRxjava and unregistered in onDestroy; its subscriber does nothing
     * with the objects it receives.
     */
    public static final String RX_GroupGREEN_DAO = "GroupgreenDao";
    /**
     * Bus key for chosen cards. It equals the cardRxTag string that menuCard hands to
     * AddMemberActivity, and initIntent registers on it.
     */
    public static final String GROUPCARD = "groupcard";
    /**
     * Request codes checked in onActivityResult; the timed-send flow and the location flow use the
     * literal codes 500 and 14 instead.
     */
    public static final int REQUEST_CODE_CHOOSE_PHOTO = 101;
    public static final int REQUEST_CODE_CHOOSE_VIDEO = 102;
    public static final int REQUEST_CODE_TAKE_PHOTO = 103;
    /**
     * Cached pool used only by the push handler in initRxjava, so that follower and member
     * bookkeeping runs off the main thread.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private int defaultPadding;//底部高度，和键盘高度一样高
    public final int MODE_TEXT = 1;
    public final int MODE_VOICE = 2;
    public final int MODE_MENU_OPEN = 3;
    public final int MODE_MENU_CLOSE = 4;
    /**
     * Set from the SendDialog choice in menuTimerSend and read by onActivityResult and
     * uploadImage. A queued batch of timed photos depends on it keeping its value until the queue
     * is empty.
     */
    private int messagetype = 0; //0：立即发送 1：定时文字 2：定时语音 3：定时图片 4：定时视频
    /**
     * Queue of photos still to send. uploadImage sends the head and removes it at once, and each
     * later presenter callback calls uploadImage again for the next one.
     */
    private ArrayList<Photo> resultPhotos = new ArrayList<>();
    /**
     * Batch size recorded when the queue is filled. getImageFail combines it with the remaining
     * queue size to number the photo that failed.
     */
    private int photoCount;

    @OnClick(R.id.img_back)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.img_next)
    void clickNext() {
        Intent intent = new Intent(this, GroupDetailsActivity.class);
        intent.putExtra("groupid", groupid);
        intent.putExtra("type", type);
        GroupDetailsActivity.starThis(this, intent);
    }

    @OnClick(R.id.menu_photo)
    void menuPhoto() {
        showPop();

    }

    /**
     * The red packet, voice, video and collect items only show a placeholder snackbar.
     */
    @OnClick(R.id.menu_red_price)
    void menuRedPrice() {
        SnackbarUtil.showSnackLong(root, "敬请期待");

    }

    @OnClick(R.id.menu_camera)
    void menuCarema() {
        //初始化相机
        requestRuntimePermission(PermissionUtil.CAMERA, new PermissionListener() {
            @Override
            public void onGranted() {
                initCamera();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });

    }

    @OnClick(R.id.menu_voice)
    void menuVoice() {
        SnackbarUtil.showSnackLong(root, "敬请期待");
    }

    @OnClick(R.id.menu_video)
    void menuVideo() {
        SnackbarUtil.showSnackLong(root, "敬请期待");

    }

    @OnClick(R.id.menu_card)
    void menuCard() {
        Intent intent = new Intent(this, AddMemberActivity.class);
        //如果uid为-3表明是为群名片添加成员
        intent.putExtra("uidcard", "-3");
        // The cardRxTag extra carries the same string as GROUPCARD, the key that initIntent
        // subscribes on for the chosen cards.
        intent.putExtra("type", 6);
        intent.putExtra("cardRxTag", "groupcard");
        startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick(R.id.menu_time_send)
    void menuTimerSend() {
        // The dialog's which index becomes messagetype before SendChangeActivity opens. When its
        // result returns under request code 500, onActivityResult uses that value to choose the
        // kind of timed message to build.
        SendDialog sendDialog = new SendDialog(this);
        sendDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                messagetype = which;
                Intent intent = new Intent(GroupchatActivity.this, SendChangeActivity.class);
                intent.putExtra("type", which);
                startActivityForResult(intent, 500);
            }
        });
        sendDialog.show();
    }

    @OnClick(R.id.menu_local)
    void menuLocal() {
        // The result comes back under request code 14 with a location extra, which
        // onActivityResult sends through sendGroupLocal.
        Intent intent = new Intent(this, LocalActivity.class);
        intent.putExtra("local", "");
        intent.putExtra("isGroupTo", true);
        startActivityForResult(intent, 14);
    }

    @OnClick(R.id.menu_collect)
    void menuCollect() {
        SnackbarUtil.showSnackLong(root, "敬请期待");
    }

    //在文字输入和语音录制之间切换
    @OnClick(R.id.voice)
    public void changeVoice(View view) {
        try {
            // The icon's tag holds the current mode and is set to MODE_TEXT in initView. Any other
            // tag value counts as voice mode and switches back to text.
            if (view.getTag() instanceof Integer && (Integer) view.getTag() == MODE_TEXT) {
                view.setTag(MODE_VOICE);
                mAudioRecorderBtn.setVisibility(View.VISIBLE);
                mInput.setVisibility(View.GONE);
                voice.setImageResource(R.mipmap.board);
                SoftKeyboardUtil.hideKeyboard(this);
            } else {
                view.setTag(MODE_TEXT);
                mAudioRecorderBtn.setVisibility(View.GONE);
                mInput.setVisibility(View.VISIBLE);
                voice.setImageResource(R.mipmap.iv_voice_bg);
                SoftKeyboardUtil.showSoftInputFromWindow(this, mInput);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read from the launching Intent in initIntent; groupid scopes every database query and every
     * send on this screen.
     */
    private String groupid;
    private long type;
    /**
     * Text of the last sent message. sendGroupSuccess builds the stored row from it and takes only
     * the ids and time from the response.
     */
    private String sendText;

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.text_title)
    TextView text_title;

    @BindView(R.id.et_input)
    EditText mInput;

    @BindView(R.id.root)
    InterceptTouchRelativeLayout root;

    @BindView(R.id.fl_input)
    FrameLayout flInput;

    @BindView(R.id.bt_sendMsg)
    AppCompatButton sendMsg;

    @BindView(R.id.chat_more)
    ImageView mMore;

    @BindView(R.id.chat_list)
    RecyclerView mChatList;

    @BindView(R.id.layout_edit)
    LinearLayout mLayoutEdit;

    @BindView(R.id.bottom_menu)
    GridLayout mBottomMenu;

    @BindView(R.id.chat_background)
    ImageView mChatBackGround;

    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.voice)
    ImageView voice;

    @BindView(R.id.id_recorder_button)
    AudioRecorderButton mAudioRecorderBtn;

    /**
     * Items of the long-press popup. All of them route to onClick, and only withdraw and delete
     * change anything there.
     */
    private TextView more, delete, ctrl_c, send_friend, collect, withdraw, remind;
    private View pop_view;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built in initView over list, so the fields list and adapter must be updated together with a
     * notify call.
     */
    GroupChatListAdapter adapter;
    Flowable<Object> greenDaoFlowable;
    /**
     * popupWindo shows the photo and video browser opened from iv_image clicks and is dismissed in
     * onStop; popupWindow is the long-press action menu from initPop.
     */
    private PopupWindow popupWindo;
    private PhotoBrowerLayout popupView;
    private PopupWindow popupWindow;
    /**
     * Raw screen coordinates of the latest touch. The root intercept listener records them, and
     * the long-press popup is placed next to them.
     */
    float lastX = 0;
    float lastY = 0;
    /**
     * File path of the camera output set in initCamera and read back when the capture result
     * returns.
     */
    private String path;
    Uri imageUri;
    /**
     * Scheduled time from the SendChangeActivity result; a value of 0 there stops the timed send.
     */
    long sendtime;
    /**
     * Message that was long-pressed, used by the withdraw and delete popup items.
     */
    private GroupMessageDeials setMessage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupchat);
        initIntent();
        // Inserts or updates a GroupUser row built from Me.getName, Me.getId and Me.getHeadimage
        // before any message is loaded.
        GroupUser groupUser = new GroupUser(Me.getName(), Me.getId(), Me.getHeadimage());
        MyApplication.daoUtil.insertOrUpDateGroupUser(groupUser);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Touches above the top edge of the bottom bar hide the keyboard and collapse the menu,
        // which restores ADJUST_RESIZE. Returning false lets the touch still reach the chat list.
        // setListener later installs the same handler again.
        root.setOnInterceptTouchListener(new InterceptTouchRelativeLayout.OnInterceptTouchListener() {
            //            点击键盘之外的部分关闭键盘
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                int[] position = new int[2];
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                if (bottom != null)
                    bottom.getLocationInWindow(position);
                if (ev.getRawY() < position[1]) {
                    Util.hiddenKeyBoard(getBaseContext(), mInput);
                    if (mBottomMenu.getVisibility() == View.VISIBLE) {
                        mBottomMenu.setVisibility(View.GONE);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
                return false;
            }
        });
        // Created before initView; initSourceAudioPlayer hands it each new MediaPlayer.
        audioSensorBinder = new AudioSensorBinder(this);
        // Order matters here. initIntent must run first so groupid is set for every query, and
        // initView creates the adapter that initData, setListener and initRefresh all use.
        initView();
        initData();
        setListener();
        initRxjava();
        initRefresh();

    }

    @Override
    public void getGroupInfo(GroupInfoResponse response) {
        // Only updates the logo of a group row already in the ListGroup table; a group with no row
        // stays absent.
        ListGroup listGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(response.getData().getGroup().getId());
        if (listGroup != null) {
            listGroup.setLogo(response.getData().getGroup().getLogo());
            DaoManager.getInstance().getDaoSession().getListGroupDao().update(listGroup);
        }
    }

    @Override
    protected GroupChatListPresenter createPresenter() {
        return new GroupChatListPresenter(this);
    }

    /**
     * Cards still to send, filled from the GROUPCARD bus. Each send removes index 0, and the next
     * card goes out through uploadCard from sengGroupCardFail or sendImageMsgGroup.
     */
    private List<FriendParams> cardList;

    private void initIntent() {
        groupid = getIntent().getStringExtra("groupid");
        type = getIntent().getIntExtra("type", 0);
        // Registered here and unregistered in onDestroy with the same flowable reference.
        flowable = RxFlowableBus.getInstance().register(GROUPCARD);
        flowable.subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                cardList = (List<FriendParams>) o;
                // The first card goes out one second after the list arrives, on the Timer's own
                // thread; later cards continue from presenter callbacks through uploadCard.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (cardList != null && cardList.size() > 0) {
                            Log.d("zzzsa", "1=====" + cardList.size());
                            mvpPresenter.sendGroupCardMsg(groupid, cardList.get(0).getUid());
                            cardList.remove(0);
                            Log.d("zzzsa", "2=====" + cardList.size());
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void sengGroupCardFail(String error) {
        // After a failed card the remaining cards are still sent; loading is hidden only when no
        // card is left.
        if (cardList != null && cardList.size() > 0) {
            uploadCard();
        } else {
            hideLoading();
        }
    }

    //    发送位置消息成功
    @Override
    public void sendGroupLocationSuccess(GroupMultMsgResponse groupMultMsgResponse) {
        // Builds a right-side map message from the server data, with the location as extMsg,
        // inserts it, and then appends the newly stored rows.
        ChatGroupMessage chatGroupMessage = groupMultMsgResponse.getData();
        if (chatGroupMessage != null) {
            GroupMessage mesEntity = new GroupMessage();
            mesEntity.setMsg(chatGroupMessage.getMsg());
            mesEntity.setIsRead(1);
            mesEntity.setMsgType(Message.MSG_TYPE_MAP);
            mesEntity.setOwnerId(Me.getId());
            mesEntity.setSendtime(chatGroupMessage.getSendtime());
            mesEntity.setMespos(Message.MSG_POS_RIGHT);
            mesEntity.setOwnerId(Me.getId());
            mesEntity.setMsgId(chatGroupMessage.getMsgId());
            mesEntity.setGroupId(chatGroupMessage.getGroupId());
            mesEntity.setUid(Me.getId());
            mesEntity.setDuration(chatGroupMessage.getDuration());
            mesEntity.setExtMsg(chatGroupMessage.getLocation());
            InsertMesEntity mesEntity1 = DaoUtils.getGroupMesssageManager().insertGroupMes(mesEntity);
            if (mesEntity1.isInsertSuccess()) {
                int inserNum = mesEntity1.getNum();
                // For an insert count n, this reads offsets n-1 down to 0, one row each, and
                // appends them. With n = 2 the row at offset 1 is added before the row at offset
                // 0.
                for (int i = inserNum; i >= 1; i--) {
                    List<GroupMessageDeials> e = DaoUtils.getGroupMesssageManager().quaryMesByUid(groupid, Me.getId(), i - 1, 1);
                    list.addAll(e);
                }
            }
            adapter.notifyDataSetChanged();
            mChatList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    Flowable<Object> flowable;

    /**
     * Wires the push handling. Every NotifyMessage on the "GroupChat" subscription is stored in
     * the local database, and only messages for this groupid reach the screen.
     */
    private void initRxjava () {
        greenDaoFlowable = RxFlowableBus.getInstance().register(RX_GroupGREEN_DAO);
        RxFlowableBus.getInstance().subscribe("GroupChat", new Consumer<Object>() {
            @Override
            public void accept (Object object) throws Exception {
                try {
                    //1.判断是否是通知消息
                    if (!(object instanceof NotifyMessage)) return;
                    NotifyMessage notifyMessage = (NotifyMessage) object;
                    GroupMessage chatMessage = null;//消息实体
                    //2.判断协议是否是群消息的协议
                    if (notifyMessage.getCometProtocol() == CometProtocol.CHAT_GROUP_MSG ||
                            notifyMessage.getCometProtocol() == CometProtocol.CHAT_GROUP_EXIT || notifyMessage.getCometProtocol() == CometProtocol.CHAT_USER_DELETE) {
                        chatMessage = (GroupMessage) notifyMessage.getData();
                    }
                    if (chatMessage == null) return;
                    // Type 11 skips the member bookkeeping here and triggers getGroupInfo further
                    // down instead.
                    if (chatMessage.getMsgType() != 11) {
                        final GroupMessage finalChatMessage = chatMessage;
                        // The follower and member lookups run on the executor, so the bus callback
                        // does not wait for them.
                        executor.execute(new Runnable() {
                            @Override
                            public void run () {
                                //记录群关注用户和群成员
                                List<GroupConcernUser> conList = MyApplication.daoUtil.quaryGroupConcernUserGroupId(finalChatMessage.getGroupId());
                                boolean hasCon = false;
                                // Scans every follower row of the group for the sender's uid. A
                                // follower row with flag 0 is inserted only when none matches.
                                for (GroupConcernUser con : conList) {
                                    if (con.getUserId() != null) {
                                        if (con.getUserId().equals(finalChatMessage.getUid())) {
                                            hasCon = true;
                                        }
                                    }
                                }
                                if (!hasCon) {
                                    DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().insert(new GroupConcernUser(finalChatMessage.getGroupId(), finalChatMessage.getUid(), 0));
                                }
                                boolean hasUser = false;
                                // loadAll reads every GroupUser row, so this check grows with the
                                // number of stored members.
                                List<GroupUser> groupUsers = DaoManager.getInstance().getDaoSession().getGroupUserDao().loadAll();
                                for (GroupUser u : groupUsers) {
                                    if (u.getUid().equals(finalChatMessage.getUid())) {
                                        hasUser = true;
                                    }
                                }
                                if (!hasUser) {
                                    DaoManager.getInstance().getDaoSession().getGroupUserDao().insertOrReplace(new GroupUser(finalChatMessage.getNickname(), finalChatMessage.getUid(), finalChatMessage.getHeadimage()));
                                }
                            }
                        });
                    }
                    // Messages for other groups stop here, after the bookkeeping above has run for
                    // them.
                    if (!chatMessage.getGroupId().equals(groupid)) return;//通知不是该群的消息
                    // Everything below works on the converted copy, not on the pushed object.
                    GroupMessage chatGroupMessage = ChatMesTransfer.getGroupMessage(chatMessage, 1);
                    if (chatMessage.getMsgType() != 11) {
                        GroupUser groupUser = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(chatGroupMessage.getUid());
                        if (groupUser == null) {
                            DaoManager.getInstance().getDaoSession().getGroupUserDao().insertOrReplace(new GroupUser(chatGroupMessage.getNickname(), chatGroupMessage.getUid(), chatGroupMessage.getHeadimage()));
                        }
                    }

                    //判断这个消息是否存在
                    GroupMessage groupMessage = DaoUtils.getGroupMesssageManager().quaryByMsgId(chatGroupMessage.getGroupId(), Me.getId(), chatGroupMessage.getMsgId());
                    // A withdraw notice is shown centered. When another member withdraws, their
                    // nickname is added in front once; the contains check stops a repeated notice
                    // from getting it twice.
                    if (chatGroupMessage.getMsgType() == Message.MSG_TYPE_WITHDRAW) {
                        chatGroupMessage.setMespos(Message.MSG_POS_MID);

                        // The sender's stored member row supplies the nickname prefix; without
                        // that row the text stays unchanged.
                        GroupUser groupUser = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(chatGroupMessage.getUid());
                        //判断是否是自己撤回的消息,如果是的话那么就删除撤回未读消息，如果是别人撤回的消息那么就将自己的消息撤回，并且在前面加上昵称
                        if (chatGroupMessage.getUid().equals(Me.getId())) {
                            //调取标记已读接口，删除未读消息，
                            mvpPresenter.readGroupMsg(String.valueOf(chatGroupMessage.getGroupId() + ":" + chatGroupMessage.getMsgId()));
                        } else {//如果是别人撤回的消息
                            if (groupMessage == null) {//如果本地没有这条消息
                                if (groupUser != null) {//并且不包含昵称 则加上昵称
                                    if (!chatGroupMessage.getMsg().contains(groupUser.getNickname())) {
                                        chatGroupMessage.setMsg(groupUser.getNickname() + chatGroupMessage.getMsg());
                                    }
                                }
                                //插入消息
                                InsertMesEntity mesEntity = DaoUtils.getGroupMesssageManager().insertGroupMes(chatGroupMessage);
                                if (chatGroupMessage.getGroupId().equals(groupid)) {
                                    commit(mesEntity, chatGroupMessage);
                                }
                            } else {//如果本地存在该消息，那么就将该消息变成已撤回的消息
                                if (groupUser != null) {
                                    if (!chatGroupMessage.getMsg().contains(groupUser.getNickname())) {
                                        chatGroupMessage.setMsg(groupUser.getNickname() + chatGroupMessage.getMsg());
                                    }
                                }
                                // Reuses the stored row's primary key, so update overwrites the
                                // original message in place instead of adding a second row.
                                chatGroupMessage.setId(groupMessage.getId());
                                DaoManager.getInstance().getDaoSession().getGroupMessageDao().update(chatGroupMessage);
                                mvpPresenter.readGroupMsg(String.valueOf(chatGroupMessage.getGroupId() + ":" + chatGroupMessage.getMsgId()));
                                refresh();
                            }
                        }
                    } else {///如果不是撤回 判断是否已存在撤回的该消息 存在的话那么就不操作，否则就插入
                        // Type 11 fetches group info from the server; the getGroupInfo callback
                        // then updates the cached logo.
                        if (chatGroupMessage.getMsgType() == 11){
                            mvpPresenter.getGroupInfo(groupid);
                        }
                        // If the same msgId is already stored as withdrawn, a late copy of the
                        // original is dropped so it does not replace the withdraw notice.
                        if (groupMessage != null && groupMessage.getMsgType() == Message.MSG_TYPE_WITHDRAW)
                            return;
                        InsertMesEntity mesEntity = DaoUtils.getGroupMesssageManager().insertGroupMes(chatGroupMessage);
                        if (chatGroupMessage.getGroupId().equals(groupid)) {
                            commit(mesEntity, chatGroupMessage);

                        }
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        });
        // The subscription keeps greenDaoFlowable active; its items are ignored.
        greenDaoFlowable.subscribe(new Consumer<Object>() {
            @Override
            public void accept (Object object) throws Exception {
            }
        });

    }

    /**
     * Only a successful insert marks the message read on the server and reloads the view. A push
     * whose insert does not succeed leaves the screen unchanged.
     */
    public void commit (InsertMesEntity entity, GroupMessage chatMessage) {
        if (entity.isInsertSuccess()) {
            mvpPresenter.readGroupMsg(String.valueOf(chatMessage.getGroupId() + ":" + chatMessage.getMsgId()));
            refresh();
        }
    }

    /**
     * Clears the list, reloads the newest 20 stored rows, puts them in display order through
     * dealList and scrolls to the last row.
     */
    private void refresh () {
        list.clear();
        List<GroupMessageDeials> quaryMesByUid = DaoUtils.getGroupMesssageManager().quaryMesByUid(groupid, Me.getId(), 0, 20);
        dealList(quaryMesByUid);
        adapter.notifyItemInserted(list.size() - 1);
        mChatList.scrollToPosition(adapter.getItemCount() - 1);
    }


    @Override
    protected void onStop () {
        super.onStop();
        // Leaving the screen stops voice playback and any video in the photo browser, and closes
        // the browser.
        releasePlayer();
        if (popupView != null)
            popupView.stopVideo();
        if (popupWindo != null)
            popupWindo.dismiss();
    }

    /**
     * Each play replaces the previous player, so only one voice message plays at a time. A data
     * source or prepare failure shows 播放失败, cancels the progress timer and returns before a new
     * timer starts.
     */
    private void initSourceAudioPlayer (String message) {
        releasePlayer();
        audioPlayer = new MediaPlayer();
        audioSensorBinder.setMediaPlayer(audioPlayer);
        audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // prepare blocks until the source is ready, so the progress timer below starts only
            // after preparation or not at all.
            audioPlayer.setDataSource(message);
            audioPlayer.prepare();
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared (MediaPlayer mp) {
                    mp.start();
                }
            });
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion (MediaPlayer mp) {
                    // On completion a left-side bar (tag 0) is left full and a right-side bar (tag
                    // 1) empty, and the label shows the message's full duration again.
                    if ((Integer) mSeekBar.getTag() == 0) {
                        mSeekBar.setProgress(100);
                    } else {
                        mSeekBar.setProgress(0);
                    }
                    cancelProgressTimer();
                    mSeekBarTime.setText("" + voiceTime);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
            cancelProgressTimer();
            SnackbarUtil.showSnackShort(root,"播放失败");
            return;
        }
        startProgressTimer();
    }

    //seekBar的动态绑定 监听播放位置
    public void startProgressTimer () {
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 50);
    }

    public void cancelProgressTimer () {
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    MediaPlayer audioPlayer;
    AudioSensorBinder audioSensorBinder;
    protected Handler mHandler;
    /**
     * Static, so one timer reference is shared by every instance of this activity;
     * cancelProgressTimer in onDestroy stops it.
     */
    protected static Timer UPDATE_PROGRESS_TIMER;
    protected ProgressTimerTask mProgressTimerTask;
    /**
     * The bar's tag holds its side: 0 fills forward and 1 drains backward. cover_left and
     * cover_right set it before playing.
     */
    SeekBar mSeekBar;  //跟踪进度条
    TextView mSeekBarTime;  //跟踪进度条时间
    /**
     * Duration value of the tapped row. It is shown as the label when playback ends, or written
     * into the previous row's label when another message starts.
     */
    int voiceTime = 0;

    /**
     * Runs on the Timer thread but posts each update to mHandler, which initView creates on the
     * main thread, because views may only be changed there.
     */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run () {
            mHandler.post(new Runnable() {
                @Override
                public void run () {
                    long position = getCurrentPositionWhenPlaying();
                    long duration = getDuration();
                    // Percent played, with a zero duration replaced by 1: a position of 1500 ms in
                    // 6000 ms gives 25.
                    int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
                    setProgressAndText(progress, position, duration);
                }
            });
        }
    }

    /**
     * For a progress of 25, a left bar shows 25 and a right bar 75. The label shows whole seconds
     * left: 4500 ms remaining becomes 4.
     */
    public void setProgressAndText (int progress, long position, long duration) {
        if ((Integer) mSeekBar.getTag() == 0) {
            mSeekBar.setProgress(progress);
        } else {
            mSeekBar.setProgress(100 - progress);
        }
        int currentPosition = (int) (duration - position) / 1000;
        mSeekBarTime.setText("" + currentPosition);
    }

    /**
     * Returns 0 when there is no player or its position cannot be read in its current state, so
     * the timer task never throws here.
     */
    public long getCurrentPositionWhenPlaying () {
        long position = 0;
        if (audioPlayer == null) {
            return position;
        }
        try {
            position = audioPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return position;
        }
        return position;
    }

    /**
     * Same fallback as the position getter. The 0 it may return is treated as 1 by the progress
     * formula.
     */
    public long getDuration () {
        long duration = 0;
        if (audioPlayer == null) {
            return duration;
        }
        try {
            duration = audioPlayer.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return duration;
        }
        return duration;
    }

    /**
     * Shortened group name kept for getGroupUser, which rewrites the title with the server's
     * member count.
     */
    private String name;

    @Override
    protected void onResume () {
        super.onResume();
        // The title comes from the cached group row. Names longer than 10 characters keep the
        // first 10 plus "...", followed by the stored member count in full-width brackets. With no
        // cached row, the groupid only appears in a toast.
        ListGroup listGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(groupid);
        text_title.setTextColor(Color.parseColor("#ff7f00"));
        if (listGroup != null) {
            name = listGroup.getName();
            if (name.length() > 10) {
                name = name.substring(0, 10) + "...";
            }
            text_title.setText(name + "（" + listGroup.getMemberCount() + "）");
        } else {
            Toast.makeText(this, "" + groupid, Toast.LENGTH_SHORT).show();
        }

        // Each resume fetches offline messages, refreshes the member count and reloads the newest
        // page, so changes made on other screens show up here.
        mvpPresenter.getOfflineMsgGroup();
        mvpPresenter.getGroupUser(groupid);
        initData();
    }

    private void initView () {
        mHandler = new Handler();
        DaoUtils.getGroupMesssageManager().notifiGroupMessage(groupid, Me.getId());
        //面板默认高度为屏幕高度的0.38
        defaultPadding = (int) (((getWindowManager().getDefaultDisplay().getHeight()) * 0.38));
        // defaultPadding is passed along as the fallback. On a display 1920 px tall it is 1920 *
        // 0.38 = 729.6, cast down to 729.
        int padding = CommonSPHelper.getInstance().getPadding(defaultPadding);
        mBottomMenu.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding));
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange (View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
//                bottom小于oldBottom说明键盘弹出的，大于oldBottom说明键盘关闭的，oldBottom-bottom的值就是键盘高度
                if (bottom - oldBottom < -1) {
                    // A bottom edge falling from 1920 to 1100 stores 820 as the menu height, so
                    // the next open menu covers the keyboard's area. A drop of 1 px, or any
                    // growth, is ignored.
                    CommonSPHelper.getInstance().setpPadding(oldBottom - bottom, defaultPadding);
                    int padding = CommonSPHelper.getInstance().getPadding(defaultPadding);
                    mBottomMenu.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding));
                }
            }
        });
        // Starting tag for changeVoice, which reads it to choose the next mode.
        voice.setTag(MODE_TEXT);
        initPop();
        adapter = new GroupChatListAdapter(mActivity, list, new OnLongClickListener() {
            @Override
            public void onLongclick (int type, GroupMessageDeials groupMessage) {

                if (type == 2) {
                    // Type 2 adds the member's nickname after the trimmed input text and moves the
                    // cursor to the end.
                    mInput.setText(mInput.getText().toString().trim() + groupMessage.getNickname());
                    mInput.setSelection(mInput.getText().length());
                } else if (type == 1) {
                    // Type 1 opens the action popup next to the last touch. It flips left or up
                    // when it would come within 150 px of the right or bottom edge. With a 1080 px
                    // wide root, a 300 px popup and a touch at x = 700, the sum 1000 exceeds 930,
                    // so x = 700 - 300 + 5 = 405.
                    int height = root.getMeasuredHeight();
                    int width = root.getMeasuredWidth();
                    int pHeight = pop_view.getMeasuredHeight();
                    int pWidth = pop_view.getMeasuredWidth();
                    int x = 0;
                    int y = 0;
                    if (lastX + pWidth > (width - 150)) {
                        x = (int) (lastX - pWidth) + 5;
                    } else {
                        x = (int) lastX + 5;
                    }
                    if ((lastY + pHeight) > height - 150) {
                        y = (int) (lastY - pHeight) + 5;
                    } else {
                        y = (int) lastY + 5;
                    }
                    popupWindow.showAtLocation(root, Gravity.TOP | Gravity.LEFT, x, y);
                    setMessage = groupMessage;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mChatList.setLayoutManager(manager);
        mChatList.setAdapter(adapter);
        ((SimpleItemAnimator) mChatList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Only pull-down refresh is used, and it loads older messages; load-more at the bottom is
        // disabled.
        refreshLayout.setEnableLoadMore(false);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String msg = s.toString().trim();
                if (StringUtil.isEmpty(msg)) { //△text属性为空值或者null，这是对应按钮隐藏，多功能按钮显示
                    hideSendButton();
                } else if (sendMsg.getWidth() <= 0) { //△这个判断至关重要，防止由于只判断text不为空，从而这段内容块被反复调用，由于之前被隐藏，倘若被用户误触会消失，于是再次显示
                    showSendButton();
                }
            }
        });
        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is cleared before the send returns; the trimmed text is kept in
                // sendText for sendGroupSuccess.
                String msg = mInput.getEditableText().toString().trim();
                mInput.setText("", TextView.BufferType.EDITABLE);
                sendText = msg;
                mvpPresenter.sendGroupMsg(groupid, msg);
            }
        });
        mLayoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //模拟输入框被点击 弹出键盘 切换图标展示菜单栏
                mInput.requestFocus();
                BaseActivity.showSoftInput(GroupchatActivity.this, mInput);
                // With ADJUST_NOTHING and the menu visible, the keyboard covers the menu area
                // instead of resizing the window. After 100 ms the placeholder row is hidden and
                // the list scrolls to the end.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                mBottomMenu.setVisibility(View.VISIBLE);
                mLayoutEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutEdit.setVisibility(View.GONE);
                        mChatList.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }, 100);
            }
        });
        mInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInput.requestFocus();
                BaseActivity.showSoftInput(GroupchatActivity.this, mInput);
                // Same keyboard and menu setup as the placeholder row above, but the input stays
                // visible and only the list is scrolled.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                mBottomMenu.setVisibility(View.VISIBLE);
                mInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChatList.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }, 100);
            }
        });
        // Microphone and storage permissions are requested up front with empty callbacks, so a
        // denial is not handled here.
        requestRuntimePermission(PermissionUtil.MICROPHONE, new PermissionListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });
        requestRuntimePermission(PermissionUtil.STORAGE, new PermissionListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });
        try {
            // A finished recording is sent at once, with its length cut to whole seconds; 3.8 s is
            // sent as 3.
            mAudioRecorderBtn.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
                @Override
                public void onFinish(float seconds, String filePath) {
                    showLoading();
                    mvpPresenter.sendVoiceMsg(groupid, filePath, Me.getName(), Me.getHeadimage(), (int) seconds);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Grows the send button to 60 dp through ViewWrapper's trueWidth setter over 300 ms while the
     * more button fades out. The check in afterTextChanged keeps this from running again while the
     * button is already wide.
     */
    private void showSendButton () {
        ViewWrapper sendMsgWrapper = new ViewWrapper(sendMsg);
        sendMsg.setPivotX(sendMsg.getWidth());
        ObjectAnimator.ofInt(sendMsgWrapper, "trueWidth", UIUtils.dip2Px(60)).setDuration(300).start();
        ObjectAnimator.ofFloat(mMore, "alpha", 1.0f, 0.0f).setDuration(300).start();
    }

    /**
     * Reverse of showSendButton. The alpha keyframes 0, 0, 1 keep the more button hidden for the
     * first half of the 300 ms before it fades in.
     */
    private void hideSendButton () {
        ViewWrapper sendMsgWrapper = new ViewWrapper(sendMsg);
        sendMsg.setPivotX(0.0f);
        ObjectAnimator.ofInt(sendMsgWrapper, "trueWidth", UIUtils.dip2Px(0)).setDuration(300).start();
        ObjectAnimator.ofFloat(mMore, "alpha", 0.0f, 0.0f, 1.0f).setDuration(300).start();
    }

    /**
     * Created once and reused for every long press; the popup wraps the inflated layout and is
     * focusable.
     */
    private void initPop () {
        pop_view = View.inflate(this, R.layout.messageset_pop, null);
        ctrl_c = (TextView) pop_view.findViewById(R.id.ctrl_c);
        send_friend = (TextView) pop_view.findViewById(R.id.send_friend);
        collect = (TextView) pop_view.findViewById(R.id.collect);
        withdraw = (TextView) pop_view.findViewById(R.id.withdraw);
        remind = (TextView) pop_view.findViewById(R.id.remind);
        delete = (TextView) pop_view.findViewById(R.id.delete);
        more = (TextView) pop_view.findViewById(R.id.more);
        ctrl_c.setOnClickListener(this);
        send_friend.setOnClickListener(this);
        collect.setOnClickListener(this);
        withdraw.setOnClickListener(this);
        remind.setOnClickListener(this);
        delete.setOnClickListener(this);
        more.setOnClickListener(this);
        popupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }


    private void setListener () {
        // Routes clicks on child views of chat rows by view id; each case reads the row at the
        // clicked position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int type = 0;
                switch (view.getId()) {
                    case R.id.mapViewText:
                    case R.id.rl_content_map: {
                        Intent intent = new Intent(GroupchatActivity.this, LocalActivity.class);
                        // A map row's stored extMsg goes to LocalActivity together with isReceive,
                        // so that screen shows the received location.
                        intent.putExtra("local", GroupchatActivity.this.adapter.getData().get(position).getExtMsg());
                        intent.putExtra("isReceive", true);
                        startActivity(intent);
                        break;
                    }
                    case R.id.select: {
                        //跳转到群审批页面
                        Intent intent = new Intent(mActivity, GroupNameActivity.class);
                        // An invite row's extMsg is JSON of string pairs. Its inviter and target
                        // fields, the row id and groupid are forwarded to GroupNameActivity with
                        // type 5.
                        String para = list.get(position).getExtMsg();
                        //解析扩展信息
                        HashMap<String, String> myMap = new Gson().fromJson(para, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        intent.putExtra("type", 5);
                        intent.putExtra("inviterId", myMap.get("inviterId"));
                        intent.putExtra("inviterHeadimg", myMap.get("inviterHeadimg"));
                        intent.putExtra("inviterNickname", myMap.get("inviterNickname"));
                        intent.putExtra("dstuid", myMap.get("dstuid"));
                        intent.putExtra("dstNickname", myMap.get("dstNickname"));
                        intent.putExtra("dstHeadimg", myMap.get("dstHeadimg"));
                        intent.putExtra("msgid", list.get(position).getId());
                        intent.putExtra("group_id", groupid);
                        startActivity(intent);
                        break;
                    }
                    case R.id.headimage: {
                        Intent intent = new Intent(GroupchatActivity.this, GroupPersonActivity.class);
                        intent.putExtra("userId", list.get(position).getUid());
                        // Profile type: 3 when the uid equals Me.getId(), 1 when it belongs to a
                        // user from quaryUsers(3), and otherwise 2.
                        List<User> friend = MyApplication.daoUtil.quaryUsers(3);
                        type = 3;
                        if (!list.get(position).getUid().equals(Me.getId())) {
                            type = 2;
                            for (User user : friend
                            ) {
                                if (user.getUid().equals(list.get(position).getUid())) {
                                    type = 1;
                                }
                            }
                        }
                        intent.putExtra("type", type);
                        intent.putExtra("groupid", groupid);
                        startActivity(intent);
                        break;
                    }
                    case R.id.myheadimage: {
                        Intent intent = new Intent(GroupchatActivity.this, GroupPersonActivity.class);
                        intent.putExtra("userId", list.get(position).getUid());
                        intent.putExtra("type", 3);
                        intent.putExtra("groupid", groupid);
                        startActivity(intent);
                        break;
                    }
                    case R.id.cover_left:
                        if (adapter != null && adapter.getData() != null && adapter.getData().size() > position && adapter.getData().get(position) != null) {
                            try {
                                GroupMessageDeials data = (GroupMessageDeials) adapter.getData().get(position);
                                mSeekBar = (SeekBar) adapter.getViewByPosition(mChatList, position, R.id.voice_seekbar_left);
                                // Before the bar switches, the previous row's label goes back to
                                // that row's duration. The tapped row's bar then becomes the one
                                // the timer updates. Playback needs a network connection.
                                if (mSeekBarTime != null) {
                                    mSeekBarTime.setText("" + voiceTime);
                                }
                                mSeekBarTime = (TextView) adapter.getViewByPosition(mChatList, position, R.id.time);
                                voiceTime = Integer.valueOf((int) data.getDuration());
                                mSeekBar.setTag(0);
                                if (!NetworkUtils.isAvailable(mActivity)) {
                                    SnackbarUtil.showSnackShort(refreshLayout, "请连接网络");
                                    return;
                                }
                                initSourceAudioPlayer(data.getMsg());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case R.id.cover_right:
                        if (adapter != null && adapter.getData() != null && adapter.getData().size() > position && adapter.getData().get(position) != null) {
                            try {
                                GroupMessageDeials data = (GroupMessageDeials) adapter.getData().get(position);
                                // Right-side version of the left case. The tag is 1, so the bar
                                // drains as playback runs.
                                if (mSeekBarTime != null) {
                                    mSeekBarTime.setText("" + voiceTime);
                                }
                                mSeekBar = (SeekBar) adapter.getViewByPosition(mChatList, position, R.id.voice_seekbar_right);
                                mSeekBarTime = (TextView) adapter.getViewByPosition(mChatList, position, R.id.time);
                                voiceTime = Integer.valueOf((int) data.getDuration());
                                mSeekBar.setTag(1);
                                if (!NetworkUtils.isAvailable(mActivity)) {
                                    SnackbarUtil.showSnackShort(refreshLayout, "请连接网络");
                                    return;
                                }
                                initSourceAudioPlayer(data.getMsg());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case R.id.rl_content_card: {
                        Intent intent = new Intent(mActivity, FriendHomePagerActivity.class);
                        // Card rows keep the card user as JSON in extObj; its id opens that user's
                        // home page with from set to 2.
                        String cardInfo = GroupchatActivity.this.adapter.getData().get(position).getExtObj();
                        CardUser cardUser = new Gson().fromJson(cardInfo, CardUser.class);
                        intent.putExtra("userId", cardUser.getId());
                        intent.putExtra("from", 2);
                        startActivity(intent);
                        break;
                    }
                    case R.id.share_rel: {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // Share rows hold a URI in msg, which is opened with a VIEW intent.
                        Uri contentUrl = Uri.parse(list.get(position).getMsg());
                        intent.setData(contentUrl);
                        startActivity(intent);
                        break;
                    }
                    case R.id.iv_image: {
                        //如果照片不为空的话，用photobroswe展示照片
                        if (list != null && position < list.size()) {
                            ArrayList<PhotoAlbum> listData = new ArrayList<>();
                            int listPositon = 0;
                            for (int i = 0; i < list.size(); i++) {
                                GroupMessageDeials chatGroupMessage = list.get(i);
                                if (chatGroupMessage.getMsgType() == Message.MSG_TYPE_IMAGE || chatGroupMessage.getMsgType() == Message.MSG_TYPE_VIDEO || chatGroupMessage.getMsgType() == Message.MSG_TYPE_GIF) {
                                    PhotoAlbum photoAlbum = new PhotoAlbum();
                                    photoAlbum.setId(chatGroupMessage.getId());
                                    photoAlbum.setType(chatGroupMessage.getMsgType());
                                    // Videos set both url and thumbnail to the message, and images
                                    // set both photo url and thumbnail. Gif rows get only their id
                                    // and type.
                                    if (chatGroupMessage.getMsgType() == Message.MSG_TYPE_VIDEO) {
                                        photoAlbum.setUrl(chatGroupMessage.getMsg());
                                        photoAlbum.setPhotoThumbUrl(chatGroupMessage.getMsg());
                                    } else if (chatGroupMessage.getMsgType() == Message.MSG_TYPE_IMAGE) {
                                        photoAlbum.setPhotoThumbUrl(chatGroupMessage.getMsg());
                                        photoAlbum.setPhotoUrl(chatGroupMessage.getMsg());
                                    }
                                    listData.add(photoAlbum);
                                    if (i == position) {
                                        listPositon = listData.size() - 1;
                                    }
                                }
                            }
                            popupView = new PhotoBrowerLayout(getBaseContext());
                            popupView.setPhotos(listData, listPositon);
                            popupWindo = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            popupWindo.setTouchable(true);
                            popupWindo.setOutsideTouchable(true);
                            popupWindo.setFocusable(true);
                            popupWindo.setBackgroundDrawable(new ColorDrawable(0));
                            popupWindo.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            popupWindo.showAsDropDown(root);
                            // Closing the browser stops any playing video, and tapping an image
                            // closes the browser.
                            popupWindo.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    popupView.stopVideo();
                                }
                            });
                            popupView.setImageClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindo.dismiss();
                                }
                            });
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        root.setOnInterceptTouchListener(new InterceptTouchRelativeLayout.OnInterceptTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                int[] position = new int[2];
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                if (bottom != null)
                    bottom.getLocationInWindow(position);
                if (ev.getRawY() < position[1]) {
                    Util.hiddenKeyBoard(getBaseContext(), mInput);
                    if (mBottomMenu.getVisibility() == View.VISIBLE) {
                        mBottomMenu.setVisibility(View.GONE);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
                return false;
            }
        });

        // The list scrolls to the end after 200 ms in both cases. If the menu is open, the
        // keyboard is toggled; if it is closed, the keyboard is hidden, the mode becomes
        // ADJUST_NOTHING and the menu is shown.
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMore.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChatList.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }, 200);
                if (mBottomMenu.getVisibility() == View.VISIBLE) {
                    SoftKeyboardUtil.toggleSoftInput(mMore);
                } else {
                    SoftKeyboardUtil.hideKeyboard(GroupchatActivity.this);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    mBottomMenu.setVisibility(View.VISIBLE);
                    List<View> list = new ArrayList<>();
                    list.add(root);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    protected void initCamera () {
        // Creates the DCIM/dh/road directory, then points path at DCIM plus Constant.PATH and
        // creates that file empty as the capture target.
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "dh" + File.separator + "road" + File.separator;
        File file1 = new File(path);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + Constant.PATH;
        File file2 = new File(path);
        if (!file2.exists())
            try {
                file2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // From API 24 on, a file URI cannot be handed to another app, so the file is shared
        // through FileProvider with read permission granted; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".file.provider", new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(new File(path));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 处理拍照、选图、选视频、定时发送和定位的返回结果
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, leaves messagetype as it was.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // The capture is sent at once or as a timed image depending on messagetype; the
                // timed form uses sendtime from an earlier timed flow.
                if (path != null && !path.equals("")) {
                    showLoading();
                    if (messagetype == 0) {
                        mvpPresenter.sendImageMsg(groupid, path, Me.getName(), Me.getHeadimage());
                    } else {
                        mvpPresenter.sendTimeImageMsg(groupid, path, Me.getName(), Me.getHeadimage(), sendtime);
                    }
                }
            } else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                // Picker results replace the queue. photoCount records the batch size before the
                // first send so failures can be numbered.
                resultPhotos.clear();
                resultPhotos.addAll(data.getParcelableArrayListExtra("keyOfEasyPhotosResult"));
                photoCount = resultPhotos.size();
                uploadImage();

            } else if (requestCode == REQUEST_CODE_CHOOSE_VIDEO) {
                try {

                    final ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    // Only the first chosen video is used; its details are read through a content
                    // URI for that file.
                    LocalVideo videoInfo = CRUtil.getLocalVideoInfo(CRUtil.getVideoContentUri(mActivity, new File(medias.get(0).getPath())));
                    Log.d("zzz1",String.valueOf(videoInfo) );

                    Log.d("LocalVideo", "video info : " + (null != videoInfo ? videoInfo.toString() : "null"));
                    showLoading();
                    //如果本地视频信息和视频路径都不为空才发送
                    if (videoInfo != null && !StringUtils.isEmpty(videoInfo.getPath())) {
                        //用java.io.File的length方法获取的是字节，这是按兆分出，因为1mb=1024kb=1024*1024b
                        long length = new File(videoInfo.getPath()).length() / 1024 / 1024;
                        //如果大于50兆就进行提示，跳出
                        if (length > 50) {
                            hideLoading();
                            toastShow("文件过大不能上传请重新选择!");
                            return;
                        }
                        showLoading();
                        // Only an immediate send, where messagetype is 0, is made from this picker
                        // result.
                        if (messagetype == 0) {
                            mvpPresenter.sendVideoMsg(groupid, videoInfo.getPath(), videoInfo.getThumbPath(), Me.getName(), Me.getHeadimage(), videoInfo.getDuration());
                        }
                    } else {
                        hideLoading();
                        toastShow("视频读取失败");
                    }
                } catch(Exception e){
                }
            } else if (requestCode == 500) {
                sendtime = data.getLongExtra("sendTime", 0);
                // A missing or zero sendTime returns before the reset at the end, so messagetype
                // keeps the chosen kind.
                if (sendtime == 0) return;
                if (messagetype == 2) {
                    showLoading();
                    String back = data.getStringExtra("back");
                    // A timed voice message uses the recorded path in back and its float length
                    // cut to whole seconds.
                    float voicetime = data.getFloatExtra("time", 0);
                    mvpPresenter.sendTimeVoiceMsg(groupid, back, Me.getName(), Me.getHeadimage(), (int) voicetime, sendtime);

                } else if (messagetype == 1) {
                    showLoading();
                    String back = data.getStringExtra("back");
                    mvpPresenter.sendTimeGroupMsg(groupid, back, sendtime);
                } else if (messagetype == 3) {
                    //如果是定时图片的话，就将图片的路径放入resultphotos的集合中，然后执
                    // 行uploadImage
                    //定时图片
                    String back = data.getStringExtra("back");
                    List<Photo> photoList = new ArrayList<>();
                    // back holds the chosen paths separated by full-width commas; each piece
                    // becomes a Photo built from that string.
                    String[] photoUrls = back.split("，");
                    for (String photoUrl : photoUrls) {
                        Photo photo = new Photo("", photoUrl, 0, 0, 0, 0, "");
                        photoList.add(photo);
                    }
                    resultPhotos.addAll(photoList);
                    photoCount = resultPhotos.size();
                    uploadImage();
                    // Returning here skips the messagetype reset, so the whole queue goes out as
                    // timed images; uploadImage resets it once the queue is empty.
                    return;
                } else if (messagetype == 4) {
                    //定时视频
                    String back = data.getStringExtra("back");

                    LocalVideo videoInfo = CRUtil.getLocalVideoInfo(CRUtil.getVideoContentUri(mActivity, new File(back)));
                    Log.d("zzz1",String.valueOf(videoInfo) );

                    Log.d("LocalVideo", "video info : " + (null != videoInfo ? videoInfo.toString() : "null"));
                    showLoading();
                    if (videoInfo != null && !StringUtils.isEmpty(videoInfo.getPath())) {
                        mvpPresenter.sendTimeVideoMsg(groupid, videoInfo.getPath(), videoInfo.getThumbPath(), Me.getName(), Me.getHeadimage(), videoInfo.getDuration(), sendtime);
                    } else {
                        hideLoading();
                        toastShow("视频读取失败");
                    }
                }
            } else if (requestCode == 14) {
                String location = data.getStringExtra("location");
                mvpPresenter.sendGroupLocal(groupid, location);
            }
            // Reset after every handled OK result except the early returns above.
            messagetype = 0;
        }
    }

    /**
     * Sends the head of resultPhotos as an immediate or timed image and removes it at once. The
     * next call comes from sendImageMsgGroup, sendGroupSuccess(BaseEntity), getImageFail or
     * sendTimeMsgSuccess. An empty queue ends the batch: messagetype is reset and the page
     * reloaded.
     */
    private void uploadImage() {

        if (resultPhotos.size() > 0) {
            showLoading();
            if (messagetype == 0) {
                mvpPresenter.sendImageMsg(groupid, resultPhotos.get(0).path, Me.getName(), Me.getHeadimage());
            } else {
                mvpPresenter.sendTimeImageMsg(groupid, resultPhotos.get(0).path, Me.getName(), Me.getHeadimage(), sendtime);
            }
            resultPhotos.remove(0);
        } else {
            messagetype = 0;
            initData();
        }

    }

    private void showPop () {
        //初始化dailog popupwindow
        View dailogAdd = LayoutInflater.from(mActivity).inflate(R.layout.pop_media_select, null, false);
        TextView pic = (TextView) dailogAdd.findViewById(R.id.pic);
        TextView video = (TextView) dailogAdd.findViewById(R.id.video);
        // A 110 by 90 dp chooser placed 10 dp from the left, just above the bottom menu. y is the
        // menu's top on screen minus the popup height, so with the menu at 1200 px and 90 dp equal
        // to 270 px, the popup is drawn at 930.
        final PopupWindow popupWindow = new PopupWindow(dailogAdd, UIUtils.dip2Px(110), UIUtils.dip2Px(90), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        int[] a = new int[2];
        mBottomMenu.getLocationOnScreen(a);
        popupWindow.showAtLocation(mBottomMenu, Gravity.NO_GRAVITY, UIUtils.dip2Px(10),
                a[1] - popupWindow.getHeight());

        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initChoosePhoto();
                popupWindow.dismiss();

            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeVideo();
                popupWindow.dismiss();
            }
        });

    }

    /**
     * 选择相册视频
     */
    protected void invokeVideo () {
        BoxingConfig videoConfig = new BoxingConfig(BoxingConfig.Mode.VIDEO)
                .withVideoDurationRes(R.mipmap.ic_boxing_play);
        // The result returns under REQUEST_CODE_CHOOSE_VIDEO and is read with Boxing.getResult.
        Boxing.of(videoConfig).withIntent(mActivity, BoxingActivity.class).start(this, REQUEST_CODE_CHOOSE_VIDEO);
    }

    private void initChoosePhoto () {
        // Up to nine photos; the list returns under REQUEST_CODE_CHOOSE_PHOTO in the
        // keyOfEasyPhotosResult extra.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.dh.journey.fileprovider")
                .setCount(9)
                .start(REQUEST_CODE_CHOOSE_PHOTO);
    }

    /**
     * Resets paging to the first 20 rows, rebuilds list from the store and reports every unread
     * row of this group to the server in one call. It runs from onCreate, on every onResume, after
     * offline messages arrive and when the image queue empties.
     */
    private void initData () {

        ViewGroup.LayoutParams layoutParams = mChatBackGround.getLayoutParams();
        // The background is sized to the whole screen plus 10 px in height. It is shown only when
        // the cached group has a background path that exists as a file.
        layoutParams.height = MyApplication.screenHeight + 10;
        layoutParams.width = MyApplication.screenWidth;
        mChatBackGround.setLayoutParams(layoutParams);
        final StringBuffer stringBuffer = new StringBuffer();
        pageSize = 20;
        pageNum = 0;
        ListGroup unique = DaoManager.getInstance().getDaoSession().getListGroupDao().load(groupid);
        if (unique != null && unique.getBackgroud() != null && !StringUtils.isEmpty(unique.getBackgroud().trim())) {
            File file = new File(unique.getBackgroud());
            if (unique.getBackgroud() != null && file != null && file.exists()) {
                mChatBackGround.setVisibility(View.VISIBLE);
                MyApplication.imageUtils.load(file, mChatBackGround);
            }
        } else {
            mChatBackGround.setVisibility(View.GONE);
        }

        pageNum = 0;
        List<GroupMessageDeials> quaryMes = DaoUtils.getGroupMesssageManager().quaryMesByUid(groupid, Me.getId(), pageNum, pageSize);
        list.clear();
        dealList(quaryMes);
        mChatList.scrollToPosition(adapter.getItemCount() - 1);
        //将未读消息标记为已读
        unReadList = DaoUtils.getGroupMesssageManager().quaryUnReadMesByGroupId(groupid, Me.getId());
        if (unReadList != null && unReadList.size() > 0) {
            StringBuffer stringBf = new StringBuffer("");
            for (GroupMessageDeials chatMessage : unReadList) {
                stringBf.append(chatMessage.getGroupId() + ":" + chatMessage.getMsgId() + ",");
            }
            // The loop leaves a comma after the last groupId:msgId pair; it is removed here, so
            // two rows give "g:1,g:2".
            stringBf.deleteCharAt(stringBf.length() - 1);
            mvpPresenter.readGroupMsg(stringBf.toString().trim());
        }
    }

    /**
     * pageNum is the row offset of the next older page and pageSize its length; initData resets
     * both.
     */
    private int pageSize = 20;   //默认20
    private int pageNum = 0;

    /**
     * Inserts each row at index 0, which reverses the batch and places it before the rows already
     * shown. With list [C] and input [B, A] the result is [A, B, C]. The whole list is then
     * redrawn.
     */
    public void dealList (List<GroupMessageDeials> list1) {
        for (int i = 0; i < list1.size(); i++) {
            list.add(0, list1.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    private void initRefresh () {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Moves the offset past the rows already loaded and sets pageSize to the number
                // returned. A first pull reads at offset 20; if 15 rows come back, the next pull
                // reads 15 rows at offset 35. Scrolling to the count of new rows keeps the earlier
                // first message in view.
                pageNum += pageSize;
                List<GroupMessageDeials> quaryMes = DaoUtils.getGroupMesssageManager().quaryMesByUid(groupid, Me.getId(), pageNum, pageSize);
                Log.d("zzz", quaryMes.toString());
                pageSize = quaryMes.size();
                int lenth = quaryMes.size();
                dealList(quaryMes);
                if (lenth > 0) {
                    mChatList.scrollToPosition(lenth);

                } else {
                    mChatList.scrollToPosition(0);
                }
                // finishRefresh(0) ends the refresh animation with no delay.
                refreshLayout.finishRefresh(0);
            }
        });

    }

    /**
     * Backing list of the adapter, in display order. Rows are appended after sends and replaced in
     * full on reloads.
     */
    List<GroupMessageDeials> list = new LinkedList<>();
    /**
     * Unread rows found by the last initData or PriMsgResponse; readGroupMsgSuccess marks exactly
     * these as read in the store.
     */
    List<GroupMessageDeials> unReadList = new LinkedList<>();

    @Override
    public void sendGroupSuccess(SendGroupMsgResponse response) {
        // Only code 200 stores the message. Its text comes from sendText, while its time and ids
        // come from the response. refresh then reloads the newest 20 rows over what the append
        // added.
        if (response.getCode().equals("200")) {
            mInput.setText("", TextView.BufferType.EDITABLE);
            SendGroupMsgResponse.Data chatGroupMessage = response.getData();
            if (chatGroupMessage != null) {
                GroupMessage mesEntity = new GroupMessage();
                mesEntity.setMsg(sendText);
                mesEntity.setIsRead(1);
                mesEntity.setMsgType(Message.MSG_TYPE_NORMAL);
                mesEntity.setOwnerId(Me.getId());
                mesEntity.setSendtime(chatGroupMessage.getSendtime());
                mesEntity.setMespos(Message.MSG_POS_RIGHT);
                mesEntity.setMsgId(chatGroupMessage.getMsgId());
                mesEntity.setGroupId(chatGroupMessage.getGroupId());
                mesEntity.setUid(Me.getId());
                InsertMesEntity mesEntity1 = DaoUtils.getGroupMesssageManager().insertGroupMes(mesEntity);
                if (mesEntity1.isInsertSuccess()) {
                    int inserNum = mesEntity1.getNum();
                    for (int i = inserNum; i >= 1; i--) {
                        List<GroupMessageDeials> e = DaoUtils.getGroupMesssageManager().quaryMesByUid(groupid, Me.getId(), i - 1, 1);
                        list.addAll(e);
                    }
                }
                List<GroupMessageDeials> e = DaoUtils.getGroupMesssageManager().quaryMesByUid(groupid, Me.getId(), 0, 20);
                refresh();
            }
        }
        hideLoading();
    }

    @Override
    public void readGroupMsgSuccess(BaseEntity baseEntity) {
        // Reads each row again by id and saves it with isRead set to 1.
        for (GroupMessageDeials mesGroupEntity : unReadList) {
            GroupMessage mesGroupEntities = DaoUtils.getGroupMesssageManager().quaryMsgbyId(mesGroupEntity.getId());
            mesGroupEntities.setIsRead(1);
            DaoUtils.getGroupMesssageManager().updateObj(mesGroupEntities);
        }
    }

    @Override
    public void PriMsgResponse(PriMsgResponse chatPriMessageResponse) {
        // Handles offline messages. Only rows for this group are converted into stored
        // GroupMessage rows: a missing uid becomes Me.getId(), missing members are added, and each
        // groupId:msgId pair is collected. The pairs are sent back as read in one call, and the
        // page is then reloaded.
        if (chatPriMessageResponse.getCode().equals("200")) {
            List<ChatMessage> list = chatPriMessageResponse.getData();
            if (list != null) {
                String stringurl = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getGroupId().equals(groupid)) {
                        GroupMessage chatGroupMessage = new GroupMessage();
                        if (list.get(i).getMsgType() == 11) {
                            mvpPresenter.getGroupInfo(groupid);
                        }
                        if (list.get(i).getUid() == null) {
                            list.get(i).setUid(Me.getId());
                        }
                        GroupUser groupU = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(list.get(i).getUid());
                        if (groupU == null) {
                            DaoManager.getInstance().getDaoSession().getGroupUserDao().insertOrReplace(new GroupUser(list.get(i).getNickname() == null ? "" : list.get(i).getNickname(), list.get(i).getUid() == null ? "" : list.get(i).getUid(), list.get(i).getHeadimage() == null ? "" : list.get(i).getHeadimage()));
                        }
                        chatGroupMessage.setUid(list.get(i).getUid());
                        chatGroupMessage.setGroupId(list.get(i).getGroupId());
                        chatGroupMessage.setIsRead(1);
                        chatGroupMessage.setExtMsg(list.get(i).getExtMsg());
                        chatGroupMessage.setExtObj(list.get(i).getExtObjStr());
                        // Withdraw, system, invite and type 11 rows are centered; all other rows
                        // go on the left.
                        if ((list.get(i).getMsgType() == Message.MSG_TYPE_WITHDRAW || list.get(i).getMsgType() == Message.MSG_TYPE_SYSTEM || list.get(i).getMsgType() == Message.MSG_TYPE_INVITE || list.get(i).getMsgType() == 11)) {
                            chatGroupMessage.setMespos(Message.MSG_POS_MID);
                        } else {
                            chatGroupMessage.setMespos(Message.MSG_POS_LEFT);
                        }
                        if (list.get(i).getMsgType() == Message.MSG_TYPE_WITHDRAW) {
                            // Withdraw text gets 你 in front when the uid equals Me.getId(), and
                            // the sender's nickname otherwise.
                            if (list.get(i).getUid().equals(Me.getId())) {
                                chatGroupMessage.setMsg("你" + list.get(i).getMsg());
                            } else {
                                chatGroupMessage.setMsg(list.get(i).getNickname() + list.get(i).getMsg());
                            }
                        } else {
                            chatGroupMessage.setMsg(list.get(i).getMsg());
                        }
                        chatGroupMessage.setMsgId(list.get(i).getMsgId());
                        chatGroupMessage.setMsgType(list.get(i).getMsgType());
                        chatGroupMessage.setSendtime(list.get(i).getSendtime());
                        chatGroupMessage.setOwnerId(Me.getId());
                        chatGroupMessage.setDuration(list.get(i).getDuration());
                        chatGroupMessage.setNickname(list.get(i).getNickname());
                        DaoUtils.getGroupMesssageManager().insertGroupMes(chatGroupMessage);
                        // Pairs are comma-separated; no comma follows the entry at the last index
                        // of the response.
                        if (i != list.size() - 1) {
                            stringurl += chatGroupMessage.getGroupId() + ":" + chatGroupMessage.getMsgId() + ",";
                        } else {
                            stringurl += chatGroupMessage.getGroupId() + ":" + chatGroupMessage.getMsgId();
                        }
                    }
                }
                unReadList = DaoUtils.getGroupMesssageManager().quaryUnReadMesByGroupId(groupid, Me.getId());
                if (!stringurl.equals("")) {
                    mvpPresenter.readGroupMsg(stringurl);
                }
                initData();
            }
        }
        hideLoading();
    }

    @Override
    public void sendVideoMsgGroup(GroupMultMsgResponse videoResponse) {
        // Stores the confirmed video on the right with the server's extMsg and duration, appends
        // the new rows and scrolls to the end.
        ChatGroupMessage chatGroupMessage = videoResponse.getData();
        if (chatGroupMessage != null) {
            GroupMessage mesEntity = new GroupMessage();
            mesEntity.setMsg(chatGroupMessage.getMsg());
            mesEntity.setIsRead(1);
            mesEntity.setMsgType(chatGroupMessage.getMsgType());
            mesEntity.setOwnerId(Me.getId());
            mesEntity.setSendtime(chatGroupMessage.getSendtime());
            mesEntity.setMespos(Message.MSG_POS_RIGHT);
            mesEntity.setOwnerId(Me.getId());
            mesEntity.setMsgId(chatGroupMessage.getMsgId());
            mesEntity.setGroupId(chatGroupMessage.getGroupId());
            mesEntity.setUid(chatGroupMessage.getUid());
            mesEntity.setDuration(chatGroupMessage.getDuration());
            mesEntity.setExtMsg(chatGroupMessage.getExtMsg());
            InsertMesEntity mesEntity1 = DaoUtils.getGroupMesssageManager().insertGroupMes(mesEntity);
            if (mesEntity1.isInsertSuccess()) {
                int inserNum = mesEntity1.getNum();
                for (int i = inserNum; i >= 1; i--) {
                    List<GroupMessageDeials> e = DaoUtils.getGroupMesssageManager().quaryMesByUid(groupid, Me.getId(), i - 1, 1);
                    list.addAll(e);
                }
            }
            adapter.notifyDataSetChanged();
            mChatList.scrollToPosition(adapter.getItemCount() - 1);
        }
        hideLoading();
    }

    @Override
    public void sendImageMsgGroup(GroupMultMsgResponse imageResponse) {
        // extObj is turned back into JSON for storage. Once the image is stored, both the next
        // queued image and the next queued card are started, so this callback moves on whichever
        // queue is still pending.
        ChatGroupMessage chatGroupMessage = imageResponse.getData();
        if (chatGroupMessage != null) {
            GroupMessage mesEntity = new GroupMessage();
            mesEntity.setMsg(chatGroupMessage.getMsg());
            mesEntity.setIsRead(1);
            mesEntity.setMsgType(chatGroupMessage.getMsgType());
            mesEntity.setOwnerId(Me.getId());
            mesEntity.setSendtime(chatGroupMessage.getSendtime());
            mesEntity.setMespos(Message.MSG_POS_RIGHT);
            mesEntity.setOwnerId(Me.getId());
            mesEntity.setMsgId(chatGroupMessage.getMsgId());
            mesEntity.setGroupId(chatGroupMessage.getGroupId());
            mesEntity.setUid(chatGroupMessage.getUid());
            mesEntity.setExtObj(new Gson().toJson(chatGroupMessage.getExtObj()));
            InsertMesEntity mesEntity1 = DaoUtils.getGroupMesssageManager().insertGroupMes(mesEntity);
            if (mesEntity1.isInsertSuccess()) {
                int inserNum = mesEntity1.getNum();
                for (int i = inserNum; i >= 1; i--) {
                    List<GroupMessageDeials> e = DaoUtils.getGroupMesssageManager().quaryMesByUid(groupid, Me.getId(), i - 1, 1);
                    list.addAll(e);
                }
            }
            adapter.notifyDataSetChanged();
            mChatList.scrollToPosition(adapter.getItemCount() - 1);
        }
        hideLoading();
        uploadImage();
        uploadCard();
    }

    /**
     * Sends and removes the first remaining card, or hides loading when no card is left.
     */
    private void uploadCard () {
        if (cardList != null && cardList.size() > 0) {
            showLoading();
            mvpPresenter.sendGroupCardMsg(groupid, cardList.get(0).getUid());
            cardList.remove(0);
        } else {
            hideLoading();
        }
    }

    @Override
    public void sendMsgSuccess(ChatGroupMessage chatGroupMessage) {
        // Stores a confirmed message on the right with the type, uid and duration from the
        // response, then appends the new rows.
        if (chatGroupMessage != null) {
            GroupMessage mesEntity = new GroupMessage();
            mesEntity.setMsg(chatGroupMessage.getMsg());
            mesEntity.setIsRead(1);
            mesEntity.setMsgType(chatGroupMessage.getMsgType());
            mesEntity.setOwnerId(Me.getId());
            mesEntity.setSendtime(chatGroupMessage.getSendtime());
            mesEntity.setMespos(Message.MSG_POS_RIGHT);
            mesEntity.setOwnerId(Me.getId());
            mesEntity.setMsgId(chatGroupMessage.getMsgId());
            mesEntity.setGroupId(chatGroupMessage.getGroupId());
            mesEntity.setUid(chatGroupMessage.getUid());
            mesEntity.setDuration(chatGroupMessage.getDuration());
            InsertMesEntity mesEntity1 = DaoUtils.getGroupMesssageManager().insertGroupMes(mesEntity);
            if (mesEntity1.isInsertSuccess()) {
                int inserNum = mesEntity1.getNum();
                for (int i = inserNum; i >= 1; i--) {
                    List<GroupMessageDeials> e = DaoUtils.getGroupMesssageManager().quaryMesByUid(groupid, Me.getId(), i - 1, 1);
                    list.addAll(e);
                }
            }
            adapter.notifyDataSetChanged();
            mChatList.scrollToPosition(adapter.getItemCount() - 1);
        }
        hideLoading();
    }

    @Override
    public void sengGroupFail(String error) {
        // A failed send only hides loading; the message that was already cleared from the input is
        // not restored.
        hideLoading();
    }

    @Override
    public void recallGroupMsg(RecallGroupMsgEntity recallGroupMsgEntity) {
        if (recallGroupMsgEntity.getCode().equals("200")) {
            GroupMessage groupd = DaoUtils.getGroupMesssageManager().quaryByMsgId(groupid, Me.getId(), recallGroupMsgEntity.getData().getMsgId());
            if (groupd != null) {
                if (groupd.getMsgType() != Message.MSG_TYPE_WITHDRAW) {
                    groupd.setMsgType(Message.MSG_TYPE_WITHDRAW);
                }
                groupd.setMespos(Message.MSG_POS_MID);
                groupd.setMsg("你" + recallGroupMsgEntity.getData().getMsg());
                DaoManager.getInstance().getDaoSession().getGroupMessageDao().update(groupd);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getMsgId() == groupd.getMsgId()) {
                        GroupMessageDeials msg = DaoUtils.getGroupMesssageManager().quaryMsgbyIdSql(groupd.getId());
                        list.set(i, msg);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            Toast.makeText(this, "撤回失败", Toast.LENGTH_SHORT).show();
        }
        hideLoading();
    }

    @Override
    public void sendGroupSuccess(BaseEntity baseEntity) {
        if (baseEntity.getCode().equals("200")) {
            Toast.makeText(this, "定时成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "定时失败", Toast.LENGTH_SHORT).show();
        }
        hideLoading();
        //发送完成一张就进入下一个
        uploadImage();
    }

    @Override
    public void getImageFail(String message) {
        //发送失败一张就continue
        SnackbarUtil.showSnackLong(root, "第" + (photoCount - resultPhotos.size()) + "张照片上传失败");
        hideLoading();
        uploadImage();
    }

    @Override
    public void sendTimeMsgSuccess(BaseEntity baseEntity) {
        if (baseEntity.getCode().equals("200")) {  //△发送定时消息成功
            // The success toast is held back while photos remain queued, so a timed batch shows it
            // once, after the last photo.
            if (resultPhotos.size() < 1) {
                toastShow("定时消息发送成功");
            }
        } else {
            toastShow("定时消息发送失败");
        }
        hideLoading();
        uploadImage();
    }

    @Override
    public void getGroupUser(UserEntity userEntity) {
        if (userEntity != null && userEntity.getData() != null) {
            // The title shows the cached name with the server's member count, or only the name
            // when no data came back.
            text_title.setText(name + "（" + userEntity.getData().size() + "）");
        } else {
            text_title.setText(name);
        }
    }

    /**
     * Sets the field to null after release, so the progress getters and the next play see no
     * player.
     */
    private void releasePlayer () {
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes all three bus registrations made by initIntent and initRxjava and stops the
        // progress timer.
        super.onDestroy();
        RxFlowableBus.getInstance().unregister(GROUPCARD, flowable);
        RxFlowableBus.getInstance().unSubscribe("GroupChat");
        RxFlowableBus.getInstance().unregister(RX_GroupGREEN_DAO, greenDaoFlowable);
        cancelProgressTimer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ctrl_c:
                popupWindow.dismiss();
                break;
            case R.id.send_friend:
                popupWindow.dismiss();
                break;
            case R.id.collect:
                popupWindow.dismiss();
                break;
            case R.id.withdraw:
                showLoading();
                // Withdraw sends the pressed message's group id, send time, msgId as a string and
                // text; recallGroupMsg receives the result.
                mvpPresenter.recallGroupMsg(setMessage.getGroupId(), setMessage.getSendtime(), setMessage.getMsgId() + "", setMessage
                        .getMsg());
                popupWindow.dismiss();
                break;
            case R.id.remind:
                popupWindow.dismiss();
                break;
            case R.id.delete:
                // Delete removes the row by primary key from the store and from list; nothing is
                // sent to the server.
                DaoManager.getInstance().getDaoSession().getGroupMessageDao().deleteByKey(setMessage.getId());
                list.remove(setMessage);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
                break;
            case R.id.more:

                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void getFail(String error) {
        // Any other failure only hides loading.
        hideLoading();
    }
}
