/*
 * Runs a one-to-one chat screen for the peer named in the launching intent. Stored BlogMessage
 * rows load a page at a time into an in-memory list shown by PersonalChatListAdapter. Rows from
 * the event bus and from the presenter's send callbacks are stored and appended, with a time
 * divider when one is needed. Picked photos queue up and go out one send at a time. Voice bubbles
 * play through one MediaPlayer while a 50 ms timer pushes progress onto the tapped seek bar, and a
 * long-press popup can withdraw or delete the selected message.
 */
package com.dh.journey.ui.activity.blog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.SimpleDateFormat;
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
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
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
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.chat.CometProtocol;
import com.dh.journey.chat.NotifyMessage;
import com.dh.journey.common.Me;
import com.dh.journey.constants.Constant;
import com.dh.journey.db.CommonSPHelper;
import com.dh.journey.glideengine.GlideEngine;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.listener.PermissionListener;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.InsertMesEntity;
import com.dh.journey.model.chat.RecallGroupMsgEntity;
import com.dh.journey.model.entity.primsg.ChatMessage;
import com.dh.journey.model.entity.primsg.SendMsgResponse;
import com.dh.journey.model.greendao.BlogMessage;
import com.dh.journey.model.greendao.BlogUser;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.model.greendao.User;
import com.dh.journey.model.rxjava.RxVoiceEntity;
import com.dh.journey.presenter.Blog.PrivateMessagePresenter;
import com.dh.journey.ui.activity.chat.FriendHomePagerActivity;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.activity.chat.SendChangeActivity;
import com.dh.journey.ui.adapter.chat.PersonalChatListAdapter;
import com.dh.journey.util.AndroidBug5497Workaround;
import com.dh.journey.util.ChatMesTransfer;
import com.dh.journey.util.NetworkUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.SoftKeyboardUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.UIUtils;
import com.dh.journey.view.blog.PrivateMessageView;
import com.dh.journey.widget.SendDialog;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the view for PrivateMessagePresenter, which reports send, read and withdraw results
 * through the PrivateMessageView callbacks below; its own onClick serves the buttons of the
 * long-press message popup.
 */
public class PrivateMessageActivity extends BaseMvpActivity<PrivateMessagePresenter> implements PrivateMessageView, View.OnClickListener {
    @BindView(R.id.chat_list)
    RecyclerView mChatList;
    @BindView(R.id.chat_more)
    ImageView mMore;
    @BindView(R.id.et_input)
    EditText mInput;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.id_recorder_button)
    AudioRecorderButton mAudioRecorderBtn;
    @BindView(R.id.layout_edit)
    LinearLayout mLayoutEdit;
    @BindView(R.id.voice)
    ImageView voice;
    @BindView(R.id.bottom_menu)
    GridLayout mBottomMenu;
    @BindView(R.id.root)
    InterceptTouchRelativeLayout root;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    /**
     * The one player for voice bubbles; initSourceAudioPlayer releases any previous instance
     * before making a new one, and releasePlayer sets it back to null.
     */
    MediaPlayer audioPlayer;
    /**
     * Seek bar of the voice row being played. Its tag holds 0 or 1 and decides the direction
     * progress is drawn in; every progress write casts that tag to int.
     */
    SeekBar mSeekBar;
    /**
     * Fallback bottom-menu height, 38% of screen height, used until a keyboard height has been
     * measured and saved.
     */
    private int defaultPadding;
    /**
     * Static, so one timer reference is shared by every instance of this activity;
     * startProgressTimer replaces it and cancelProgressTimer stops it.
     */
    protected static Timer UPDATE_PROGRESS_TIMER;
    /**
     * Label in the playing row that shows the whole seconds left.
     */
    TextView mSeekBarTime;
    /**
     * Created in initView on the main thread; ProgressTimerTask posts through it so view updates
     * run there rather than on the Timer thread.
     */
    protected Handler mHandler;
    protected ProgressTimerTask mProgressTimerTask;
    /**
     * Content of the long-press popup, inflated once in initPop; its measured size decides where
     * the popup is placed.
     */
    private View pop_view;
    private TextView ctrl_c;
    private TextView send_friend;
    private TextView collect;
    private TextView withdraw;
    private TextView delete;
    private TextView more;
    private TextView remind;
    private PopupWindow popupWindow;
    /**
     * Peer user id from the intent; used in every store query, each send, and the filter that
     * decides whether an incoming row is shown.
     */
    String uid;
    /**
     * Registered under RX_GREEN_DAO and the voice key in initRxjava, and unregistered with the
     * same keys in onDestroy.
     */
    Flowable<Object> greenDaoFlowable;
    Flowable<RxVoiceEntity> voiceFlowable;
    /**
     * Receives the button index picked in SendDialog during a timed send.
     */
    private int messagetype;
    Uri imageUri;
    /**
     * Bus key for the greenDaoFlowable registration.
     */
    public static final String RX_GREEN_DAO = "greenDao";
    PersonalChatListAdapter adapter;
    /**
     * Message the long-press popup acts on; set when the popup opens, read by withdraw and delete
     * and again by readedMsgFri.
     */
    Message setMessage;
    /**
     * Values stored in the voice button's tag; changeVoice switches between MODE_TEXT and
     * MODE_VOICE.
     */
    public final int MODE_TEXT = 1;
    public final int MODE_VOICE = 2;
    public final int MODE_MENU_OPEN = 3;
    public final int MODE_MENU_CLOSE = 4;
    /**
     * Request codes that onActivityResult tells apart.
     */
    public static final int REQUEST_CODE_CHOOSE_PHOTO = 101;
    public static final int REQUEST_CODE_TAKE_PHOTO = 102;
    public static final int REQUEST_CODE_CHOOSE_VIDEO = 103;
    /**
     * 下一条发送的图片
     */
    private ArrayList<Photo> resultPhotos = new ArrayList<>();
    /**
     * Raw screen coordinates of the last touch, recorded by the root's touch interceptor and used
     * to place the long-press popup.
     */
    float lastX = 0;
    float lastY = 0;
    /**
     * Chosen timed-send moment in milliseconds since the epoch, set by the time picker.
     */
    long sendtime;
    boolean isInsertUser;
    String sendText;        //发送的文本信息

    String headImage;      //用户头像
    String nickname;       //用户昵称

    /**
     * File path for the camera photo; set by initCamera and read in onActivityResult, so it has to
     * hold until the camera returns.
     */
    private String path;
    /**
     * Rows handed to the adapter: older pages go in at the front and new rows at the end, and each
     * change is followed by a notify call.
     */
    List<Message> list = new LinkedList<>();

    /**
     * Number of rows each store query fetches.
     */
    int pageSize = 20;

    /**
     * Counts rows rather than pages: a pull-to-refresh adds pageSize, each row this screen stores
     * adds one, and the value is the third argument to quaryMesByUid. It is set to 0 before a full
     * reload through initData.
     */
    int pageNum = 0;

    @OnClick(R.id.back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personl_chat);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        //点击输入区域以上时隐藏键盘和底部菜单
        root.setOnInterceptTouchListener(new InterceptTouchRelativeLayout.OnInterceptTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                boolean intercept = false;
                // Every touch on the screen passes here first, so the latest position is kept for
                // placing the long-press popup.
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                int xy[] = new int[2];
                //获取底部输入框的位置
                if (null != bottom) {
                    // Window position of the input bar's top edge; if the bar is null, xy stays at
                    // 0, 0 and no touch counts as above it.
                    bottom.getLocationInWindow(xy);
                }
                // A touch above the input bar, such as one on the message list, hides the keyboard
                // and closes the bottom menu.
                if (ev.getRawY() < xy[1]) {
                    Util.hiddenKeyBoard(getBaseContext(), mInput);
                    if (mBottomMenu.getVisibility() == View.VISIBLE) {
                        mBottomMenu.setVisibility(View.GONE);
                    }
                    intercept = false;
                }
                // Always false, so the touch still reaches the child views; the interceptor only
                // observes.
                return intercept;
            }
        });
        // Order matters: initIntent sets uid, nickname and headImage that initView hands to the
        // adapter, initView builds the adapter that initListener hooks into, and initData fills
        // that adapter's list.
        initIntent();
        initView();
        initData();
        initListener();
        initRxjava();
        initRefresh();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops and releases voice playback whenever the screen leaves view.
        releasePlayer();
    }

    private void initIntent() {
        uid = getIntent().getStringExtra("uid");
        headImage = getIntent().getStringExtra("headImage");
        nickname = getIntent().getStringExtra("nickName");
        mTitle.setText(nickname);
    }

    private void initView() {
        // Example: a screen height of 2000 px gives 760 px. This value is passed to getPadding as
        // the default, so a saved keyboard height can replace it.
        defaultPadding = (int) (MyApplication.screenHeight * 0.38);
        int defPadding = CommonSPHelper.getInstance().getPadding(defaultPadding);
        mBottomMenu.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defPadding));
        //监听键盘变化
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The parameter bottom here is the new bottom edge and hides the bottom field. A
                // shrink of more than 1 px is taken as the keyboard opening: its height is saved
                // and the menu resized to it. Example: oldBottom 1900 and bottom 1100 store 800.
                if (bottom - oldBottom < -1) {
                    CommonSPHelper.getInstance().setpPadding(oldBottom - bottom, defaultPadding);
                    int calPadding = CommonSPHelper.getInstance().getPadding(defaultPadding);
                    mBottomMenu.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPadding));
                }
            }
        });
        mHandler = new Handler();
        initPop();
        // Starts in text mode; changeVoice reads this tag.
        voice.setTag(MODE_TEXT);
        // The adapter gets the peer avatar; its long-press callback passes a type and the pressed
        // message.
        adapter = new PersonalChatListAdapter(mActivity, list, headImage, new PersonalChatActivity.OnLongClickListener() {
            @Override
            public void onLongclick(int type, Message setMessage) {
                // Type 2 appends the peer's nickname to the trimmed input and moves the cursor to
                // the end; the pressed message is not used here.
                if (type == 2) {
                    mInput.setText(mInput.getText().toString().trim() + nickname);
                    mInput.setSelection(mInput.getText().length());
                } else if (type == 1) {
                    // Keeps 150 px clear at the bottom and right: if the popup would cross that
                    // line it opens left of or above the touch instead. Example: width 1080, popup
                    // 400 wide, lastX 800 gives 1200 > 930, so popx = 800 - 400 + 5 = 405.
                    int screenHeight = root.getMeasuredHeight() - 150;
                    int screenWidth = root.getMeasuredWidth();
                    int popHeight = pop_view.getMeasuredHeight();

                    int popWidth = pop_view.getMeasuredWidth();

                    int popx = lastX + popWidth > screenWidth - 150 ? (int) (lastX - popWidth) + 5 : (int) lastX + 5;
                    int popy = lastY + popHeight > screenHeight ? (int) (lastY - popHeight) + 5 : (int) lastY + 5;
                    popupWindow.showAtLocation(root, Gravity.LEFT | Gravity.TOP, popx, popy);
                    // Stored after showing so the popup's button handlers know which message to
                    // act on.
                    PrivateMessageActivity.this.setMessage = setMessage;
                }
            }
        });
        mChatList.setLayoutManager(new LinearLayoutManager(mActivity));
        mChatList.setAdapter(adapter);
        ((SimpleItemAnimator) mChatList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Only pull-down refresh is used, to load older rows.
        refreshLayout.setEnableLoadMore(false);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The send key trims and clears the input, then keeps the text in sendText, since
                // sendMesSuccess builds the stored row from it rather than from the response.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    String content = mInput.getEditableText().toString().trim();
                    mInput.setText("", TextView.BufferType.EDITABLE);
                    sendText = content;
                    mvpPresenter.sendMsg(uid, content, Me.getName(), Me.getHeadimage());
                }
                // Returning false lets the editor carry on with its default handling of the
                // action.
                return false;
            }
        });
        mLayoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInput.requestFocus();
                showSoftInput(PrivateMessageActivity.this, mInput);

                // The scroll runs 200 ms later, after the keyboard has had time to change the
                // layout, so the last row ends up in view.
                mLayoutEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChatList.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }, 200);
            }
        });
        //权限申请
        requestRuntimePermission(PermissionUtil.MICROPHONE, new PermissionListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });

        // Like the microphone request above, the callbacks do nothing, so the screen opens the
        // same way whether or not the permission is granted.
        requestRuntimePermission(PermissionUtil.STORAGE, new PermissionListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });


        // Any exception from attaching the listener is swallowed.
        try {
            mAudioRecorderBtn.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
                @Override
                public void onFinish(float seconds, String filePath) {
                    // Seconds are truncated for the send: a 3.8 s recording is sent with duration
                    // 3.
                    mvpPresenter.sendVoiceMsg(uid, filePath, Me.getName(), Me.getHeadimage(), (int) seconds);
                }
            });
        } catch (Exception e) {

        }
    }

    private void initListener() {
        // Inside this handler, adapter means the clicked BaseQuickAdapter parameter, not the
        // field.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Left and right voice bubbles differ only in which seek bar is taken and its
                    // tag: 0 for the left one, drawn counting up, 1 for the right one, drawn from
                    // 100 down. setProgressAndText and the completion handler pick a direction
                    // from that tag.
                    case R.id.cover_left:
                        if (adapter != null && adapter.getData() != null && adapter.getData().size() > position && adapter.getData().get(position) != null) {
                            try {
                                Message m = (Message) adapter.getData().get(position);
                                PrivateMessageActivity.this.mSeekBar = (SeekBar) adapter.getViewByPosition(mChatList, position, R.id.voice_seekbar_left);
                                PrivateMessageActivity.this.mSeekBarTime = (TextView) adapter.getViewByPosition(mChatList, position, R.id.time);
                                PrivateMessageActivity.this.mSeekBar.setTag(0);
                                // The row's msg is used as the player's data source, so without a
                                // network only a snackbar is shown and nothing plays.
                                if (!NetworkUtils.isAvailable(mActivity)) {
                                    SnackbarUtil.showSnackShort(refreshLayout, "请连接网络");
                                    return;
                                }
                                initSourceAudioPlayer(m.getMsg());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                    case R.id.cover_right:
                        if (adapter != null && adapter.getData() != null && adapter.getData().size() > position && adapter.getData().get(position) != null) {
                            try {
                                Message m = (Message) adapter.getData().get(position);
                                PrivateMessageActivity.this.mSeekBar = (SeekBar) adapter.getViewByPosition(mChatList, position, R.id.voice_seekbar_right);
                                PrivateMessageActivity.this.mSeekBarTime = (TextView) adapter.getViewByPosition(mChatList, position, R.id.time);
                                PrivateMessageActivity.this.mSeekBar.setTag(1);
                                if (!NetworkUtils.isAvailable(mActivity)) {
                                    SnackbarUtil.showSnackShort(refreshLayout, "请连接网络");
                                    return;
                                }
                                initSourceAudioPlayer(m.getMsg());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // The left avatar opens the peer's home page and the right one the current
                    // user's, both with from set to 2.
                    case R.id.headimage:
                        Intent intent = new Intent(mActivity, FriendHomePagerActivity.class);
                        intent.putExtra("userId", uid);
                        intent.putExtra("from", 2);
                        startActivity(intent);
                        break;
                    case R.id.myheadimage:
                        Intent intent1 = new Intent(mActivity, FriendHomePagerActivity.class);
                        intent1.putExtra("userId", Me.getId());
                        intent1.putExtra("from", 2);
                        startActivity(intent1);
                        break;
                    case R.id.rl_content://点击图片内容
                        // Stops here if the position no longer falls inside the list.
                        if(list == null || position >= list.size()){
                            break;
                        }
                        // Collects every image, video and GIF message, in list order, into one
                        // gallery and finds where the tapped row falls in it. Example: types text,
                        // image, video, text, image with position 4 give three albums and
                        // currentPos 2. A tapped row that is not media leaves currentPos at 0.
                        ArrayList<PhotoAlbum> photoList = new ArrayList<>();
                        int currentPos = 0;
                        for (int i = 0; i < list.size(); i++) {
                            Message temp = list.get(i);
                            if (temp.getMsgType() == Message.MSG_TYPE_IMAGE || temp.getMsgType() == Message.MSG_TYPE_VIDEO || temp.getMsgType() == Message.MSG_TYPE_GIF) {
                                PhotoAlbum album = new PhotoAlbum();
                                album.setId(temp.getId());
                                album.setType(temp.getMsgType());
                                // Videos carry the video in msg and the thumbnail in extMsg;
                                // images use msg for both thumbnail and photo; GIF entries get
                                // only id and type.
                                if (temp.getMsgType() == Message.MSG_TYPE_VIDEO) {
                                    album.setUrl(temp.getMsg());
                                    album.setPhotoThumbUrl(temp.getExtMsg());
                                } else if (temp.getMsgType() == Message.MSG_TYPE_IMAGE) {
                                    album.setPhotoThumbUrl(temp.getMsg());
                                    album.setPhotoUrl(temp.getMsg());
                                }
                                photoList.add(album);
                                if (i == position) {
                                    currentPos = photoList.size() - 1;
                                }
                            }
                        }
                        final PhotoBrowerLayout brower = new PhotoBrowerLayout(getBaseContext());
                        brower.setPhotos(photoList, currentPos);
                        // Full-screen and focusable; closing it stops any video the browser is
                        // playing, and tapping an image closes it.
                        final PopupWindow popwindow = new PopupWindow(brower, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        popwindow.setTouchable(true);
                        popwindow.setOutsideTouchable(true);
                        popwindow.setFocusable(true);
                        popwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        popwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        popwindow.showAsDropDown(root);
                        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                brower.stopVideo();
                            }
                        });
                        brower.setImageClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popwindow.dismiss();
                            }
                        });
                        break;
                    case R.id.share_rel://点机卡片跳转内容
                        Intent cardintent = new Intent();
                        cardintent.setAction(Intent.ACTION_VIEW);//动作，查看
                        // A card's msg is opened as a URI with ACTION_VIEW; if no app handles it,
                        // startActivity throws ActivityNotFoundException.
                        cardintent.setData(Uri.parse(list.get(position).getMsg()));//设置浏览的网址
                        startActivity(cardintent);
                        break;
                }
            }
        });
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the last row after 200 ms whichever way the menu toggles.
                mMore.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChatList.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }, 200);

                //显示更多的item
                if (mBottomMenu.getVisibility() == View.VISIBLE) {
                    // Closing the menu restores resize mode so the keyboard pushes the layout up
                    // again.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mBottomMenu.setVisibility(View.GONE);
                } else {
                    SoftKeyboardUtil.hideKeyboard(PrivateMessageActivity.this);
                    // Opening it hides the keyboard and stops the window resizing, so the menu,
                    // sized to the saved keyboard height, takes the space below the list.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    mBottomMenu.setVisibility(View.VISIBLE);
                    List<View> view = new ArrayList<>();
                    view.add(root);
                }
            }
        });
    }

    @OnClick(R.id.voice)
    public void changeVoice(View v) {
        try {
            // Any tag other than the Integer MODE_TEXT, including null, switches to text mode.
            if (v.getTag() instanceof Integer && ((Integer) v.getTag()).intValue() == MODE_TEXT) {
                // Voice mode swaps the input for the record button and hides the keyboard; text
                // mode does the reverse and reopens it.
                v.setTag(MODE_VOICE);
                mAudioRecorderBtn.setVisibility(View.VISIBLE);
                mInput.setVisibility(View.GONE);
                voice.setImageResource(R.mipmap.board);
                SoftKeyboardUtil.hideKeyboard(this);

            } else {
                v.setTag(MODE_TEXT);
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
     * 加载本地聊天记录
     */
    private void initData() {
        StringBuffer msgIds = new StringBuffer();
        // Loads the page at pageNum for this peer and the current user, then rebuilds the list
        // from it, so any rows shown before are dropped.
        List<BlogMessage> mes = DaoUtils.getBlogMessageManager().quaryMesByUid(uid, Me.getId(), pageNum, pageSize);
        list.clear();
        dealList(mes);
        mChatList.scrollToPosition(adapter.getItemCount() - 1);
        // Unread rows are kept in the field so readMesSuccess can mark them read once the server
        // confirms.
        unReadList = DaoUtils.getBlogMessageManager().quaryUnReadMesById(uid, Me.getId());
        if (unReadList != null && unReadList.size() > 0) {
            for (BlogMessage msg : unReadList) {
                // Ids are joined with a trailing comma that trim does not remove; for ids 5 and 9
                // the presenter gets the string "5,9," with the final comma kept.
                msgIds.append(msg.getMsgId() + ",");
            }
            mvpPresenter.readMsg(msgIds.toString().trim());
        }
    }

    public void dealList(List<BlogMessage> mess) {
        // Puts each row at index 0 in turn, so the batch ends up reversed and ahead of the rows
        // already shown: for [a, b, c] on top of [x], the list becomes [c, b, a, x].
        for (int i = 0; i < mess.size(); i++) {
            list.add(0, ChatMesTransfer.blogMessage2Message(mess.get(i)));
        }
        // A full refresh, because rows were put at the front and every existing position moved.
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {     //刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Tells the header to close 2000 ms later; the next older page is loaded at once,
                // before that.
                refreshlayout.finishRefresh(2000);
                // Moves the offset past one more page, then prepends that page.
                pageNum += pageSize;
                List<BlogMessage> mess = DaoUtils.getBlogMessageManager().quaryMesByUid(uid, Me.getId(), pageNum, pageSize);
                dealList(mess);
            }
        });

    }

    /**
     * RxJava绑定
     */
    private void initRxjava() {
        // Both are taken from the bus here and handed back under the same keys in onDestroy.
        greenDaoFlowable = RxFlowableBus.getInstance().register(RX_GREEN_DAO);    //greendao更新
        voiceFlowable = RxFlowableBus.getInstance().register("voice");   //语音播放
        // Subscribes by key; onDestroy removes it with unSubscribe on the same key.
        RxFlowableBus.getInstance().subscribe("privateChat", new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                try {
                    // Only notifications with the private-message protocol yield a ChatMessage
                    // here; any other object or protocol is ignored.
                    if (!(o instanceof NotifyMessage)) {
                        return;
                    }
                    NotifyMessage notifyMessage = (NotifyMessage) o;
                    int cometProtocol = notifyMessage.getCometProtocol();
                    ChatMessage chatMessage = null;
                    //接收消息
                    if (cometProtocol == CometProtocol.PRIVATE_MSG_PUB) {
                        chatMessage = (ChatMessage) notifyMessage.getData();
                    }

                    if (null == chatMessage) {
                        return;
                    }
                    BlogMessage message = ChatMesTransfer.getBlogMessage(chatMessage, 1, 0);
                    // the rows show the sender from the user store, as the chat list keeps it
                    if (DaoUtils.getUserManager().getUserById(chatMessage.getUid()) == null) {
                        DaoUtils.getUserManager().insertObj(ChatMesTransfer.getUser(chatMessage));
                    }

                    InsertMesEntity insertMesEntity = null;
                    // A withdraw notice is drawn centered. If the withdrawn message is already
                    // stored, its row is overwritten with the notice, the id reported read, and
                    // the first page reloaded with pageNum reset; nothing is appended after that
                    // because insertMesEntity stays null.
                    if (message.getMsgType() == Message.MSG_TYPE_WITHDRAW) {
                        message.setMespos(Message.MSG_POS_MID);
                        BlogMessage blogMessage = DaoUtils.getBlogMessageManager().quaryByMsgId(message.getMsgId());
                        if (null == blogMessage) {
                            insertMesEntity = DaoUtils.getBlogMessageManager().insertChatMes(message);
                        } else {
                            message.setId(blogMessage.getId());
                            DaoManager.getInstance().getDaoSession().getBlogMessageDao().update(message);
                            mvpPresenter.readMsg(String.valueOf(message.getMsgId()));
                            pageNum = 0;
                            initData();
                        }
                    } else {
                        // Other types are dropped if the message id is already in the Message
                        // store, so a repeat delivery adds no row.
                        Message quaryMessage = DaoUtils.getMessageManager().quaryByMsgId(message.getMsgId());
                        if (null != quaryMessage) {
                            return;
                        }
                        insertMesEntity = DaoUtils.getBlogMessageManager().insertChatMes(message);

                    }
                    // The row is stored for any sender, but shown and reported read only when the
                    // insert succeeded and it belongs to this screen's peer; pageNum then grows by
                    // one to cover the added row.
                    if (null != insertMesEntity && insertMesEntity.isInsertSuccess() && uid.equals(message.getUid())) {
                        mvpPresenter.readMsg(String.valueOf(message.getMsgId()));
                        list.add(ChatMesTransfer.blogMessage2Message(message));
                        adapter.notifyItemInserted(list.size() - 1);
                        mChatList.scrollToPosition(adapter.getItemCount() - 1);
                        pageNum++;
                    }
                } catch (Exception e) {
                    // Rethrows unchanged to whoever called accept.
                    throw e;
                }
            }
        });
        // Subscribed with an empty consumer; events posted under this key change nothing here.
        greenDaoFlowable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        });
        voiceFlowable.subscribe(new Consumer<RxVoiceEntity>() {
            @Override
            public void accept(RxVoiceEntity rxVoiceEntity) throws Exception {
                // Type 0 stops the progress timer; type 2 is a seek from a dragged seek bar; any
                // other type does nothing.
                switch (rxVoiceEntity.getType()) {
                    case 0:
                        cancelProgressTimer();
                        break;
                    case 2:
                        startProgressTimer();
                        // The event brings its own seek bar and label, which replace the current
                        // ones before playback restarts from the event's URL.
                        mSeekBar = rxVoiceEntity.getSeekBar();
                        mSeekBarTime = rxVoiceEntity.getmSeekBarTime();
                        initSourceAudioPlayer(rxVoiceEntity.getUrl());
                        if (audioPlayer != null) {
                            // Turns the bar's percent into milliseconds, mirrored for tag 1.
                            // Example with a 10000 ms clip and progress 30: tag 0 seeks to 3000
                            // ms, tag 1 to (100 - 30) * 10000 / 100 = 7000 ms.
                            long current = (int) mSeekBar.getTag() == 0 ? rxVoiceEntity.getSeekBar().getProgress() * getDuration() / 100 : (100 - rxVoiceEntity.getSeekBar().getProgress()) * getDuration() / 100;
                            audioPlayer.seekTo((int) current);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 相册选择框
     */

    private void initChoosePhoto() {
        // Opens the album picker with no camera button and up to 9 picks; results come back under
        // REQUEST_CODE_CHOOSE_PHOTO.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                .setFileProviderAuthority("com.dh.journey.file.provider")//参数说明：Android7.0及以上，共享文件的Authorities
                .setCount(9)//参数说明：最大可选数
                .start(REQUEST_CODE_CHOOSE_PHOTO);
    }


    /**
     * 打开相册视频
     */
    protected void invokeVideo() {

        // Picks from the shared video collection; the picked Uri is handled under
        // REQUEST_CODE_CHOOSE_VIDEO.
        Intent intent = new Intent(Intent.ACTION_PICK, null);

        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");


        try {
            // With no app to handle the pick, nothing happens.
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_VIDEO);

        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * 打开相机
     * 需要SD卡权限
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    protected void initCamera() {

        // 图片保存路径
        path = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "dh" + File.separator + "road" + File.separator;

        // 如果拍照缓存的文件夹不存在,则新建
        File file = new File(path);
        // Makes the dh/road folders under DCIM; the mkdirs result is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }

        // The photo file itself is DCIM plus Constant.PATH, created empty if absent, and path
        // keeps it for onActivityResult.
        path = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + Constant.PATH;

        file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 启动相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配 android 7.0 以上的文件
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".file.provider", new File(path));
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(new File(path));
        }

        // The camera writes the full image to imageUri, so the result needs no data from the
        // returned Intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PHOTO);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                // Picked photos join the pending queue and uploadImage sends the first; the rest
                // go one at a time as each send finishes.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");//返回对象
                this.resultPhotos.addAll(resultPhotos);
                uploadImage();
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // The camera image is sent from path, the file initCamera prepared.
                showLoading();
                mvpPresenter.sendImageMsg(uid, path, Me.getName(), Me.getHeadimage());
            } else if (requestCode == REQUEST_CODE_CHOOSE_VIDEO) {
                LocalVideo video = null;
                try {
                    Uri uri = data.getData();

                    video = CRUtil.getLocalVideoInfo(uri);
                    Log.d("LocalVideo", "video info : " + (video != null ? video.toString() : "null"));
                    if (video == null || StringUtils.isEmpty(video.getPath())) {
                        return;
                    }
                    // Integer division drops the fraction: a 50.9 MB file rounds to 50 and passes,
                    // while 51 MB is refused.
                    if ((new File(video.getPath()).length() / 1024 / 1024) > 50) {
                        toastShow("文件过大不能上传请重新选择!");
                        return;
                    }
                    // Any exception in reading or sending the video is swallowed.
                    mvpPresenter.sendVideoMsg(uid, video.getPath(), video.getThumbPath(), Me.getName(), Me.getHeadimage(), video.getDuration());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Unread rows found by the last initData; readMesSuccess marks these rows read, whichever ids
     * that readMsg call carried.
     */
    List<BlogMessage> unReadList;

    /**
     * 分批上传
     */
    private void uploadImage() {
        // Sends only the head of the queue and removes it; sendMsgSuccess and sendMesFail call
        // back here, so three picked photos go out as three sends, each started after the previous
        // one answers. An empty queue does nothing.
        if (resultPhotos.size() > 0) {
            showLoading();
            mvpPresenter.sendImageMsg(uid, resultPhotos.get(0).path, Me.getName(), Me.getHeadimage());
            resultPhotos.remove(0);
        }
    }

    @Override
    public void sendMesSuccess(SendMsgResponse response) {
        // Handles text sends: the row's text is sendText, kept when the user pressed send, while
        // ids and time come from the response.
        if (null != response && null != response.getData()) {
            BlogMessage bm = new BlogMessage();
            bm.setMsg(sendText);
            bm.setIsRead(1);
            bm.setMsgType(Message.MSG_TYPE_NORMAL);
            bm.setRelation(3);
            bm.setUid(response.getData().getDstuid());
            bm.setOwnerId(Me.getId());
            bm.setSendtime(response.getData().getSendtime());
            bm.setMespos(Message.MSG_POS_RIGHT);
            bm.setMsgId(response.getData().getMsgId());
            // Last stored row with this peer, looked up before bm is inserted.
            BlogMessage record = DaoUtils.getBlogMessageManager().quaryLastMes(uid, Me.getId());
            // A time divider goes in before the message when there is no earlier row, or when the
            // gap exceeds 3 * 60 in sendtime units; it is stamped one unit earlier so it sorts
            // first. Example: last row at 1000 and new at 1200 give 200 > 180, so a divider at
            // 1199.
            if (record == null) {
                BlogMessage mes = MyApplication.daoUtil.getTimeMes(bm, bm.getSendtime() - 1);
                if (DaoUtils.getBlogMessageManager().insertObj(mes)) {
                    pageNum++;
                    list.add(ChatMesTransfer.blogMessage2Message(mes));
                }
            } else {
                long subTime = response.getData().getSendtime() - record.getSendtime();
                if (subTime > 3 * 60) {
                    BlogMessage mes = MyApplication.daoUtil.getTimeMes(bm, bm.getSendtime() - 1);
                    if (DaoUtils.getBlogMessageManager().insertObj(mes)) {
                        pageNum++;
                        list.add(ChatMesTransfer.blogMessage2Message(mes));
                    }
                }
            }
            // Saves the peer's id, avatar and nickname from the intent to the BlogUser store.
            BlogUser user = new BlogUser();
            user.setUid(uid);
            user.setHeadimage(headImage);
            user.setNickname(nickname);
            DaoUtils.getBlogUserManager().insertObj(user);
            KLog.i("-------");
            // Each row that is stored also adds one to pageNum and goes on the end of the list.
            if (DaoUtils.getBlogMessageManager().insertObj(bm)) {
                KLog.i("-------++++++");
                pageNum++;
                list.add(ChatMesTransfer.blogMessage2Message(bm));
            }
            adapter.notifyDataSetChanged();
            mChatList.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            // An empty response resets pageNum to 0.
            pageNum = 0;
        }
    }

    @Override
    public void sendMesFail(String msg) {
        // A failed send still moves the photo queue on to the next picture.
        hideLoading();
        uploadImage();
    }


    @Override
    public void readMesSuccess(BaseEntity entity) {
        // Sets isRead on every row held in unReadList and saves each one.
        for (BlogMessage msg : unReadList) {
            msg.setIsRead(1);
            DaoUtils.getBlogMessageManager().updateObj(msg);
        }
    }

    @Override
    public void readMesFail(String msg) {

    }

    @Override
    public void sendMsgSuccess(ChatMessage chat) {
        if (null != chat) {
            BlogMessage m = new BlogMessage();
            m.setMsg(chat.getMsg());
            m.setExtMsg(chat.getExtMsg());
            m.setIsRead(1);
            m.setMsgType(chat.getMsgType());
            m.setRelation(3);
            m.setUid(chat.getDstuid());
            m.setOwnerId(Me.getId());
            m.setSendtime(chat.getSendtime());
            m.setMespos(Message.MSG_POS_RIGHT);
            m.setMsgId(chat.getMsgId());
            m.setDuration(chat.getDuration());
            BlogMessage record = DaoUtils.getBlogMessageManager().quaryLastMes(uid, Me.getId());
            if (record == null) {
                BlogMessage mes = MyApplication.daoUtil.getTimeMes(m, m.getSendtime() - 1);
                if (DaoUtils.getBlogMessageManager().insertObj(mes)) {
                    pageNum++;
                    list.add(ChatMesTransfer.blogMessage2Message(mes));
                }
            } else {
                long subTime = chat.getSendtime() - record.getSendtime();
                if (subTime > 3 * 60) {
                    BlogMessage mes = MyApplication.daoUtil.getTimeMes(m, m.getSendtime() - 1);
                    if (DaoUtils.getBlogMessageManager().insertObj(mes)) {
                        pageNum++;
                        list.add(ChatMesTransfer.blogMessage2Message(mes));
                    }
                }
            }
            User user = new User();
            user.setUid(uid);
            user.setHeadimage(headImage);
            user.setNickname(nickname);
            DaoUtils.getUserManager().insertObj(user);
            if (DaoUtils.getBlogMessageManager().insertObj(m)) {
                pageNum++;
                list.add(ChatMesTransfer.blogMessage2Message(m));
            }
            adapter.notifyDataSetChanged();
            mChatList.scrollToPosition(adapter.getItemCount() - 1);
        }
        // Runs even when chat is null, so the photo queue keeps draining after each reply.
        uploadImage();
    }

    @Override
    public void readedMsgFri(RecallGroupMsgEntity entity) {
        // Compares the response code as the string 200.
        if (entity.getCode().equals("200")) {
            // Loads the row chosen in the popup, turns it into a centered withdraw notice whose
            // text is the server's message after a fixed prefix, and saves it; the list entry with
            // the same id is then replaced by the new row.
            BlogMessage msg = DaoManager.getInstance().getDaoSession().getBlogMessageDao().load(setMessage.getId());
            msg.setMsg("你" + entity.getData().getMsg());
            msg.setMespos(Message.MSG_POS_MID);
            msg.setMsgType(Message.MSG_TYPE_WITHDRAW);
            DaoManager.getInstance().getDaoSession().getBlogMessageDao().update(msg);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == msg.getId()) {
                    list.set(i, ChatMesTransfer.blogMessage2Message(msg));
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            Toast.makeText(this, "撤回失败,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void initSourceAudioPlayer(String url) {
        // Only one clip plays at a time: the old player is stopped and released before a new one
        // is made.
        releasePlayer();
        audioPlayer = new MediaPlayer();
        audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


        try {
            // prepare runs synchronously, so the calling thread waits until the source is ready;
            // playback begins in the prepared listener.
            audioPlayer.setDataSource(url);
            //准备播放
            audioPlayer.prepare();
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //准备完成开始播放
                    mp.start();
                }
            });
            //监听播放完成
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完成
                    if ((int) mSeekBar.getTag() == 0) {
                        mSeekBar.setProgress(100);
                    } else {
                        mSeekBar.setProgress(0);
                    }
                    cancelProgressTimer();
                }
            });
        } catch (IOException e) {
            // Only IOException is caught here; on it the player and timer are stopped, a snackbar
            // reports the failure, and the timer is not restarted.
            e.printStackTrace();
            releasePlayer();
            cancelProgressTimer();
            SnackbarUtil.showSnackShort(root,"播放失败");
            return;
        }

        // Restarts the 50 ms progress updates for the new clip.
        startProgressTimer();
    }

    /**
     * 开启任务
     */
    public void startProgressTimer() {
        // Cancelling first keeps at most one timer running. It fires at once and then every 50 ms,
        // 20 updates a second.
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 50);
    }

    /**
     * 关闭任务
     */
    public void cancelProgressTimer() {
        // Both checks allow calls before any timer exists, and cancelling twice has no further
        // effect; the fields keep the cancelled objects.
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    /**
     * 设置进度与文字
     */

    public void setProgressAndText(int progress, long position, long duration) {
        // Tag 0 shows progress as is and tag 1 mirrored, so 30 shows as 70. The label gets whole
        // seconds left: duration 9500 and position 2000 give 7.
        if ((int) mSeekBar.getTag() == 0) {
            mSeekBar.setProgress(progress);
        } else {
            mSeekBar.setProgress(100 - progress);
        }
        mSeekBarTime.setText("" + ((int) (duration - position) / 1000));
    }

    /**
     * 得到当前播放位置
     */

    public long getCurrentPositionWhenPlaying() {
        // Returns 0 with no player, or when the player is in a state where the position can't be
        // read.
        if (audioPlayer == null) {
            return 0;
        }
        long position = 0;
        try {
            position = audioPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0;
        }
        return position;
    }


    /**
     * 时长
     *
     * @return
     */
    public long getDuration() {
        // 0 in the same cases; ProgressTimerTask then divides by 1 instead of 0.
        if (audioPlayer == null) {
            return 0;
        }
        //得到音频的持续时间
        long duration = 0;
        try {
            duration = audioPlayer.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0;
        }
        return duration;
    }

    private void releasePlayer() {
        if (audioPlayer != null) {
            // stop only while playing; release is called in every case and the field cleared, so
            // later calls see no player.
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Runs on the Timer's thread and only posts work to mHandler, so the reads from the player and
     * the view updates happen on the main thread.
     */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //当前播放的进度
                    long position = getCurrentPositionWhenPlaying();
                    //音频播放时长
                    long duration = getDuration();

                    //计算当前播放的进度是百分之多少,比如说：2/100*100 = 2%
                    int progress2 = (int) (100 * position / (duration == 0 ? 1 : duration));
                    // With position 2500 and duration 10000, progress2 is 25 and the label reads
                    // 7.
                    setProgressAndText(progress2, position, duration);
                }
            });
        }
    }

    @Override
    protected PrivateMessagePresenter createPresenter() {
        // Builds the presenter with this activity as its view.
        return new PrivateMessagePresenter(this);
    }

    //底部菜单点击事件
    @OnClick(R.id.chat_pic)
    void menuPhoto() {
        // Shows the picture-or-video chooser above the bottom menu.
        showPop();
    }

    @OnClick(R.id.chat_shoot)
    void menuCarema() {
        // Goes straight to the camera; the photo is sent when the result comes back.
        initCamera();
    }

    @OnClick(R.id.chat_file)
    void menuLocal() {

    }

    @OnClick(R.id.chat_loc)
    void menuCollect() {

    }

    @OnClick(R.id.chat_video)
    void menuVideo() {

    }

    @OnClick(R.id.chat_video_para)
    void menuVoice() {

    }

    @OnClick(R.id.chat_card)
    void menuCard() {

    }

    @OnClick(R.id.emoji)
    public void emoji(View view) {

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick(R.id.chat_timing)
    void menuTimerSend() {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // android.icu SimpleDateFormat needs API 24, hence RequiresApi N on this method.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy,MM,dd,HH,mm");
        String format = simpleDateFormat.format(System.currentTimeMillis());
        String[] split = format.split(",");
        // Copies year to minute of the current time into startCalendar; the month is lowered by
        // one because Calendar months start at 0. Seconds and milliseconds keep their values from
        // getInstance.
        startCalendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]),
                Integer.parseInt(split[3]), Integer.parseInt(split[4]));
        // The latest choice is 48 hours from now, as on SendChangeActivity's picker.
        endCalendar.add(Calendar.HOUR_OF_DAY, 48);
        // The picker shows year, month, day, hour and minute, limited to the range from
        // startCalendar to endCalendar.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (null != date) {
                    sendtime = date.getTime();//送出时间
                    long millis = System.currentTimeMillis();
                    Log.d("bbb", sendtime + "      " + millis);
                    // The choice must be more than 30 minutes ahead, compared in whole seconds.
                    // Example: at 10:00:00, 10:30 is refused and 10:31 accepted.
                    if ((sendtime / 1000) <= ((System.currentTimeMillis() / 1000) + (30 * 60))) {
                        Toast.makeText(PrivateMessageActivity.this, "您的时间选择有误，定时发送至少需要提前半个小时", Toast.LENGTH_SHORT).show();
                    } else {
                        SendDialog dialog = new SendDialog(PrivateMessageActivity.this);
                        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog index is kept in messagetype: 3 opens the photo
                                // album, 4 the video picker, and any other index opens
                                // SendChangeActivity with that index as type and request code 500.
                                messagetype = which;
                                if (which == 3) {
                                    initChoosePhoto();
                                } else if (which == 4) {
                                    invokeVideo();
                                } else {
                                    Intent intent = new Intent(PrivateMessageActivity.this, SendChangeActivity.class);
                                    intent.putExtra("type", which);
                                    startActivityForResult(intent, 500);
                                }

                            }
                        });
                        dialog.show();
                        return;
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消") //取消按钮文字
                .setSubmitText("确定")
                .setContentSize(14)
                .setTitleSize(16)
                .setSubCalSize(15)
                .setTitleText("请选择定时发送时间")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#333333"))
                .setDividerColor(Color.parseColor("#00ffff"))
                .setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#333333"))
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setDate(startCalendar)// 如果不设置的话，默认是系统时间
                .setRangDate(startCalendar, endCalendar)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)
                .build();
        pvTime.show();
    }

    private void initPop() {
        // Built once and reused for every long press; each of its seven buttons is routed to this
        // activity's onClick.
        pop_view = View.inflate(this, R.layout.messageset_pop, null);
        ctrl_c = pop_view.findViewById(R.id.ctrl_c);
        send_friend = pop_view.findViewById(R.id.send_friend);
        collect = pop_view.findViewById(R.id.collect);
        withdraw = pop_view.findViewById(R.id.withdraw);
        remind = pop_view.findViewById(R.id.remind);
        delete = pop_view.findViewById(R.id.delete);
        more = pop_view.findViewById(R.id.more);
        ctrl_c.setOnClickListener(this);
        send_friend.setOnClickListener(this);
        collect.setOnClickListener(this);
        withdraw.setOnClickListener(this);
        remind.setOnClickListener(this);
        delete.setOnClickListener(this);
        more.setOnClickListener(this);
        popupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    @Override
    public void onClick(View v) {
        // Copy, forward, collect, remind and more only close the popup.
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
                // Asks the server to withdraw the selected message; the outcome arrives in
                // readedMsgFri.
                mvpPresenter.readedMsgFri(setMessage.getUid(), setMessage.getSendtime(), setMessage.getMsgId(), setMessage.getMsg());
                popupWindow.dismiss();
                break;
            case R.id.remind:
                popupWindow.dismiss();
                break;
            case R.id.delete:
                // Delete removes the row from the store by id and the same object from the list,
                // then redraws; nothing is sent to the server.
                DaoManager.getInstance().getDaoSession().getBlogMessageDao().deleteByKey(setMessage.getId());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the three registrations made in initRxjava with the same keys, then stops the
        // progress timer; the player itself is released in onStop.
        RxFlowableBus.getInstance().unSubscribe("privateChat");
        RxFlowableBus.getInstance().unregister("voice", voiceFlowable);
        RxFlowableBus.getInstance().unregister(RX_GREEN_DAO, greenDaoFlowable);
        cancelProgressTimer();
    }

    private void showPop() {
        View  view = LayoutInflater.from(mActivity).inflate(R.layout.pop_media_select, null, false);
        TextView mTvPic,mTvVideo;
        mTvPic = (TextView) view.findViewById(R.id.pic);
        mTvVideo = (TextView) view.findViewById(R.id.video);
        // 110 by 90 dp, placed 10 dp from the left with its bottom at the menu's top edge: y is
        // the menu's screen top minus the popup height.
        final PopupWindow popupWindow = new PopupWindow(view, UIUtils.dip2Px(110),UIUtils.dip2Px(90),true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        int[] location = new int[2];
        mBottomMenu.getLocationOnScreen(location);
        popupWindow.showAtLocation(mBottomMenu, Gravity.NO_GRAVITY, UIUtils.dip2Px(10), location[1] - popupWindow.getHeight());

        mTvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either choice starts its picker, then closes the popup.
                initChoosePhoto();
                popupWindow.dismiss();
            }
        });
        mTvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeVideo();
                popupWindow.dismiss();
            }
        });

    }
    /**
     * Long-press callback taking a type and a BlogMessage; the adapter in initView is given
     * PersonalChatActivity's listener instead, whose second argument is a Message.
     */
    public interface OnLongClickListener {
        void onLongclick(int type, BlogMessage message);
    }
}
