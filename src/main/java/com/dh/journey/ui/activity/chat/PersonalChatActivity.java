/*
 * Shows a one-to-one chat with the peer whose uid arrives in the launching intent. Messages are
 * paged from the local greenDAO store into `list`, which the adapter renders with the oldest row
 * first. Incoming pushes from the "privateChat" bus channel, offline messages fetched on resume
 * and the presenter callbacks that follow each send are stored and appended to that same list, and
 * pageNum is advanced to keep the database offset in step. The bottom area switches between text
 * input, a hold-to-record voice button and a grid menu that starts the photo, video, camera,
 * location, scheduled-send, card and call flows, whose results return through onActivityResult or
 * the presenter callbacks. Voice messages play through one MediaPlayer, and a 50 ms timer mirrors
 * its progress onto the tapped item's seek bar.
 */
package com.dh.journey.ui.activity.chat;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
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
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.glideengine.GlideEngine;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.listener.PermissionListener;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.CardUser;
import com.dh.journey.model.chat.FriendParams;
import com.dh.journey.model.chat.InsertMesEntity;
import com.dh.journey.model.chat.RecallGroupMsgEntity;
import com.dh.journey.model.entity.primsg.ChatMessage;
import com.dh.journey.model.entity.primsg.PriMsgResponse;
import com.dh.journey.model.entity.primsg.SendMsgResponse;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.model.greendao.User;
import com.dh.journey.model.rxjava.RxVoiceEntity;
import com.dh.journey.presenter.chat.PersonalChatPresenter;
import com.dh.journey.ui.activity.rtc.AliRtcChatActivity;
import com.dh.journey.ui.activity.rtc.CallBean;
import com.dh.journey.ui.activity.rtc.RTCAuthInfo;
import com.dh.journey.ui.adapter.chat.PersonalChatListAdapter;
import com.dh.journey.util.AndroidBug5497Workaround;
import com.dh.journey.util.AudioSensorBinder;
import com.dh.journey.util.ChatMesTransfer;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.NetworkUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.SoftKeyboardUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.UIUtils;
import com.dh.journey.util.ViewWrapper;
import com.dh.journey.view.chat.PersonalChatView;
import com.dh.journey.widget.SendDialog;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.nanchen.compresshelper.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 会话聊天信息列表
 */
public class PersonalChatActivity extends BaseMvpActivity<PersonalChatPresenter> implements PersonalChatView, View.OnClickListener {
    /**
     * Bus tag registered in initRxjava; the subscriber attached to it ignores every event it
     * receives.
     */
    public static final String RX_GREEN_DAO = "greenDao";
    /**
     * Bus tag for voice playback events: type 0 stops the progress timer, and type 2 replays a
     * clip and seeks it to the position of a seek bar.
     */
    public static final String RX_VOICE = "voice";
    /**
     * Tag handed to AddMemberActivity as "cardRxTag"; the list of FriendParams it posts back on
     * this channel starts the card-sending chain in initIntent.
     */
    public static final String PERSONALCARD = "personalcard";

    /**
     * Output location handed to the camera. path is the file behind it, which onActivityResult
     * reads back for REQUEST_CODE_TAKE_PHOTO.
     */
    Uri imageUri;
    private String path;

    /**
     * The single player for voice clips. initSourceAudioPlayer replaces it on every play, and
     * releasePlayer nulls it, so code that reads it must allow for null.
     */
    MediaPlayer audioPlayer;
    /**
     * Views of the voice item that is playing. The seek bar's tag is 0 for a left-hand bar, which
     * fills from 0 to 100, and 1 for a right-hand bar, which drains from 100 to 0.
     */
    SeekBar    mSeekBar;
    TextView   mSeekBarTime;
    ImageView  SeekbarCover;

    PersonalChatListAdapter adapter;
    /**
     * Peer id. It is the key for every local query, the target of every send, and the filter that
     * decides which incoming messages join this screen's list.
     */
    String   uid;
    String   headImage;//被给与信息人的头像
    String   nickname;
    User     user;
    /**
     * map is keyed by the local user's id followed by uid and holds "midnightSeconds,state"
     * strings kept by recordShopping; it is loaded in onCreate and saved in onPause.
     */
    private  String integralString;
    private  HashMap<String , String>  map;

    @OnClick(R.id.back)
    void clickBack() {
        finish();
    }

    Flowable<Object>      greenDaoFlowable;
    private ImageView          voice_img;
    private TextView           more, send_friend, remind, delete, withdraw, collect, ctrl_c;
    @BindView(R.id.root)
    InterceptTouchRelativeLayout root;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.chat_list)
    RecyclerView mChatList;
    @BindView(R.id.et_input)
    EditText     mInput;
    @BindView(R.id.chat_background)
    ImageView    mChatBackGround;
    @BindView(R.id.chat_more)
    ImageView    mMore;
    @BindView(R.id.iv_more)
    ImageView    mIvMore;
    @BindView(R.id.bottom_menu)
    GridLayout   mBottomMenu;
    @BindView(R.id.voice)
    ImageView    voice;
    @BindView(R.id.id_recorder_button)
    AudioRecorderButton  mAudioRecorderBtn;
    Flowable<RxVoiceEntity> voiceFlowable;
    /**
     * Created in initView. Timer ticks run on a background thread and are posted through this
     * handler so that seek bar updates happen on the main thread.
     */
    protected Handler mHandler;
    /**
     * Static, so all instances of this activity share one timer slot; startProgressTimer cancels
     * the current timer before it stores a new one.
     */
    protected static   Timer                       UPDATE_PROGRESS_TIMER;
    protected          ProgressTimerTask           mProgressTimerTask;
    /**
     * The voice button's tag holds MODE_TEXT or MODE_VOICE, and changeVoice flips it between the
     * two.
     */
    public final       int MODE_TEXT      = 1, MODE_VOICE = 2, MODE_MENU_OPEN = 3, MODE_MENU_CLOSE = 4;
    @BindView(R.id.bt_sendMsg)
    AppCompatButton                                sendMsg;
    @BindView(R.id.fl_input)
    FrameLayout                                    flInput;
    @BindView(R.id.layout_edit)
    LinearLayout                                   mLayoutEdit;
    @BindView(R.id.bottom)
    RelativeLayout                                 bottom;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built in toCall from the local id and the current millisecond time, then sent with the call
     * request and passed to the call screen.
     */
    private String                              rtc_password = "";
    /**
     * Adapter data, with the oldest row at index 0. It is a LinkedList because dealList inserts
     * every older row at the front.
     */
    List<Message>                               list         = new LinkedList<>();
    /**
     * Filled by initData. readMesSuccess marks every row in it as read, so it must be set before
     * any read acknowledgement returns.
     */
    List<Message>                               unReadList;
    private List<FriendParams> cardList     = new ArrayList<FriendParams>();
    /**
     * Call type sent to the presenter: 13 when the voice-call menu is used and 12 for the
     * video-call menu.
     */
    int   rtcMsgType = 0;
    //初始化页数
    int   pageSize = 20;
    /**
     * Used as a row offset, not a page index. A refresh adds pageSize, and each row appended at
     * the bottom adds one, so a later refresh does not load again the rows that were added after
     * the first load.
     */
    int   pageNum  = 0;
    //语音时长
    int   voiceTime = 0;
    //定时发送的消息类型,0表示普通发送
    private int  messagetype = 0;
    boolean isInsertUser       = false;
    /**
     * 发送的信息
     */
    String sendText;
    /**
     * Scheduled send time returned by SendChangeActivity. A value of 0 aborts the scheduled flow
     * in onActivityResult.
     */
    long   sendtime;
    /**
     * popupWindow is the long-press message menu built in initPop; popupWindo is the full-screen
     * media browser built on an item tap and dismissed in onStop.
     */
    private PopupWindow popupWindow,popupWindo;
    private View        pop_view;
    private String room;
    private RTCAuthInfo rtcAuthInfo;

    /**
     * Request codes for the pickers and the camera. The scheduled-send and location screens use
     * the literal codes 500 and 14.
     */
    public static final int REQUEST_CODE_CHOOSE_PHOTO = 101;
    public static final int REQUEST_CODE_CHOOSE_VIDEO = 102;
    public static final int REQUEST_CODE_TAKE_PHOTO   = 103;
    public static final int REQUEST_CODE_CHOOSE_OVERLAY= 105;

    /**
     * Message that was last long-pressed; the withdraw and delete actions in onClick and
     * readedMsgFri all act on it.
     */
    Message         setMessage;
    /**
     * Fallback height of the bottom menu, set to 38% of the screen height in initView; a 1920 px
     * screen gives 729.
     */
    private int     defaultPadding;
    private Flowable<Object> flowable;
    AudioSensorBinder audioSensorBinder;
    //选择器选择过的图片,分为多次操作
    private ArrayList<Photo> resultPhotos = new ArrayList<>();
    private int position = 0;
    //当前这一轮已开始上传的图片数
    private int photoIndex = 0;


    /**
     * The init calls run in this order for a reason: initIntent sets uid and headImage, which the
     * adapter in initView needs, and initData and initListener both use that adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personl_chat);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        map = UserSPHelper.getInstance().getIntegralMapData();
        if(map != null) {
            integralString = map.get(Me.getId()+uid);
        }else {
            map = new HashMap<>();
        }
        for(String   s : map.keySet()) {
            Log.d("zzz","key=="+s+",   value=="+map.get(s));
        }
        // Records the raw touch point so the long-press popup can be placed there. A touch above
        // the bottom bar hides the keyboard and the menu. Returning false lets every touch still
        // reach the children.
        root.setOnInterceptTouchListener(new InterceptTouchRelativeLayout.OnInterceptTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                int[] location = new int[2];
                lastX = event.getRawX();
                lastY = event.getRawY();
                // If bottom is null the location stays at {0,0}, so no touch counts as above the
                // bar.
                if (bottom != null) {
                    bottom.getLocationInWindow(location);
                }
                if (event.getRawY() < location[1]) {
                    Util.hiddenKeyBoard(getBaseContext(),mInput);
                    if (mBottomMenu.getVisibility() == View.VISIBLE) {
                        mBottomMenu.setVisibility(View.GONE);
                        // Hiding the menu switches the window back to resize mode, which the menu
                        // and input flows set to adjust-nothing while the menu fills the
                        // keyboard's space.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
                return false;
            }
        });
        audioSensorBinder = new AudioSensorBinder(this);
        initIntent();
        initView();
        initData();
        initListener();
        initRxjava();
        initRefresh();
    }

    /**
     * The player and any browser video are stopped here, so audio does not keep playing once the
     * screen is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
        if(popupView != null){
            popupView.stopVideo();
        }
        if(popupWindo != null){
            popupWindo.dismiss();
        }
    }

    /**
     * Each list posted on the card channel replaces cardList. One second later, on a Timer thread,
     * the first card is sent and removed, and sendMsgSuccess then calls uploadCard to send the
     * rest one by one.
     */
    private void initIntent() {
        flowable = RxFlowableBus.getInstance().register(PERSONALCARD);
        flowable.subscribe(new Consumer() {
            @Override
            public void accept(Object flowable) throws Exception {
                cardList = (List<FriendParams>) flowable;
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(cardList != null && cardList.size()>0){
                            Log.d("zzzsa","1====="+cardList.size());
                            mvpPresenter.sendCardMsg(uid, cardList.get(0).getUid(), Me.getName(), Me.getHeadimage());
                            cardList.remove(0);
                            Log.d("zzzsa","2====="+cardList.size());
                        }
                    }
                },1000);
            }
        });

        // The peer's stored User record can be null; the more button is hidden only when a record
        // exists with relation 0.
        uid = getIntent().getStringExtra("uid");
        user = DaoUtils.getUserManager().getUserById(uid);
        headImage = getIntent().getStringExtra("headImage");
        nickname = getIntent().getStringExtra("nickname");
        mTitle.setText(nickname == null ? "" : nickname);
        if (user != null && user.getRelation() == 0){
            mIvMore.setVisibility(View.GONE);
        }else {
            mIvMore.setVisibility(View.VISIBLE);
        }
    }


    private void initView() {

        // The bottom menu takes the keyboard height last saved in CommonSPHelper, or
        // defaultPadding if none is stored, so that opening the menu in the keyboard's place does
        // not shift the layout.
        defaultPadding = (int) (MyApplication.screenHeight*0.38);
        int padding = CommonSPHelper.getInstance().getPadding(defaultPadding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, padding);
        mBottomMenu.setLayoutParams(layoutParams);


        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The root's bottom moving up by more than 1 px is taken as the keyboard opening.
                // For example, a bottom that moves from 1800 to 1100 stores 700 as the menu
                // height, and the menu is resized to that height at once.
                if (bottom - oldBottom < -1) {

                    int height = oldBottom - bottom;
                    CommonSPHelper.getInstance().setpPadding(height,defaultPadding);
                    int padding = CommonSPHelper.getInstance().getPadding(defaultPadding);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, padding);
                    mBottomMenu.setLayoutParams(layoutParams);
                }

            }
        });
        mHandler = new Handler();
        voice.setTag(MODE_TEXT);
        // Long-press codes from the adapter: 2 appends the peer's nickname to the input and moves
        // the cursor to its end; 1 opens the message menu at the last touch point.
        adapter = new PersonalChatListAdapter(mActivity, list, headImage, new OnLongClickListener() {
            @Override
            public void onLongclick(int active, Message message) {
                if (active == 2) {
                    mInput.setText(mInput.getText().toString().trim() + (nickname == null ? "" : nickname));
                    mInput.setSelection(mInput.getText().length());
                } else if (active == 1) {
                    // Call records are passed as true so initPop hides the withdraw action for
                    // them.
                    initPop(message.getMsgType() == Message.MSG_TYPE_CALLVOICE
                            || message.getMsgType() == Message.MSG_TYPE_CALLVIDEO
                            ? true : false);
                    //获取屏幕高度和宽度
                    int screenHeight = root.getMeasuredHeight();
                    int screenWidth = root.getMeasuredWidth();
                    //计算popupView的坐标
                    pop_view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int popheight = pop_view.getMeasuredHeight();
                    int popWidth = pop_view.getMeasuredWidth();
                    // The popup flips to the left of the touch when its right edge would come
                    // within 150 px of the root's edge. With a width of 1080, lastX 900 and
                    // popWidth 200, 900 + 200 + 150 is more than 1080, so x = 705; otherwise x
                    // would be lastX + 5.
                    int x = (lastX + popWidth) + 150 > screenWidth ?
                            (int) (lastX - popWidth) + 5 : (int) lastX + 5;
                    int y = (lastY + popheight) + 150 > screenHeight ?
                            (int) (lastY - popheight) + 5 : (int) lastY + 5;
                    popupWindow.showAtLocation(root, Gravity.LEFT | Gravity.TOP,x, y);
                    // Stored after the popup is shown; the menu's click handlers read it when an
                    // action is tapped.
                    setMessage = message;
                }
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);

        mChatList.setLayoutManager(mLayoutManager);
        mChatList.setAdapter(adapter);

        /**
         * 屏蔽掉item变更时的默认动画
         */
        ((SimpleItemAnimator) (mChatList.getItemAnimator())).setSupportsChangeAnimations(false);
        // Only pull-down refresh is used, to load older pages.
        refreshLayout.setEnableLoadMore(false);


        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button grows only while its width is 0, so each keystroke does not restart
                // the 300 ms animation. Clearing the field after a send brings the text back here
                // as empty and hides the button.
                String text = editable.toString().trim();
                if (StringUtil.isEmpty(text)) {
                    hideSendButton();
                } else {
                    if (sendMsg.getWidth() <= 0) showSendButton();
                }

            }
        });
        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is cleared before sending. The trimmed text is kept in sendText
                // because sendMesSuccess builds the local row from it rather than from the
                // response.
                String sendMsgStr = mInput.getEditableText().toString().trim();
                mInput.setText("", TextView.BufferType.EDITABLE);
                sendText = sendMsgStr;
                mvpPresenter.sendMsg(uid, sendMsgStr, Me.getName(), Me.getHeadimage());

            }
        });
        // Shows the keyboard with adjust-nothing and opens the bottom menu beneath it at the
        // keyboard's height. After 100 ms the edit layout is hidden and the list scrolls to its
        // last row, once the layout has settled.
        mLayoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInput.requestFocus();
                BaseActivity.showSoftInput(PersonalChatActivity.this, mInput);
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
                BaseActivity.showSoftInput(PersonalChatActivity.this, mInput);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                mBottomMenu.setVisibility(View.VISIBLE);
                // The 100 ms delay lets the keyboard and the menu take their space before the list
                // scrolls to its last row.
                mInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChatList.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }, 100);
            }
        });
        // Both permission requests have empty callbacks, so recording and file access go ahead
        // whatever the user answers.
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
            mAudioRecorderBtn.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
                @Override
                public void onFinish(float seconds, String filePath) {
                    // The recorded length is truncated to whole seconds, so a 3.8 s clip is sent
                    // with 3.
                    mvpPresenter.sendVoiceMsg(uid, filePath, Me.getName(), Me.getHeadimage(), (int) seconds);
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Grows the send button to 60 dp through the ViewWrapper "trueWidth" property over 300 ms,
     * with its pivot at the right edge, while the more icon fades out.
     */
    private void showSendButton() {
        ViewWrapper wrapper = new ViewWrapper(sendMsg);
        sendMsg.setPivotX(sendMsg.getWidth());
        ObjectAnimator.ofInt(wrapper, "trueWidth", UIUtils.dip2Px(60)).setDuration(300).start();
        ObjectAnimator.ofFloat(mMore, "alpha", 1, 0).setDuration(300).start();
    }

    /**
     * Shrinks the send button to 0 width; the keyframes 0, 0, 1 keep the more icon hidden for the
     * first half of the 300 ms before it fades back in.
     */
    private void hideSendButton() {
        ViewWrapper wrapper = new ViewWrapper(sendMsg);
        sendMsg.setPivotX(0);
        ObjectAnimator.ofInt(wrapper, "trueWidth", UIUtils.dip2Px(0)).setDuration(300).start();
        ObjectAnimator.ofFloat(mMore, "alpha", 0, 0, 1).setDuration(300).start();
    }

    /**
     * Handles taps on parts of a message row, by view id, and wires the more and iv_more buttons.
     */
    private void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cover_left:
                        // A stale position or a null row ends the tap here without playing
                        // anything.
                        if (null == adapter || null == adapter.getData() || adapter.getData().size() <= position || adapter.getData().get(position) == null) {
                            return;
                        }
                        try {
                            Message messageLeft = (Message) adapter.getData().get(position);
                            // The previous item's time label is reset to its full duration before
                            // the seek bar and label fields are pointed at the newly tapped row.
                            if (null != mSeekBarTime) {
                                mSeekBarTime.setText(voiceTime + "");
                            }
                            mSeekBar = (SeekBar) adapter.getViewByPosition(mChatList, position, R.id.voice_seekbar_left);
                            mSeekBarTime = (TextView) adapter.getViewByPosition(mChatList, position, R.id.time);
                            voiceTime = Integer.valueOf((int) messageLeft.getDuration());
                            mSeekBar.setTag(0);
                            // Without a network the clip is not played; the seek bar and label
                            // have already been switched to this row.
                            if (!NetworkUtils.isAvailable(mActivity)) {
                                SnackbarUtil.showSnackShort(refreshLayout,"\u8bf7\u8fde\u63a5\u7f51\u7edc");
                                return;
                            }
                            initSourceAudioPlayer(messageLeft.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.cover_right:
                        if (null == adapter || null == adapter.getData() || adapter.getData().size() <= position || adapter.getData().get(position) == null) {
                            return;
                        }
                        try {
                            Message messageRight = (Message) adapter.getData().get(position);
                            if (null != mSeekBarTime) {
                                mSeekBarTime.setText(voiceTime + "");
                            }
                            mSeekBar = (SeekBar) adapter.getViewByPosition(mChatList, position, R.id.voice_seekbar_right);
                            mSeekBarTime = (TextView) adapter.getViewByPosition(mChatList, position, R.id.time);
                            voiceTime = Integer.valueOf((int) messageRight.getDuration());
                            mSeekBar.setTag(1);
                            if (!NetworkUtils.isAvailable(mActivity)) {
                                SnackbarUtil.showSnackShort(refreshLayout,"\u8bf7\u8fde\u63a5\u7f51\u7edc");
                                return;
                            }
                            initSourceAudioPlayer(messageRight.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // The peer's profile opens only when a User record exists and its relation is
                    // not 0.
                    case R.id.headimage:
                        if(user != null && user.getRelation() != 0){
                            Intent intent=new Intent(mActivity,FriendHomePagerActivity.class);
                            intent.putExtra("userId", uid);
                            intent.putExtra("from", 2);
                            startActivity(intent);
                        }
                        break;
                    case R.id.rl_content_map:
                    case R.id.mapViewText:
                        // Passes the message's extMsg to LocalActivity with isReceive set, so the
                        // location is shown rather than picked.
                        Intent intent = new Intent(PersonalChatActivity.this, LocalActivity.class);
                        intent.putExtra("local",PersonalChatActivity.this.adapter.getData().get(position).getExtMsg());
                        intent.putExtra("isReceive",true);
                        startActivity(intent);
                        break;
                    case R.id.myheadimage:
                        Intent intent1=new Intent(mActivity,FriendHomePagerActivity.class);
                        intent1.putExtra("userId", Me.getId());
                        intent1.putExtra("from", 2);
                        startActivity(intent1);
                        break;
                    case R.id.rl_content:
                        // Builds an album from the image, video and GIF rows of `list`, and index
                        // becomes the tapped row's place in that album. For example, with the rows
                        // text, image, text, video, a tap at position 3 gives an album of two and
                        // index 1. A tap on a row that is not media leaves index at 0.
                        if(PersonalChatActivity.this.list==null||position>=PersonalChatActivity.this.list.size()){
                            return;
                        }
                        ArrayList<PhotoAlbum> photoAlbums = new ArrayList<>();
                        int index = 0;
                        for (int i = 0 ; i< PersonalChatActivity.this.list.size() ;i++){
                            Message message = PersonalChatActivity.this.list.get(i);
                            if(message.getMsgType() == Message.MSG_TYPE_IMAGE || message.getMsgType() == Message.MSG_TYPE_VIDEO
                                    || message.getMsgType() == Message.MSG_TYPE_GIF){
                                PhotoAlbum photoAlbum = new PhotoAlbum();
                                photoAlbum.setId(message.getId());
                                photoAlbum.setType(message.getMsgType());
                                // Videos take their URL from msg and their thumbnail from extMsg;
                                // images use msg for both. GIF entries get only id and type.
                                if(message.getMsgType() == Message.MSG_TYPE_VIDEO){
                                    photoAlbum.setUrl(message.getMsg());
                                    photoAlbum.setPhotoThumbUrl(message.getExtMsg());
                                }else if(message.getMsgType() == Message.MSG_TYPE_IMAGE){
                                    photoAlbum.setPhotoThumbUrl(message.getMsg());
                                    photoAlbum.setPhotoUrl(message.getMsg());
                                }
                                photoAlbums.add(photoAlbum);
                                if(i== position){
                                    index = photoAlbums.size()-1;
                                }
                            }
                        }

                        // Full-screen focusable popup. Dismissing it stops any playing video, and
                        // tapping the image dismisses it; onStop also stops and dismisses it.
                        popupView = new PhotoBrowerLayout(getBaseContext());
                        popupView.setPhotos(photoAlbums,index);
                        popupWindo = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        // 设置外部是否可点击
                        popupWindo.setTouchable(true);
                        popupWindo.setOutsideTouchable(true);
                        // 聚集popupWindow
                        popupWindo.setFocusable(true);
                        popupWindo.setBackgroundDrawable(new ColorDrawable(0));
                        // 键盘弹出时调整大小
                        popupWindo.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                        // 在root的下方弹出
                        popupWindo.showAsDropDown(root);
                        popupWindo.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                popupView.stopVideo();
                            }
                        });
                        popupView.setImageClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindo.dismiss();
                            }
                        });
                        break;
                    case R.id.rl_content_card:
                        Intent intent3 = new Intent(PersonalChatActivity.this.mActivity, FriendHomePagerActivity.class);
                        // Card rows keep their user as a JSON string in extObj, which Gson parses
                        // into CardUser to get the id of the profile to open.
                        String carduser = PersonalChatActivity.this.adapter.getData().get(position).getExtObj();
                        CardUser cardUser = new Gson().fromJson(carduser,CardUser.class);
                        intent3.putExtra("userId", cardUser.getId());
                        intent3.putExtra("from", 2);
                        startActivity(intent3);
                        break;
                    case R.id.share_rel:
                        Intent intent4 = new Intent();
                        intent4.setAction("android.intent.action.VIEW");
                        // The message text is treated as a link and opened with ACTION_VIEW.
                        Uri content_url = Uri.parse(list.get(position).getMsg());
                        intent4.setData(content_url);
                        startActivity(intent4);
                        break;
                }
            }
        });
        // The scroll is posted 100 ms later so it happens after the menu or keyboard has changed
        // the layout height.
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMore.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChatList.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }, 100);

                // When the menu is already open the keyboard is toggled over it. Otherwise the
                // menu is shown, the keyboard hidden, and adjust-nothing is set so the menu takes
                // the keyboard's place without a resize.
                if (mBottomMenu.getVisibility() == View.VISIBLE) {
                    SoftKeyboardUtil.toggleSoftInput(mMore);
                } else {
                    mBottomMenu.setVisibility(View.VISIBLE);
                    SoftKeyboardUtil.hideKeyboard(PersonalChatActivity.this);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    List<View> views = new ArrayList<>();
                    views.add(root);

                }
            }
        });
        // The chat settings screen opens only for a peer record whose relation is not 0, the same
        // rule that controls the button's visibility in initIntent.
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user != null && user.getRelation() != 0){
                    Intent intent=new Intent(PersonalChatActivity.this,ChatMessageActivity.class);
                    intent.putExtra("type", ChatMessageActivity.TYPE_CHATMESSAGE);
                    intent.putExtra("headImage", headImage);
                    intent.putExtra("uid", uid);
                    intent.putExtra("name", nickname);
                    startActivity(intent);
                }

            }
        });
    }



    /**
     * Flips between text mode and voice mode by the button's tag. A tag that is not an Integer
     * falls through to text mode.
     */
    @OnClick(R.id.voice)
    public void changeVoice(View view) {
        try {
            if ((view.getTag()) instanceof Integer && (int) view.getTag() == MODE_TEXT) {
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
                SoftKeyboardUtil.showSoftInputFromWindow(PersonalChatActivity.this, mInput);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offline messages are requested first, and then the first page is reloaded from the store; on
     * first start this is a second initData after the one in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mvpPresenter.getFriOfflineMsg();
        this.initData();
    }

    /**
     * Rebuilds the visible list from the store: it resets paging to offset 0 with 20 rows, loads
     * the chat background, then marks unread rows read.
     */
    public void initData() {
        ViewGroup.LayoutParams layoutParams = mChatBackGround.getLayoutParams();
        // The background image is made 10 px taller than the screen.
        layoutParams.height = MyApplication.screenHeight + 10;
        layoutParams.width = MyApplication.screenWidth;
        mChatBackGround.setLayoutParams(layoutParams);
        StringBuffer stringBuffer = new StringBuffer("");
        pageSize = 20;
        pageNum = 0;
        List<Message> msgList = MyApplication.daoUtil.quaryMesByUid(uid, Me.getId(), pageNum, pageSize);
        User user = DaoUtils.getUserManager().getUserById(uid);
        // The background is hidden when no path is set. If a path is set but the file is missing,
        // the visibility is left as it was.
        if(user == null || user.getChatbackground() == null || StringUtils.isEmpty(user.getChatbackground().trim())){
            mChatBackGround.setVisibility(View.GONE);
        }else {
            File file = new File(user.getChatbackground());
            if (user.getChatbackground() != null && file != null && file.exists()) {
                mChatBackGround.setVisibility(View.VISIBLE);
                MyApplication.imageUtils.load(file,mChatBackGround );
            }
        }

        // The list is cleared and the page is refilled through dealList, which reverses the query
        // order, before the list scrolls to its last row.
        list.clear();
        dealList(msgList);
        mChatList.scrollToPosition(adapter.getItemCount() - 1);
        unReadList = MyApplication.daoUtil.quaryUnReadMesById(uid, Me.getId());
        if (unReadList != null && unReadList.size() > 0) {
            for (Message message : unReadList) {
                // Call records are marked read only in the local store; every other unread row
                // adds its msgId and a comma, so ids 11 and 12 give "11,12," and trim() leaves the
                // trailing comma.
                if(message.getMsgType() == Message.MSG_TYPE_CALLVIDEO||message.getMsgType() == Message.MSG_TYPE_CALLVOICE){
                    //通话类消息直接在本地标记为已读
                    message.setIsRead(1);
                    DaoUtils.getMessageManager().updateObj(message);
                    continue;
                }
                stringBuffer.append(message.getMsgId() + ",");
            }
            if (!stringBuffer.toString().equals("")) {
                mvpPresenter.readMsg(stringBuffer.toString().trim());
            }
        }
    }

    /**
     * Inserts each element at the front, which reverses the page: with list [x, y] and msgList [p,
     * q] the result is [q, p, x, y]. The refresh uses this to add an older page above the rows
     * already shown.
     */
    public void dealList(List<Message> msgList) {
        for (int i = 0; i < msgList.size(); i++) {
            list.add(0,msgList.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes 2 s later, whatever the query returns.
                refreshlayout.finishRefresh(2000);
                // The offset moves by the previous page size, and pageSize then becomes the size
                // of the page returned. Pages of 20, 7 and 0 move the offset to 20, 40 and 47, and
                // from then on it stays at 47 because pageSize is 0.
                pageNum = pageNum+pageSize;
                List<Message> msgList1 = MyApplication.daoUtil.quaryMesByUid(uid, Me.getId(), pageNum, pageSize);
                pageSize = msgList1.size();

                dealList(msgList1);
            }
        });
    }

    private void initRxjava() {

        greenDaoFlowable = RxFlowableBus.getInstance().register(RX_GREEN_DAO);
        voiceFlowable = RxFlowableBus.getInstance().register(RX_VOICE);
        // Only NotifyMessage objects carrying the private-message protocol are handled; any other
        // event, or one with null data, returns at once.
        RxFlowableBus.getInstance().subscribe("privateChat", new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                KLog.i(o.toString());
                try {
                    if (!(o instanceof NotifyMessage)) {
                        return;
                    }
                    NotifyMessage notifyMessage = (NotifyMessage) o;
                    int cometType = notifyMessage.getCometProtocol();
                    ChatMessage chatMessage = cometType == CometProtocol.PRIVATE_MSG ? (ChatMessage) notifyMessage.getData() : null;
                    if (chatMessage == null) {
                        return;
                    }
                    Message message = ChatMesTransfer.getMessage(chatMessage, 1, 0);
                    InsertMesEntity insertMesEntity = null;
                    // A withdraw notice is shown centred. If a row with that msgId is already
                    // stored, it is overwritten in place with the stored id kept, the notice is
                    // acknowledged, and the whole list is rebuilt through initData.
                    if(message.getMsgType() == Message.MSG_TYPE_WITHDRAW){
                        message.setMespos(Message.MSG_POS_MID);
                        Message resultmMessage = DaoUtils.getMessageManager().quaryByMsgId(message.getMsgId());
                        if(resultmMessage == null){
                            insertMesEntity = DaoUtils.getMessageManager().insertChatMes(message);
                        }else {
                            message.setId(resultmMessage.getId());
                            DaoManager.getInstance().getDaoSession().getMessageDao().update(message);
                            mvpPresenter.readMsg(String.valueOf(message.getMsgId()));
                            initData();
                        }

                    }else{
                        // Any other message type is dropped when its msgId is already stored, so
                        // repeated pushes are not inserted twice.
                        Message resultMessage = DaoUtils.getMessageManager().quaryByMsgId(message.getMsgId());
                        if (resultMessage != null) {
                            return;
                        }
                        insertMesEntity = DaoUtils.getMessageManager().insertChatMes(message);
                    }

                    // Only a successful insert from this peer is appended and acknowledged.
                    // pageNum grows by the row count that the insert reports, so the next refresh
                    // offset skips every row added.
                    if (insertMesEntity != null && insertMesEntity.isInsertSuccess() && uid.equals(message.getUid())) {
                        mvpPresenter.readMsg(String.valueOf(message.getMsgId()));
                        list.add(message);
                        adapter.notifyItemInserted(list.size() - 1);
                        mChatList.scrollToPosition(adapter.getItemCount() - 1);
                        pageNum = pageNum + insertMesEntity.getNum();
                    }


                    // Local midnight in seconds: the milliseconds field is left as it is, but the
                    // division by 1000 drops it. Messages from this peer sent since then, and
                    // whose extMsg is not "1", are passed to recordShopping.
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(new Date());
                    instance.set(Calendar.HOUR_OF_DAY, 0);
                    instance.set(Calendar.MINUTE, 0);
                    instance.set(Calendar.SECOND, 0);
                    String s = message.getExtMsg();

                    if (uid.equals(message.getUid()) && message.getSendtime() >= instance.getTime().getTime()/1000 && ( s==null || !s.equals("1"))){
                        recordShopping(message.getMespos());
                    }

                } catch (Exception e) {
                    throw e;
                }
            }

        });
        greenDaoFlowable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object flowable) throws Exception {

            }
        });
        // Type 0 stops the progress timer. Type 2 adopts the event's seek bar and label, plays the
        // clip from its start, then seeks to the bar's position.
        voiceFlowable.subscribe(new Consumer<RxVoiceEntity>() {
            @Override
            public void accept(RxVoiceEntity rxVoiceEntity) throws Exception {
                int mode = rxVoiceEntity.getType();
                switch (mode) {
                    case 0:
                        cancelProgressTimer();
                        break;
                    case 2:
                        startProgressTimer();
                        mSeekBar = rxVoiceEntity.getSeekBar();
                        mSeekBarTime = rxVoiceEntity.getmSeekBarTime();
                        initSourceAudioPlayer(rxVoiceEntity.getUrl());
                        if (null != audioPlayer) {
                            // A left bar at progress p seeks to p% of the duration, and a right
                            // bar seeks to (100 - p)%. For example, a 10000 ms clip with a right
                            // bar at 30 seeks to 7000 ms.
                            long duration = ((int) mSeekBar.getTag() == 0) ? (rxVoiceEntity.getSeekBar().getProgress() * getDuration() / 100L) : (100L - rxVoiceEntity.getSeekBar().getProgress()) * getDuration() / 100L;
                            audioPlayer.seekTo((int) duration);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Up to 9 photos are picked; the result arrives in onActivityResult under the
     * "keyOfEasyPhotosResult" extra.
     */
    private void initChoosePhoto() {
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())//Activity、Glide引擎
                .setFileProviderAuthority("com.dh.journey.file.provider")//FileProvider的authorities值
                .setCount(9)//最多选择9张
                .start(REQUEST_CODE_CHOOSE_PHOTO);
    }

    /**
     * Video picker; only the first chosen item is used in onActivityResult.
     */
    protected void invokeVideo() {
        BoxingConfig videoConfig = new BoxingConfig(BoxingConfig.Mode.VIDEO)
                .withVideoDurationRes(R.mipmap.ic_boxing_play);
        Boxing.of(videoConfig).withIntent(mActivity, BoxingActivity.class).start(this, REQUEST_CODE_CHOOSE_VIDEO);
    }


    /**
     * The DCIM/dh/road folder is created first. path is then pointed at DCIM plus Constant.PATH,
     * created empty if missing, and the camera writes there.
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    protected void initCamera() {
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                + File.separator + "dh"
                + File.separator + "road" + File.separator;
        File file2 = new File(path);
        if (!file2.exists()) {// 如果文件夹不存在
            file2.mkdirs();// 创建文件夹
        }
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                + File.separator + Constant.PATH;
        File photo = new File(path);
        if (!photo.exists()) {// 如果文件不存在
            try {
                photo.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动照相的Activity
        // From API 24 the camera gets a content URI from the FileProvider with the read grant;
        // older versions get a plain file URI.
        if (Build.VERSION.SDK_INT>=24){
            imageUri = FileProvider.getUriForFile(this, getPackageName()+".file.provider", new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            imageUri = Uri.fromFile(new File(path));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 指定图片输出地址
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO); // 启动照相
    }

    /**
     * Handles each result by request code. Any result that is not OK only resets messagetype, so a
     * cancelled scheduled send does not affect the next pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                if (path != null && !path.equals("")) {
                    showLoading();
                    // A scheduled camera photo returns before the reset at the end of the method.
                    if(messagetype != 0){
                        mvpPresenter.sendTimeImageMsg(uid, path, Me.getName(), Me.getHeadimage(),sendtime);
                        return;
                    }else {
                        mvpPresenter.sendImageMsg(uid, path, Me.getName(), Me.getHeadimage());
                    }
                }

            } else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                // Picked photos join the queue, and uploadImage sends the first one; the remaining
                // photos follow through the send callbacks.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                this.resultPhotos.addAll(resultPhotos);
                uploadImage();

            } else if (requestCode == REQUEST_CODE_CHOOSE_VIDEO) {
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                try {
                    LocalVideo video = CRUtil.getLocalVideoInfo(CRUtil.getVideoContentUri(mActivity, new File(medias.get(0).getPath())));
                    Log.d("LocalVideo", "video info : " + (video != null ? video.toString() : "null"));
                    if (video != null && !StringUtils.isEmpty(video.getPath())) {
                        // Size in whole megabytes by integer division: 105,000,000 bytes gives
                        // 100, which passes, so files up to just under 101 MB are accepted.
                        if (new File(video.getPath()).length() / 1024 / 1024 > 100) {
                            toastShow("\u6587\u4ef6\u8fc7\u5927\u4e0d\u80fd\u4e0a\u4f20\u8bf7\u91cd\u65b0\u9009\u62e9!");
                            return;
                        }
                        showLoading();
                        if(messagetype == 0) {
                            mvpPresenter.sendVideoMsg(uid, video.getPath(), video.getThumbPath(), Me.getName(), Me.getHeadimage(),video.getDuration());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                    toastShow("\u89c6\u9891\u53d1\u9001\u5931\u8d25");
                }
            }else if(requestCode == 500){
                sendtime =data.getLongExtra("sendTime",0);
                if (sendtime == 0){
                    return;
                }
                if(messagetype == 2){
                    Log.d("voicessss",""+data.getStringExtra("back"));
                    mvpPresenter.sendTimeVoiceMsg(uid, data.getStringExtra("back"), Me.getName(), Me.getHeadimage(), (int)data.getFloatExtra("time",0),sendtime);
                }else if(messagetype == 1){
                    mvpPresenter.sendTimeMsg(uid, data.getStringExtra("back"), Me.getName(), Me.getHeadimage(), sendtime);
                } else  if (messagetype == 3){
                    ArrayList<Photo> resultPhotos = new ArrayList<>();
                    // The joined photo paths are split and queued. The return skips the reset
                    // below so that uploadImage keeps sending each photo as scheduled, and
                    // uploadImage resets messagetype when the queue is empty.
                    for (String photoPath : data.getStringExtra("back").split("\uff0c")){
                        resultPhotos.add(new Photo("",photoPath,0,0,0,0,""));
                    }
                    this.resultPhotos.addAll(resultPhotos);
                    uploadImage();
                    return;
                }else if (messagetype == 4) {
                    LocalVideo video = CRUtil.getLocalVideoInfo(CRUtil.getVideoContentUri(mActivity, new File(data.getStringExtra("back"))));
                    Log.d("LocalVideo", "video info : " + (video != null ? video.toString() : "null"));
                    if (video != null && !StringUtils.isEmpty(video.getPath())) {
                        if (new File(video.getPath()).length() / 1024 / 1024 > 100) {
                            toastShow("\u6587\u4ef6\u8fc7\u5927\u4e0d\u80fd\u4e0a\u4f20\u8bf7\u91cd\u65b0\u9009\u62e9!");
                            return;
                        }
                        mvpPresenter.sendTimeVideoMsg(uid, video.getPath(), video.getThumbPath(), Me.getName(), Me.getHeadimage(), video.getDuration(),sendtime);
                    }
                }
            }else if(requestCode == 14){
                // Location picked in LocalActivity, sent as a string.
                String location = data.getStringExtra("location");
                mvpPresenter.sendLocation(uid,Me.getName(),Me.getHeadimage(),location);
            }
            messagetype = 0;
        }else {
            messagetype = 0;
        }
    }

    /**
     * Sends one queued photo per call and then removes it from the queue. The next call comes from
     * sendMsgSuccess, sendTimeMsgSuccess or sendMesImageFail. A call with an empty queue ends the
     * run by resetting messagetype and photoIndex.
     */
    private void uploadImage() {
        if(resultPhotos.size()>0) {
            showLoading();
            // Counted before the send, so sendMesImageFail reports this photo's number within the
            // run.
            photoIndex++;
            if (messagetype == 0) {
                mvpPresenter.sendImageMsg(uid, resultPhotos.get(0).path, Me.getName(), Me.getHeadimage());
            } else {
                mvpPresenter.sendTimeImageMsg(uid, resultPhotos.get(0).path, Me.getName(), Me.getHeadimage(), sendtime);
            }

            resultPhotos.remove(0);
        } else {
            messagetype = 0;
            photoIndex = 0;
        }
    }

    /**
     * Result of a plain text send. The local row is built from sendText, not from the response,
     * and is stored as a read, right-side normal message.
     */
    @Override
    public void sendMesSuccess(SendMsgResponse response) {
        hideLoading();
        if (response != null && response.getData() != null) {
            Message resultMes = new Message();
            resultMes.setMsg(sendText);
            resultMes.setIsRead(1);
            resultMes.setMsgType(Message.MSG_TYPE_NORMAL);
            resultMes.setRelation(3);
            resultMes.setUid(response.getData().getDstuid());
            resultMes.setOwnerId(Me.getId());
            resultMes.setSendtime(response.getData().getSendtime());
            resultMes.setMespos(Message.MSG_POS_RIGHT);
            resultMes.setMsgId(response.getData().getMsgId());
            // A time separator, timestamped one second before the message so it sorts above it, is
            // inserted for the first message of the chat or after a gap of more than 180 seconds.
            // For example, a previous message at 1000 and a new one at 1200 give a gap of 200, so
            // a separator at 1199 is inserted.
            Message quaryBefore = MyApplication.daoUtil.quaryLastMes(uid, Me.getId());
            if (quaryBefore == null) {
                Message resultTime = MyApplication.daoUtil.getTimeMes(resultMes, resultMes.getSendtime() - 1l);
                boolean result = MyApplication.daoUtil.onlyInsertMes(resultTime);
                if (result) {
                    pageNum++;
                    list.add(resultTime);
                }
            } else if (response.getData().getSendtime() - quaryBefore.getSendtime() > 180) {
                Message resultTime = MyApplication.daoUtil.getTimeMes(resultMes, resultMes.getSendtime() - 1l);
                boolean result = MyApplication.daoUtil.onlyInsertMes(resultTime);
                if (result) {
                    pageNum++;
                    list.add(resultTime);
                }
            }
            new User();
            // Each row actually stored also advances pageNum, so the refresh offset still skips
            // it.
            boolean result = MyApplication.daoUtil.onlyInsertMes(resultMes);
            if (result) {
                pageNum++;
                list.add(resultMes);
            }
            adapter.notifyDataSetChanged();
            mChatList.scrollToPosition(adapter.getItemCount() - 1);
            // Sent rows are passed to recordShopping with the right-hand position.
            recordShopping(resultMes.getMespos());
        } else {
            SnackbarUtil.showSnackShort(refreshLayout,response.getMsg());
        }
    }

    @Override
    public void sendMesFail(String msg) {
        hideLoading();
    }

    /**
     * Marks every row from the last initData as read locally, whatever msgIds the acknowledgement
     * covered.
     */
    @Override
    public void readMesSuccess(BaseEntity baseEntity) {
        for (Message message : unReadList) {
            message.setIsRead(1);
            DaoUtils.getMessageManager().updateObj(message);
        }

    }

    @Override
    public void readMesFail(String msg) {

    }

    /**
     * Offline messages. Responses with an error code or no data are ignored; each message is then
     * stored or skipped, and it is acknowledged at the end of the loop.
     */
    @Override
    public void getDataSuccess(PriMsgResponse priMsgResponse) {
        if (!CheckUtil.responseIsTrue(priMsgResponse.getCode())) {
            return;
        }
        if (priMsgResponse.getData() == null || priMsgResponse.getData().size() <= 0) {
            return;
        }
        List<ChatMessage> data = priMsgResponse.getData();
        Message message;
        for (int i = 0; i < data.size(); i++) {
            Message resultMessage = null;
            KLog.i(data.get(i)+"----->>>");
            message = ChatMesTransfer.getMessage(data.get(i), 1, 0);
            if(message == null){
                continue;
            }
            if(message.getMsgType() == Message.MSG_TYPE_CALLVIDEO||message.getMsgType() == Message.MSG_TYPE_CALLVOICE){
                // Call records with status "1" are neither stored nor shown. Any other status
                // stores a left-side, read call record whose text is picked by status; a status
                // not listed keeps the default label, which is the same as the one for "0".
                if(!message.getMsg().equals("1")){
                    String status = message.getMsg();
                    String msg = "\u5df2\u6302\u65ad";
                    switch (status){
                        case "0":  msg = "\u5df2\u6302\u65ad"; break;
                        case "2": msg = "\u5df2\u53d6\u6d88"; break;
                        case "4": msg = "\u672a\u63a5\u542c"; break;
                        case "5": msg = "\u5fd9\u7ebf\u4e2d"; break;
                    }
                    message.setMsg(msg);
                    message.setMespos(Message.MSG_POS_LEFT);
                    message.setIsRead(1);
                    message.setExtMsg(message.getMsg().split("\"#\\\\*#\\\\*###\"")[0]);
                    DaoUtils.getMessageManager().insertChatCallMsg(message);
                }
            }else{

                // If the lookup fails, the message is treated as new.
                try{
                    resultMessage = DaoUtils.getMessageManager().quaryByMsgId(message.getMsgId());
                }catch(Exception e){}

                if(resultMessage == null){
                    DaoUtils.getMessageManager().insertChatMes(message);
                }
                // Only new rows from this peer join the list, and each one advances pageNum by
                // one.
                if(resultMessage == null && uid.equals(message.getUid())){
                    list.add(message);
                    adapter.notifyItemInserted(list.size() - 1);
                    mChatList.scrollToPosition(adapter.getItemCount() - 1);
                    pageNum++;
                }
            }

            // Every converted message is acknowledged, including duplicates and messages from
            // other chats.
            mvpPresenter.readMsg(String.valueOf(message.getMsgId()));
        }
    }

    @Override
    public void getDataFail(String msg) {

    }

    /**
     * Shared success path for media, voice, card, location and similar sends. It copies the echoed
     * ChatMessage into a read, right-side row.
     */
    @Override
    public void sendMsgSuccess(ChatMessage chatMessage, String msg) {
        hideLoading();
        if (chatMessage != null) {
            Message resultMes = new Message();
            resultMes.setMsg(chatMessage.getMsg());
            resultMes.setExtMsg(chatMessage.getExtMsg());
            resultMes.setIsRead(1);
            resultMes.setMsgType(chatMessage.getMsgType());
            resultMes.setRelation(3);
            resultMes.setUid(chatMessage.getDstuid());
            resultMes.setOwnerId(Me.getId());
            resultMes.setSendtime(chatMessage.getSendtime());
            resultMes.setMespos(Message.MSG_POS_RIGHT);
            resultMes.setMsgId(chatMessage.getMsgId());
            resultMes.setDuration(chatMessage.getDuration());
            resultMes.setExtObj(chatMessage.getExtObjStr());
            // Same separator rule as sendMesSuccess: a row one second earlier when there is no
            // previous message or the gap exceeds 180 s.
            Message quaryBefore = MyApplication.daoUtil.quaryLastMes(uid, Me.getId());
            if (quaryBefore == null) {
                Message resultTime = MyApplication.daoUtil.getTimeMes(resultMes, resultMes.getSendtime() - 1l);
                boolean result = MyApplication.daoUtil.onlyInsertMes(resultTime);
                if (result) {
                    pageNum++;
                    list.add(resultTime);
                }
            } else if (chatMessage.getSendtime() - quaryBefore.getSendtime() > 180) {
                Message resultTime = MyApplication.daoUtil.getTimeMes(resultMes, resultMes.getSendtime() - 1l);
                boolean result = MyApplication.daoUtil.onlyInsertMes(resultTime);
                if (result) {
                    pageNum++;
                    list.add(resultTime);
                }
            }
            boolean result = MyApplication.daoUtil.onlyInsertMes(resultMes);
            if (result) {
                pageNum++;
                list.add(resultMes);
            }
            adapter.notifyDataSetChanged();
            mChatList.scrollToPosition(adapter.getItemCount() - 1);
            recordShopping(resultMes.getMespos());
        } else {
            SnackbarUtil.showSnackShort(refreshLayout,msg);
        }
        // Both queues are advanced after every success. With nothing queued, uploadImage resets
        // the photo state and uploadCard hides the loading view.
        uploadImage();
        uploadCard();
    }

    /**
     * Sends the head of cardList with loading shown and removes it; when the list is empty it only
     * hides the loading view.
     */
    private void uploadCard() {
        if(cardList.size()>0) {
            showLoading();
            mvpPresenter.sendCardMsg(uid, cardList.get(0).getUid(), Me.getName(), Me.getHeadimage());

            cardList.remove(0);
        } else {
            hideLoading();
        }
    }
    /**
     * Withdraw result. On code "200" the long-pressed row is reloaded, given the returned text
     * with a prefix, turned into a centred withdraw notice, and then saved and replaced in the
     * list by id.
     */
    @Override
    public void readedMsgFri(RecallGroupMsgEntity recallGroupMsgEntity) {
        if(recallGroupMsgEntity.getCode().equals("200")){
            Message message = DaoManager.getInstance().getDaoSession().getMessageDao().load(setMessage.getId());
            message.setMsg("\u4f60"+recallGroupMsgEntity.getData().getMsg());
            message.setMespos(Message.MSG_POS_MID);
            message.setMsgType(Message.MSG_TYPE_WITHDRAW);
            DaoManager.getInstance().getDaoSession().getMessageDao().update(message);
            for(int i= 0;i<list.size();i++){
                if(list.get(i).getId() == message.getId()){
                    list.set(i,message);
                    adapter.notifyDataSetChanged();
                }
            }
        }else{
            Toast.makeText(PersonalChatActivity.this, "\u64a4\u56de\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The success toast is held back while photos remain queued, so a scheduled batch shows it
     * once. uploadImage then sends the next photo.
     */
    @Override
    public void sendTimeMsgSuccess(BaseEntity baseEntity) {
        if(baseEntity.getCode().equals("200")){
            if(resultPhotos.size()<1) {
                toastShow("\u5b9a\u65f6\u6d88\u606f\u53d1\u9001\u6210\u529f");
            }
        }else {
            toastShow("\u5b9a\u65f6\u6d88\u606f\u53d1\u9001\u5931\u8d25");
        }
        hideLoading();
        uploadImage();
    }

    /**
     * A failure still moves the photo queue on.
     */
    @Override
    public void sendMesImageFail(String msg) {
        // The shown number is the position of the failed photo among those started in this run; a
        // camera photo is sent alone, outside the queue, so it counts as the first.
        SnackbarUtil.showSnackLong(root,"\u7b2c"+Math.max(photoIndex,1)+"\u5f20\u7167\u7247\u4e0a\u4f20\u5931\u8d25");
        // Hiding the loading view and moving on means one failed photo does not stop the rest of
        // the batch.
        hideLoading();
        uploadImage();
    }

    /**
     * Releases any earlier clip, then prepares the new URL synchronously. Only IOException is
     * caught here; the tap handlers wrap calls in their own catch.
     */
    private void initSourceAudioPlayer(String url) {
        releasePlayer();
        audioPlayer = new MediaPlayer();
        audioSensorBinder.setMediaPlayer(audioPlayer);
        audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            audioPlayer.setDataSource(url);
            audioPlayer.prepare();
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // On completion the bar is set to its end (100 for left bars, 0 for right bars), the
            // timer stops, and the label shows the full duration again.
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if ((int) mSeekBar.getTag() == 0) {
                        mSeekBar.setProgress(100);
                    } else {
                        mSeekBar.setProgress(0);
                    }
                    cancelProgressTimer();
                    mSeekBarTime.setText(voiceTime + "");
                }
            });
        } catch (IOException e) {
            // If loading fails, the player and the timer are torn down and a snackbar is shown;
            // the return skips the timer start below.
            e.printStackTrace();
            releasePlayer();
            cancelProgressTimer();
            SnackbarUtil.showSnackShort(root,"\u64ad\u653e\u5931\u8d25");
            return;
        }
        startProgressTimer();
    }

    private void setAudioPlayerStop() {
        if (audioPlayer.isPlaying()) audioPlayer.stop();
    }

    /**
     * Cancels any running timer first so only one ticks, then polls every 50 ms, which is 20
     * updates a second.
     */
    public void startProgressTimer() {
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 50);

    }

    /**
     * Both the Timer and its task are cancelled; it is safe to call before any timer exists.
     */
    public void cancelProgressTimer() {
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    /**
     * Each tick reads the position and duration on the main thread through mHandler and turns them
     * into a percentage.
     */
    public class ProgressTimerTask extends TimerTask {

        @Override
        public void run() {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    long progress = getCurrentPositionWhenPlaying();
                    long duration = getDuration();
                    // A duration of 0 is divided by 1 instead. For example, position 2500 of 10000
                    // gives 25, shown on a right bar as 75.
                    int progres = (int) (progress * 100 / (duration == 0 ? 1 : duration));
                    setProgressAndText(progres, progress, duration);
                }
            });
        }
    }

    /**
     * Left bars show the percentage as is, and right bars show its complement. The label shows
     * whole seconds remaining.
     */
    public void setProgressAndText(int progress, long position, long duration) {
        if ((int) mSeekBar.getTag() == 0) {
            mSeekBar.setProgress(progress);
        } else {
            mSeekBar.setProgress(100 - progress);
        }
        // The cast applies to the difference before the integer division, so 10000 - 2500 gives 7.
        int currentSecond = (int) (duration - position) / 1000;
        mSeekBarTime.setText(currentSecond + "");
    }


    /**
     * Returns 0 when there is no player or the player is in a state that cannot report its
     * position.
     */
    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        if (audioPlayer == null) return position;
        try {
            position = audioPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return position;
        }
        return position;
    }

    /**
     * Returns 0 when there is no player or the player cannot report a duration yet.
     */
    public long getDuration() {
        long duration = 0;
        if (audioPlayer == null) return duration;
        try {
            duration = audioPlayer.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return duration;
        }
        return duration;
    }


    /**
     * Stops playback if running, then releases and nulls the player so the next clip starts with a
     * fresh one.
     */
    private void releasePlayer() {
        if (null != audioPlayer) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    protected PersonalChatPresenter createPresenter() {
        return new PersonalChatPresenter(this);
    }


    /**
     * 弹出选择图片或视频的菜单
     */
    private void showPop() {
        // A 110 x 90 dp chooser placed 10 dp from the left with its bottom at the menu's top edge,
        // using the height given to the constructor.
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_media_select, null, false);
        TextView pic = (TextView) view.findViewById(R.id.pic);
        TextView video = (TextView) view.findViewById(R.id.video);
        final PopupWindow popupWindow = new PopupWindow(view, UIUtils.dip2Px(110), UIUtils.dip2Px(90), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        int[] location = new int[2];
        mBottomMenu.getLocationOnScreen(location);
        popupWindow.showAtLocation(mBottomMenu, Gravity.NO_GRAVITY, UIUtils.dip2Px(10), location[1] - popupWindow.getHeight());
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



    @OnClick(R.id.menu_photo)
    void menuPhoto() {
        showPop();
    }
    /**
     * The camera opens only after the permission is granted; a denial does nothing.
     */
    @OnClick(R.id.menu_camera)
    void menuCarema(){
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
        clickVoiceOrVideo(1);
    }

    @OnClick(R.id.menu_video)
    void menuVideo() {
        clickVoiceOrVideo(2);
    }


    /**
     * checkPermission returns true when a permission is missing, so a missing camera or microphone
     * permission stops the call with a snackbar.
     */
    public void clickVoiceOrVideo(int type){
        if(checkPermission(Manifest.permission.CAMERA)||
                checkPermission(Manifest.permission.RECORD_AUDIO)){
            SnackbarUtil.showSnackLong(root,"\u9700\u8981\u5f00\u542f\u76f8\u673a\u53ca\u58f0\u97f3\u6743\u9650\uff0c\u8bf7\u5f00\u542f\u540e\u518d\u8bd5\uff01");
            return ;
        }

        // The menus pass 1 for voice and 2 for video, which map to call types 13 and 12.
        rtcMsgType=type==1?13:12;

        // Without the overlay permission the user can open its settings page or choose to call
        // anyway.
        if (!Settings.canDrawOverlays(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("\u68c0\u6d4b\u5230\u60a8\u8fd8\u6ca1\u6709\u6253\u5f00\u60ac\u6d6e\u7a97\u6743\u9650\uff0c\u662f\u5426\u53bb\u6253\u5f00\uff1f");
            builder.setPositiveButton("\u53bb\u6253\u5f00", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE_CHOOSE_OVERLAY);
                }
            });
            builder.setNegativeButton("\u6682\u4e0d\u6253\u5f00",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    toCall();
                }
            });
            builder.create().show();
        } else {
            toCall();
        }
    }

    /**
     * Refuses while a call is coming in or connected. Otherwise it builds a password and a room
     * name from ids and the current time, then asks the presenter to check the room.
     */
    public void toCall() {
        if(MyApplication.isCallIn||MyApplication.isconnection){
            SnackbarUtil.showSnackLong(root, "\u6b63\u5728\u901a\u8bdd\u4e2d\uff0c\u8bf7\u7ed3\u675f\u540e\u518d\u62e8.....");
            return;
        }
        this.rtc_password = Me.getId()+""+System.currentTimeMillis();
        room = Me.getId() + uid + System.currentTimeMillis();
        mvpPresenter.rtcCheck(room, Me.getId(),this.rtc_password);

    }


    /**
     * The per-day state map is saved whenever the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        UserSPHelper.getInstance().putIntegralMapData(map);
    }

    /**
     * Keeps the auth info for the call screen, sets the outgoing-call flag, and asks the presenter
     * to place the call. The last argument joins the room and the password with a fixed delimiter.
     */
    @Override
    public void rtcCheckSuccess(RTCAuthInfo info) {
        rtcAuthInfo = info;
        Log.d("zzzsd",rtcAuthInfo.toString());
        MyApplication.isMecall = true;
        mvpPresenter.rtcCallvoice(uid, nickname, headImage, room, Me.getId(),
                this.rtc_password, rtcMsgType+"", "1",
                rtcAuthInfo.data.getToken(), rtcAuthInfo.data.getTimestamp() + "",
                rtcAuthInfo.data, room + "#*#*###"+this.rtc_password);

    }


    @Override
    public void rtcCheckFail(String msg) {
        SnackbarUtil.showSnackLong(root, "\u8fde\u63a5\u5931\u8d25");
    }

    @Override
    public void rtcCallvoiceFail(String msg) {
        SnackbarUtil.showSnackLong(root, "\u8fde\u63a5\u5931\u8d25");
    }


    /**
     * The call screen starts only from inside the foreground service binding callback, after the
     * binder has been given the peer, the room, the password and the call type; the intent is
     * final so that callback can use it.
     */
    @Override
    public void rtcCallSuccess(CallBean result) {

        final Intent intent = new Intent(this, AliRtcChatActivity.class);
        intent.putExtra("username", Me.getId());
        intent.putExtra("channel", room);
        intent.putExtra("audioCapture", true);
        intent.putExtra("audioPlay", true);
        intent.putExtra("audioCapture", true);
        intent.putExtra("rtcAuthInfo", this.rtcAuthInfo);
        intent.putExtra("rtcMsgType", rtcMsgType);
        intent.putExtra("rtc_password", this.rtc_password);
        intent.putExtra("firstCall",true);

        MyApplication.bindForgroundService(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.binder.setheadImg(headImage)
                        .setDstUid(uid)
                        .setChannelRecever(room)
                        .setRtc_password(rtc_password)
                        .setRtcMsgType(rtcMsgType);

                startActivity(intent);
            }
        });
    }

    /**
     * Inverted check: true means the permission is missing. A RuntimeException is also treated as
     * missing.
     */
    private boolean checkPermission(String permission){
        int status = -1;
        try {
            status = ActivityCompat.checkSelfPermission(this,permission);
        } catch (RuntimeException e) {
            return true;
        }
        return status != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A failed card does not stop the batch; the next card is sent, or loading is hidden when none
     * remain.
     */
    @Override
    public void sendCardMesFail(String msg) {
        Log.d("zzzsa","3====="+cardList.size());
        if(cardList != null && cardList.size()>0){
                uploadCard();
        } else {
            hideLoading();
        }
    }

    @Override
    public void userIntegralSuccess(BaseEntity baseEntity) {
        Log.d("zzz","integral:success");
    }

    @Override
    public void userIntegralsFail(String msg) {
        Log.d("zzz",msg);
    }

    /**
     * Blocked while cards are still queued, so two batches never mix in cardList.
     */
    @OnClick(R.id.menu_card)
    void menuCard() {
        Log.d("zzzsa","4====="+cardList.size());
        if (cardList != null && cardList.size() > 0) {
            Toast.makeText(this, "\u60a8\u6b63\u5728\u53d1\u9001\u5361\u7247\u4e2d...", Toast.LENGTH_SHORT).show();
        } else {
            //发名片
            Intent intent2 = new Intent(this, AddMemberActivity.class);
            intent2.putExtra("type", 6);
            intent2.putExtra("uidcard", uid);
            intent2.putExtra("cardRxTag", PERSONALCARD);
            startActivity(intent2);
        }
    }

    /**
     * The option picked in the dialog becomes messagetype and is passed to SendChangeActivity; its
     * result returns under request code 500.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick(R.id.menu_timing)
    void menuTimerSend() {
        SendDialog dialog = new SendDialog(this);
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                messagetype = which;
                Intent intent = new Intent(PersonalChatActivity.this,SendChangeActivity.class);
                intent.putExtra("type",which);
                startActivityForResult(intent, 500);
            }
        });
        dialog.show();
    }

    /**
     * An empty "local" extra opens LocalActivity to pick a location, which returns under request
     * code 14.
     */
    @OnClick(R.id.menu_local)
    void menuLocal(){
        Intent intent = new Intent(this,LocalActivity.class);
        intent.putExtra("local","");
        startActivityForResult(intent,14);
    }
    @OnClick(R.id.menu_collect)
    void menuCollect(){
        SnackbarUtil.showSnackLong(root,"\u656c\u8bf7\u671f\u5f85");
    }
    @OnClick(R.id.red_price)
    void menuRedPrice(){
        SnackbarUtil.showSnackLong(root,"\u656c\u8bf7\u671f\u5f85");
    }

    /**
     * Every bus registration made in initIntent and initRxjava is released, and the progress timer
     * is stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxFlowableBus.getInstance().unregister(PERSONALCARD, flowable);
        RxFlowableBus.getInstance().unSubscribe("privateChat");
        RxFlowableBus.getInstance().unregister(RX_VOICE, voiceFlowable);
        RxFlowableBus.getInstance().unregister(RX_GREEN_DAO, greenDaoFlowable);
        cancelProgressTimer();
    }

    /**
     * The menu view is inflated again on every long press, and the text fields are rebound to the
     * new view.
     */
    private void initPop(boolean relation) {
        pop_view = View.inflate(this, R.layout.messageset_pop, null);
        ctrl_c = (TextView) pop_view.findViewById(R.id.ctrl_c);
        send_friend = (TextView) pop_view.findViewById(R.id.send_friend);
        collect = (TextView) pop_view.findViewById(R.id.collect);
        withdraw = (TextView) pop_view.findViewById(R.id.withdraw);
        remind = (TextView) pop_view.findViewById(R.id.remind);
        delete = (TextView) pop_view.findViewById(R.id.delete);
        more = (TextView) pop_view.findViewById(R.id.more);
        if(relation){
            withdraw.setVisibility(View.GONE);
        }
        ctrl_c.setOnClickListener(this);
        send_friend.setOnClickListener(this);
        collect.setOnClickListener(this);
        withdraw.setOnClickListener(this);
        remind.setOnClickListener(this);
        delete.setOnClickListener(this);
        more.setOnClickListener(this);

        popupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

    }

    /**
     * Only withdraw and delete act on setMessage; the other entries only close the menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
                // The withdraw result arrives in readedMsgFri, which rewrites the row.
                mvpPresenter.readedMsgFri(setMessage.getUid(),setMessage.getSendtime(),setMessage.getMsgId(),setMessage.getMsg());
                popupWindow.dismiss();
                break;
            case R.id.remind:
                popupWindow.dismiss();
                break;
            case R.id.delete:
                // The row is deleted from the store by key and removed from the list by equality.
                DaoManager.getInstance().getDaoSession().getMessageDao().deleteByKey(setMessage.getId());
                list.remove(setMessage);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
                popupWindow.dismiss();
                break;
            case R.id.more:
                popupWindow.dismiss();

                break;
        }
    }
    /**
     * Keeps a per-day state for this chat under the local id followed by uid, as
     * "midnightSeconds,state". An entry from an earlier day counts as "0".
     */
    private void recordShopping(int type) {
        Log.d("zzz","p\u53d1\u9001");
        Calendar instance1 = Calendar.getInstance();

        instance1.setTime(new Date());
        instance1.set(Calendar.HOUR_OF_DAY,0);
        instance1.set(Calendar.MINUTE,0);
        instance1.set(Calendar.SECOND,0);
        String date = ""+instance1.getTime().getTime()/1000;
        String integral = "0";
        integralString = map.get(Me.getId()+uid);
        if(integralString != null && !integralString.equals("")) {
            String[] objectData = integralString.split(",");
            if (objectData[0].equals(date)) {
                integral = objectData[1];
            }
        }
        Log.d("zzz",integral);
        // Position 0 moves the state from "0" or "1" to "2". Only the step from "1" calls
        // userIntegral, so within one day it fires once, and only after a position-2 message.
        // Position 2 moves "0" to "1". Other values leave the state unchanged.
        if (type == 0 ){
            if(integral.equals("0")){
                integral = "2";
                Log.d("zzz","Integral=====1");
            } else if (integral.equals("1")) {
                integral = "2";
                Log.d("zzz","Integral=====2");
                mvpPresenter.userIntegral(uid,Me.getId());
            }
        }else if( type == 2){
            Log.d("zzz","Integral=====3");

            if(integral.equals("0")){
                integral = "1";
                Log.d("zzz","Integral=====4");
            }
        }

        // The entry is always rewritten with today's date, so it also refreshes an entry from an
        // earlier day.
        map.put(Me.getId()+uid,date+","+integral);
        Log.d("zzz","\u6700\u540e"+map.get(Me.getId()+uid));
    }


    /**
     * Treats any nonzero gap between the decor view's height and the bottom of the visible frame
     * as an open keyboard, after subtracting the navigation bar height when one is present. For
     * example, a height of 1920 with a visible bottom of 1200 and no bar gives 720, which returns
     * true.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        KLog.i(screenHeight+"----???");
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        boolean isNavigationAvailable = SoftKeyboardUtil.isNavigationBarAvailable();
        if (isNavigationAvailable) {
            KLog.i(rect.bottom+"rect.bottom----????");
            KLog.i(SoftKeyboardUtil.getNavigationBarHeight() + "getNavigationBarHeight----????");
            //设置软件可见区域和给定区域对象之间的差值(这里没有取绝对值)
            int h = screenHeight - rect.bottom - SoftKeyboardUtil.getNavigationBarHeight();
            return h == 0 ? false : true;
        }
        KLog.i(rect.bottom+"rect.bottom----????");

        return screenHeight - rect.bottom == 0 ? false : true;
    }
    @OnClick(R.id.iv_emoji)
    public void emoji(View view) {
    }

    /**
     * Implemented in initView, where active 1 opens the message menu and active 2 appends the
     * nickname.
     */
    public interface OnLongClickListener {
        void onLongclick(int active, Message message);
    }

    /**
     * Media browser view; onStop and its popup's dismissal both stop its video.
     */
    private PhotoBrowerLayout popupView;
    /**
     * Raw screen coordinates of the last touch, recorded by the root's intercept listener and used
     * to place the long-press popup.
     */
    float lastY;
    float lastX;
}
