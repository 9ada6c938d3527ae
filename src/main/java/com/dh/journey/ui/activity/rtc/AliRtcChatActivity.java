/*
 * Shows the screen for a voice or video call run on an AliRtcEngine that an app-wide service
 * binder owns, so the call outlives this activity. onCreate reads the intent extras, shows the
 * voice (type 13) or video (type 12) layout and fetches the engine. On a first call, onResume sets
 * up a fresh call and joins at once if this side placed it. Otherwise onResume restores the saved
 * toggles and reattaches the binder's views. The receiving side joins only after answering,
 * through the presenter and rtcSuccess. Call state lives in MyApplication statics shared across
 * instances. onStop always finishes the activity and hands an active call to a floating window.
 */
package com.dh.journey.ui.activity.rtc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.model.chat.RtcCheckBean;
import com.dh.journey.presenter.chat.AliRtcChatPresenter;
import com.dh.journey.service.ForegroundService;
import com.dh.journey.view.chat.AliRtcChatView;

import org.webrtc.sdk.SophonSurfaceView;

public class AliRtcChatActivity extends BaseMvpActivity<AliRtcChatPresenter> implements AliRtcChatView {
    private static final String TAG = AliRtcChatActivity.class.getCanonicalName();
    @BindView(R.id.chart_content_userlist)
    RecyclerView chartUserListView; // 用户列表
    @BindView(R.id.testCalltime)
    TextView testCallTime;

    private AliRtcEngine mEngine;
    private ChartUserAdapter mUserListAdapter;
    private SophonSurfaceView mLocalView;
    /**
     * Mic, camera and speaker flags start from MyApplication statics, and every toggle writes back
     * to them, so a recreated activity can restore them in reBackRtc.
     */
    private boolean mIsAudioCapture = MyApplication.IsAudioCapture; // 是否开启采集 默认开启麦克风
    private boolean mFcamear = MyApplication.mFcamear; // 是否是前置摄像头，默认前置
    /**
     * Goes by the toggle code: true pairs with the speakerphone disabled. Clicking while true
     * calls enableSpeakerphone(true) and sets this to false.
     */
    private boolean isMute = MyApplication.isMute; // 是否是免提
    private boolean mIsAudioPlay = true; // 是否开启音频播放
    private boolean isClose = false;
    private String rtc_password;
    private Bundle mBundle;
    private int rtcMsgType;
    String mUsername;
    String mChannel;
    private boolean isMeCall;//是否是我拨打的
    /**
     * Server auth data for the channel; joinChannel and sendHangUp dereference it, so it must be
     * set from the extras or by rtcSuccess before either runs.
     */
    RTCAuthInfo mRtcAuthInfo;
    private AliRtcAuthInfo userInfo;
    @BindView(R.id.activity_sf_local_view)
    FrameLayout frameLayout;
    @BindView(R.id.rtc_voice)
    RelativeLayout rtc_voice;
    @BindView(R.id.rtc_voice_unfooter)
    RelativeLayout rtc_voice_unfooter;
    @BindView(R.id.rtc_voice_footer)
    RelativeLayout rtc_voice_footer;
    @BindView(R.id.rtc_voice_head)
    ImageView rtc_voice_head;
    @BindView(R.id.rtc_voice_time)
    TextView rtc_voice_time;
    @BindView(R.id.rtc_voice_footer_hf)
    ImageView rtc_voice_footer_hf;
    @BindView(R.id.rtc_voice_footer_gospel)
    ImageView rtc_voice_footer_gospel;
    @BindView(R.id.rtc_video)
    RelativeLayout rtc_video;
    @BindView(R.id.rtc_video_footer_videoicon)
    ImageView rtc_video_footer_videoicon;
    @BindView(R.id.rtc_video_footer_gospel)
    ImageView rtc_video_footer_gospel;
    @BindView(R.id.rtc_video_footer_time)
    TextView rtc_video_footer_time;
    @BindView(R.id.rtc_video_unfooter)
    RelativeLayout rtc_video_unfooter;
    @BindView(R.id.rtc_video_footer)
    RelativeLayout rtc_video_footer;
    @BindView(R.id.rtc_video_headTitle)
    RelativeLayout rtc_video_headTitle;
    @BindView(R.id.rtc_video_head)
    ImageView rtc_video_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alirtc_activity_chat);

        // 创建视图
        mLocalView = new SophonSurfaceView(this);
        // The preview surface fills the bound frame; the same view is later handed to the binder
        // and the adapter as the large video view.
        frameLayout.addView(mLocalView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 获取上个页面传过来的参数
        getIntentData();
        // 配置界面
        setConView();
        // 获取音视频通话的管理类
        mEngine = MyApplication.binder.getEngine();

    }

    private void getPirm() {
        boolean cameraDenied = checkPermission(Manifest.permission.CAMERA);
        boolean audioDenied = checkPermission(Manifest.permission.RECORD_AUDIO);
        // Both permissions are requested together when either is missing; this runs on every
        // onResume.
        if (cameraDenied || audioDenied) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 0);
        }
    }

    private void setConView() {
        // rtcMsgType 13 selects the voice layout and 12 the video layout; any other value, such as
        // 0 when the extra is absent, shows neither branch but still installs the listeners below.
        if (rtcMsgType == 13) {
            // 展示语音界面
            rtc_voice.setVisibility(View.VISIBLE);
            rtc_video.setVisibility(View.GONE);
            // The outgoing or already connected side gets the in-call footer; an unanswered
            // incoming call gets the other footer.
            if (MyApplication.isMecall || MyApplication.isconnection) {
                //主动
                initLayout(1);
            } else {
                //被动
                initLayout(2);
            }
            // Only when returning to an existing call do the icons follow the saved toggles; on a
            // first call initRtc resets all toggles to true, which the layout's default icons are
            // left to show.
            if (!mBundle.getBoolean("firstCall", false)) {
                if (!mIsAudioCapture) {
                    rtc_voice_footer_gospel.setImageResource(R.mipmap.rtc_gospeled);
                } else {
                    rtc_voice_footer_gospel.setImageResource(R.mipmap.rtc_gospel);
                }
                if (isMute) {
                    rtc_voice_footer_hf.setImageResource(R.mipmap.rtc_hf);
                } else {
                    rtc_voice_footer_hf.setImageResource(R.mipmap.rtc_hfed);
                }
            }
            MyApplication.imageUtils.load(MyApplication.binder.getHeadImg(), rtc_voice_head);

        } else if (rtcMsgType == 12) {
            // 展示视频界面
            rtc_video.setVisibility(View.VISIBLE);
            rtc_voice.setVisibility(View.GONE);
            if (MyApplication.isMecall || MyApplication.isconnection) {
                //主动
                initLayout(3);
            } else {
                //被动
                initLayout(4);
            }
            // Once connected the caller title is hidden; before that the peer's head image from
            // the binder is shown.
            if (MyApplication.isconnection) {
                rtc_video_footer_time.setGravity(Gravity.NO_GRAVITY);
                rtc_video_headTitle.setVisibility(View.GONE);
                rtc_video_footer_time.setGravity(Gravity.NO_GRAVITY);
            } else {
                MyApplication.imageUtils.load(MyApplication.binder.getHeadImg(), rtc_video_head);
            }
            if (!mBundle.getBoolean("firstCall", false)) {
                if (!mIsAudioCapture) {
                    rtc_video_footer_gospel.setImageResource(R.mipmap.rtc_gospeled);
                } else {
                    rtc_video_footer_gospel.setImageResource(R.mipmap.rtc_gospel);
                }
                if (mFcamear) {
                    rtc_video_footer_videoicon.setImageResource(R.mipmap.rtc_videoicon);
                } else {
                    rtc_video_footer_videoicon.setImageResource(R.mipmap.rtc_videoiconed);
                }
            }
        }
        // The binder's timer reports elapsed seconds and call events to timeListener.
        MyApplication.binder.setTimeListner(timeListener);
        rtc_video_footer_gospel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The voice and video mic buttons run the same toggle on the shared flag, so
                // muting in either view stays consistent.
                if (mIsAudioCapture) {
                    mIsAudioCapture = false;
                    mEngine.muteLocalMic(true);
                    rtc_video_footer_gospel.setImageResource(R.mipmap.rtc_gospeled);
                } else {
                    mIsAudioCapture = true;
                    mEngine.muteLocalMic(false);
                    rtc_video_footer_gospel.setImageResource(R.mipmap.rtc_gospel);
                }
                MyApplication.IsAudioCapture = mIsAudioCapture;
            }
        });
        rtc_voice_footer_gospel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsAudioCapture) {
                    mIsAudioCapture = false;
                    mEngine.muteLocalMic(true);
                    rtc_voice_footer_gospel.setImageResource(R.mipmap.rtc_gospeled);
                } else {
                    mIsAudioCapture = true;
                    mEngine.muteLocalMic(false);
                    rtc_voice_footer_gospel.setImageResource(R.mipmap.rtc_gospel);
                }
                MyApplication.IsAudioCapture = mIsAudioCapture;
            }
        });
        rtc_video_footer_videoicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // switchCamera flips the camera on every click; the flag only records which side
                // is active, starting from front (true) as set in initRtc.
                if (mFcamear) {
                    mFcamear = false;
                    mEngine.switchCamera();
                    rtc_video_footer_videoicon.setImageResource(R.mipmap.rtc_videoiconed);
                } else {
                    mFcamear = true;
                    mEngine.switchCamera();
                    rtc_video_footer_videoicon.setImageResource(R.mipmap.rtc_videoicon);
                }
                MyApplication.mFcamear = mFcamear;
            }
        });
        rtc_voice_footer_hf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int ac = 0;
                // ac holds the engine's return code from enableSpeakerphone and is only logged
                // together with isSpeakerOn.
                if (isMute) {
                    ac = mEngine.enableSpeakerphone(true);// 开启扬声器
                    isMute = false;
                    rtc_voice_footer_hf.setImageResource(R.mipmap.rtc_hfed);
                } else {
                    ac = mEngine.enableSpeakerphone(false);// 关闭扬声器
                    isMute = true;
                    rtc_voice_footer_hf.setImageResource(R.mipmap.rtc_hf);
                }
                MyApplication.isMute = isMute;
                Log.d("zzzting", ac+"      "+mEngine.isSpeakerOn());
            }
        });
    }


//count 1 音频主动 2 音频被动 3 视频主动 4 视频被动
    public void initLayout(int count) {
        //音频
        if (count == 1) {
            //音频主动
            rtc_voice_unfooter.setVisibility(View.GONE);
            rtc_voice_footer.setVisibility(View.VISIBLE);
        } else if (count == 2) {
            //音频被动
            rtc_voice_unfooter.setVisibility(View.VISIBLE);
            rtc_voice_footer.setVisibility(View.GONE);
        } else if (count == 3) {
            //视频主动
            rtc_video_footer_time.setGravity(Gravity.NO_GRAVITY);
            rtc_video_unfooter.setVisibility(View.GONE);
            rtc_video_footer.setVisibility(View.VISIBLE);
        } else if (count == 4) {
            //视频被动
            rtc_video_unfooter.setVisibility(View.VISIBLE);
            rtc_video_footer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //移除浮窗
        MyApplication.unbindFloat();
        // A returning screen restores state after a 200 ms delay on the main thread; a first call
        // builds the engine setup and may join immediately.
        if (!mBundle.getBoolean("firstCall", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reBackRtc();
                }
            }, 200);
        }else {
            initRtc();
        }
        getPirm();
    }




    @OnClick({R.id.rtc_voice_footer_tists, R.id.rtc_video_footer_tists})
    void connetc() {
        // Answering: the presenter checks in with the channel, own id and the binder's password;
        // its success reply reaches rtcSuccess, which joins the channel.
        mvpPresenter.rtcCheckRecvcer(mChannel, Me.getId(), MyApplication.binder.getRtc_password());
        // 取消通知栏
        MyApplication.binder.cancleNotif();
        // The layout switches to the connected footer right away, without waiting for the
        // presenter reply.
        if (rtcMsgType == 12) {
            initLayout(3);
            rtc_video_footer_time.setGravity(Gravity.NO_GRAVITY);
            rtc_video_headTitle.setVisibility(View.GONE);
        } else {
            initLayout(1);
        }
    }
    @OnClick({R.id.rtc_voice_unfooter_tists, R.id.rtc_voice_xing, R.id.rtc_video_xing, R.id.rtc_video_unfooter_tists})
    void hangup() {
        // isClose stops repeated taps from sending several hang-ups; rtcHangupvoiceFail clears it
        // so the user can retry.
        if (!isClose) {
            isClose = true;
            // Cause trace: connected gives "0"; not connected and this side called gives "2"; not
            // connected and this side was called gives "0".
            String cause = "0";
            if (!MyApplication.isconnection) {
                cause = "2";
                if (!MyApplication.isMecall) {
                    cause = "0";
                }
            }
            sendHangUp(cause);
        }
    }

    private void sendHangUp(String cause) {
        // Sends the hang-up with sender details, channel, peer name, call type, cause and auth
        // fields. The duration is conTime only when connected, so an unanswered call reports 0.
        mvpPresenter.rtcHangUp(MyApplication.binder.getUid(), MyApplication.binder.getNickName(),
                MyApplication.binder.getHeadImg(), mChannel,
                mUsername, rtc_password, rtcMsgType + "",
                cause, mRtcAuthInfo.getData().getToken(), mRtcAuthInfo.data.getTimestamp() + "", mRtcAuthInfo.data,
                MyApplication.isconnection ? conTime : 0);
    }

    private void reBackRtc() {
        // Picks up toggles changed while another instance or the floating window held the call.
        this.mIsAudioCapture = MyApplication.IsAudioCapture;
        this.mFcamear = MyApplication.mFcamear;
        this.isMute = MyApplication.isMute;
        Log.d("rtc11111", "1");
        if (rtcMsgType == 12) {
            Log.d("rtc11111", "2");
            // For video, the adapter kept in the binder from the first setup is reused, so remote
            // user views survive the activity being recreated, and it is rebound to this screen's
            // list and surface.
            mUserListAdapter = MyApplication.binder.getChartUserAdapter();
            setAdapter();
            mUserListAdapter.reserviceView(mUserListAdapter.isReservice());
            MyApplication.binder.initLocalView(mLocalView);
        }
    }

    private void initRtc() {
        // A new call always starts with mic on, front camera and the speaker toggle in its initial
        // state, overwriting any values left from an earlier call.
        MyApplication.isMute = true;
        MyApplication.IsAudioCapture = true;
        MyApplication.mFcamear = true;
        isMute = true;
        mIsAudioCapture = true;
        mFcamear = true;
        MyApplication.binder.startPRMplayer();
        // 初始化控件
        initView();

        // 设置engine相关参数并开启预览
        initRTCEngineAndStartPreview();

        // 设置默认是否开启音频采集
        openJoinChannelBeforeNeedParams();

        // Only the calling side joins here; the called side joins after answering, via connetc,
        // rtcSuccess and concentJoin.
        if (isMeCall) {
            joinChannel();
        }
    }

    @Override
    protected AliRtcChatPresenter createPresenter() {
        return new AliRtcChatPresenter(this);
    }


    // 获取上个activity 传过来的参数
    private void getIntentData() {
        // If the activity starts without extras, every field keeps its default, including
        // rtcMsgType 0.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            rtc_password = mBundle.getString("rtc_password");
            mUsername = mBundle.getString("username");
            mChannel = mBundle.getString("channel");
            mIsAudioPlay = mBundle.getBoolean("audioPlay", true);
            // Whether this side placed the call is taken from the app-wide flag, not from the
            // extras.
            isMeCall = MyApplication.isMecall;
            mRtcAuthInfo = (RTCAuthInfo) mBundle.getSerializable("rtcAuthInfo");
            rtcMsgType = mBundle.getInt("rtcMsgType");
            if (mChannel == null) {
                // With no channel in the extras, the channel stored in the binder for the received
                // call is used.
                mChannel = MyApplication.binder.getChannelRecever();
            }
        }
    }

    private void initView() {
        View view = findViewById(R.id.chart_parent);
        // One specific device brand and model gets 20 dp of top padding on the root view.
        if ("OPPO".equalsIgnoreCase(Build.BRAND) && "PBDM00".equalsIgnoreCase(Build.MODEL)) {
            view.setPadding(0, DensityUtils.dip2px(this, 20), 0, 0);
        }
        mUserListAdapter = new ChartUserAdapter();
        // Registering the adapter with the binder lets the service update remote user views and
        // lets reBackRtc reuse them.
        MyApplication.binder.setmUserListAdapter(mUserListAdapter);
        setAdapter();
    }

    private void setAdapter() {
        mUserListAdapter.setBigSopView(mLocalView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AliRtcChatActivity.this, LinearLayoutManager.HORIZONTAL, false);
        chartUserListView.setLayoutManager(linearLayoutManager);
        chartUserListView.addItemDecoration(new BaseRecyclerViewAdapter.DividerGridItemDecoration(getResources().getDrawable(R.drawable.chart_content_userlist_item_divider)));
        // 微调item 动画效果，防止item 闪烁问题
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        chartUserListView.setItemAnimator(itemAnimator);
        chartUserListView.setAdapter(mUserListAdapter);
        // Flip and info requests from list items go to mOnSubConfigChangeListener, which works on
        // the engine's remote views.
        mUserListAdapter.setOnSubConfigChangeListener(mOnSubConfigChangeListener);
        // 侦听用户列表 item 添加、移除事件
        chartUserListView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                Log.i(TAG, "onChildViewAttachedToWindow : " + view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Log.i(TAG, "onChildViewDetachedFromWindow : " + view);
            }
        });
    }

    private void initRTCEngineAndStartPreview() {
        MyApplication.binder.initLocalView(mLocalView);
        // Screen sharing is never published; audio is always published, with recording volume set
        // to 100.
        mEngine.configLocalScreenPublish(false);
        mEngine.setRecordingVolume(100);
        mEngine.configLocalAudioPublish(true);
        // Only video calls publish the camera, enable simulcast for it and start the local
        // preview; voice calls turn both off.
        if (rtcMsgType == 12) {
            //需要发布摄像头流
            mEngine.configLocalCameraPublish(true);
            //配置是否对摄像头采集的视频流进行多路流订阅
            mEngine.configLocalSimulcast(true, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

            // 开启本地预览
            startPreview();
        } else {
            //不需要发布摄像头流
            mEngine.configLocalCameraPublish(false);
            //配置是否对摄像头采集的视频流进行多路流订阅
            mEngine.configLocalSimulcast(false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
    }

    /**
     * 配置参数
     */
    private void openJoinChannelBeforeNeedParams() {
        // 根据设置开启或停止音频采集
        if (mIsAudioCapture) {
            // At this point initRtc has just set capture to true, so capture starts; mIsAudioPlay
            // comes from the extras or from concentJoin and defaults to true.
            mEngine.startAudioCapture();
        } else {
            mEngine.stopAudioCapture();
        }

        // 若设置不播放，则调用停止接口
        if (mIsAudioPlay) {
            mEngine.startAudioPlayer();
        } else {
            mEngine.stopAudioPlayer();
        }
    }


    private void startPreview() {
        // The engine is null after a successful hang-up, which turns this into a no-op.
        if (mEngine == null) {
            return;
        }
        try {
            mEngine.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void joinChannel() {
        if (mEngine == null) {
            return;
        }

        String channelName = mChannel;
        String userId = mUsername;

        // The engine auth object is copied field by field from the server data, and the channel
        // name serves as the conference id.
        userInfo = new AliRtcAuthInfo();
        userInfo.setAppid(mRtcAuthInfo.data.appid);
        userInfo.setNonce(mRtcAuthInfo.data.nonce);
        userInfo.setTimestamp(mRtcAuthInfo.data.timestamp);
        userInfo.setUserId(mRtcAuthInfo.data.userid);
        userInfo.setGslb(mRtcAuthInfo.data.gslb);
        userInfo.setToken(mRtcAuthInfo.data.token);
        userInfo.setConferenceId(channelName);
        // 设置自动publish后调用joinChannel加入频道
        mEngine.setAutoPublish(true, true);
        mEngine.joinChannel(userInfo, userId);

        // The called side hides the caller title once it joins.
        if (!MyApplication.isMecall) {
            rtc_video_headTitle.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rtc_voice_shrink, R.id.rtc_video_shrink})
    void voiceShrink() {
        // Shrinking just finishes the activity; onStop then moves an active call into the floating
        // window.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops only this activity's reference to the timer listener.
        timeListener=null;
        // The floating window is bound only while connected or while an incoming call is ringing.
        if (MyApplication.isconnection||MyApplication.isCallIn) {
            //绑定浮窗
            MyApplication.bindFloatService(mRtcAuthInfo, rtcMsgType, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the float on a video call puts the remote view (connected) or the
                    // local preview (not yet connected) onto the float's surface.
                    if (rtcMsgType == 12) {
                        if (MyApplication.isconnection) {
                            MyApplication.binder.initUserView(MyApplication.mybinder.getSopView());
                        } else {
                            MyApplication.binder.initLocalView(MyApplication.mybinder.getSopView());
                        }
                    }
                }
            });
        }
        // The activity always finishes when stopped, so returning to the call creates a new
        // instance.
        finish();
    }

    /**
     * Returns true when the permission is NOT granted, and treats a RuntimeException as not
     * granted.
     */
    private boolean checkPermission(String permission) {
        try {
            return ActivityCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            return true;
        }
    }

    /**
     * The last elapsed-seconds value from the timer, reported as the call duration on hang-up.
     */
    private int conTime;
    private ChartUserAdapter.OnSubConfigChangeListener mOnSubConfigChangeListener = new ChartUserAdapter.OnSubConfigChangeListener() {
        @Override
        public void onFlipView(String username, int viewType, boolean flipHorizontally) {
            // The remote user is looked up by name; a missing user or canvas leaves the view
            // unchanged, and view types other than camera and screen are ignored.
            AliRtcRemoteUserInfo userInfo = mEngine.getUserInfo(username);
            switch (viewType) {
                case AliRtcConstants.CAMERA:
                    if (userInfo != null) {
                        AliRtcEngine.AliVideoCanvas canvas = userInfo.getCameraCanvas();
                        if (canvas != null) {
                            // The mirror mode is written on the existing canvas and then pushed
                            // back to the engine for the matching track.
                            canvas.mirrorMode = flipHorizontally ? AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled :
                                    AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllDisable;
                            mEngine.setRemoteViewConfig(canvas, username, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                        }
                    }
                    break;
                case AliRtcConstants.SCREEN:
                    if (userInfo != null) {
                        AliRtcEngine.AliVideoCanvas canvas = userInfo.getScreenCanvas();
                        if (canvas != null) {
                            canvas.mirrorMode = flipHorizontally ? AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled :
                                    AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllDisable;
                            mEngine.setRemoteViewConfig(canvas, username, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onShowVideoInfo(String username, int viewType) {
            // Unknown view types keep the "no track" value, which is still passed to the media
            // info query.
            AliRtcEngine.AliRtcVideoTrack videoTrack = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo;
            switch (viewType) {
                case AliRtcConstants.CAMERA:
                    videoTrack = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera;
                    break;
                case AliRtcConstants.SCREEN:
                    videoTrack = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen;
                    break;
            }
            if (mEngine != null) {
                String videoInfo = mEngine.getMediaInfoWithUserId(username, videoTrack, AliRtcConstants.VIDEO_INFO_KEYS);
                Toast.makeText(AliRtcChatActivity.this, videoInfo, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private ForegroundService.TimeListener timeListener = new ForegroundService.TimeListener() {

        @Override
        public void getTime(int time) {
            if (MyApplication.isconnection) {
                if (rtcMsgType==13) {
                    // Seconds are shown as minutes : seconds, e.g. 125 gives "02 : 05"; minutes do
                    // not wrap at 60, so 3725 gives "62 : 05".
                    rtc_voice_time.setText(String.format("%02d", time / 60) + " : " + String.format("%02d", time % 60));
                }else if (rtcMsgType==12){
                    rtc_video_footer_time.setText(String.format("%02d", time / 60) + " : " + String.format("%02d", time % 60));
                }
            }else {
                testCallTime.setText(String.format("%02d", time / 60) + " : " + String.format("%02d", time % 60));
            }
            conTime = time;
        }

        @Override
        public void missedCall() {
            try {
                // A missed call hangs up with cause "2"; any exception, such as missing auth data,
                // is swallowed.
                sendHangUp("2");
            } catch (Exception e) {

            }
        }

        @Override
        public void addUser() {
            // A peer joining switches to the connected layout, just as answering does in connetc.
            if (rtcMsgType == 12) {
                initLayout(3);
                rtc_video_footer_time.setGravity(Gravity.NO_GRAVITY);
                rtc_video_headTitle.setVisibility(View.GONE);
            } else
            initLayout(1);
        }

    };
    private Intent mForeServiceIntent;

    @Override
    public void rtcCheckFail(String res) {

    }
    @Override
    public void rtcHangupSuccess(RtcCheckBean rtcCheckBean) {
        // Nulling the engine turns later startPreview and joinChannel calls into no-ops.
        mEngine=null;
        MyApplication.isMeHangUp=true;
        MyApplication.unbindForgroundService();
    }

    @Override
    public void rtcHangupvoiceFail(String res) {
        Toast.makeText(this, "挂断失败，请检查网络", Toast.LENGTH_SHORT).show();
        isClose = false;
    }

    /**
     * 获取视频/语音通话基本数据
     * @param mRtcAuthInfo 通话数据
     */
    @Override
    public void rtcSuccess(RTCAuthInfo mRtcAuthInfo) {
        // The auth data is stored both here and in the binder, so later screens and the floating
        // window can use it.
        this.mRtcAuthInfo = mRtcAuthInfo;
        MyApplication.binder.setRtcAuthInfo(mRtcAuthInfo);
        concentJoin();
    }

    private void concentJoin() {
        // The answering side joins under its own id, with audio playback forced on.
        mUsername = Me.getId();
        mIsAudioPlay = true;
        joinChannel();
    }
}
