/*
 * Runs one voice or video call as a bound service: it holds the AliRtcEngine, shows an ongoing
 * notification, counts call seconds, and writes a call-summary Message to the local database when
 * unbound. Binding returns a MyForegroundBinder. Its constructor gets the engine, registers
 * mEventListener and mEngineNotify, and starts a one-second timer. Callers then use the binder's
 * setters to fill in the call details before showRtcN or startRTCChatActivity. Engine callbacks
 * are moved onto the UI thread, where they update the shared chartUserBean, the canvases and the
 * ChartUserAdapter list. Flags on MyApplication (isconnection, isCallIn, isMecall, isMeHangUp)
 * pick the timer's branch and the summary text, and onUnbind resets them.
 */
package com.dh.journey.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.model.chat.RtcCheckBean;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.SocialReq;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.activity.rtc.AliRtcChatActivity;
import com.dh.journey.ui.activity.rtc.ChartUserAdapter;
import com.dh.journey.ui.activity.rtc.ChartUserBean;
import com.dh.journey.ui.activity.rtc.PRMediaplayerManager;
import com.dh.journey.ui.activity.rtc.RTCAuthInfo;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.webrtc.ali.ThreadUtils;
import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;
import org.webrtc.sdk.SophonSurfaceView;

public class ForegroundService extends Service {
    public static final String NAME = "ForegroundService";
    /**
     * Used as the notification channel id by createCompatibleNotification, so every call reuses
     * the same channel.
     */
    public static final String ID = "0x110088";

    // 唯一的通知标识
    private static final int NOTIFICATION_FLAG = 17;
    /**
     * Latest list entry for the remote user, rebuilt by addRemoteUser, updateRemoteDisplay and
     * setmUserListAdapter; it is null while no adapter is set, because both converters return null
     * then.
     */
    private ChartUserBean chartUserBean;
    /**
     * Created in the binder constructor and destroyed in onUnbind; every other engine call reads
     * this field.
     */
    public AliRtcEngine mEngine;
    /**
     * Uid last passed to updateRemoteDisplay; initUserView binds the remote camera canvas to this
     * user.
     */
    private String mUserId;
    private ChartUserAdapter mUserListAdapter;
    /**
     * Remote user's camera canvas; set to null when that user publishes no camera track or only a
     * screen track.
     */
    private AliRtcEngine.AliVideoCanvas cameraCanvas;
    /**
     * Value 12 turns on the speakerphone, builds video list entries and selects the video hang-up
     * request; the value is also stored as the msgType of the summary message.
     */
    public int rtcMsgType;
    /**
     * Local preview canvas built by initLocalView and reapplied by reStart.
     */
    private AliRtcEngine.AliVideoCanvas aliVideoCanvas;
    private RTCAuthInfo rtcAuthInfo;
    /**
     * Saved by addRemoteUser so setmUserListAdapter can build the list entry if the adapter
     * arrives later.
     */
    private AliRtcRemoteUserInfo remoteUserInfo;
    private NotificationManager manager;
    private int channelId;
    public String channelRecever;
    private int nocount = 0;
    public String rtc_password;

    public String title;

    private String headImg;
    private String uid;
    private String nickName;
    private TimeListener listener;
    /**
     * Seconds counted while connected; onUnbind turns it into the duration text.
     */
    private int contime = 0;
    /**
     * Seconds counted while ringing; reaching 60 triggers the timeout path, and onUnbind checks
     * for 60 to pick the no-answer text.
     */
    private int calltime = 0;
    public Context context;
    /**
     * onUnbind compares this only with "5", so the default "-1" never changes the summary text.
     */
    private String callMsgs = "-1";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification createCompatibleNotification(Context context) {
        String id = ID;
        String name = context.getResources().getString(R.string.app_name);
        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        Intent intent = new Intent(this, AliRtcChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("rtcMsgType", rtcMsgType);

        intent.putExtra("rtcAuthInfo", rtcAuthInfo);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, id)
                .setContentTitle("音视频通话中")
                .setContentText("正在进行音视频通话")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        return notification;
    }

    /**
     * Builder for versions before O, with no channel. Request code 0 and flags 0 return an
     * existing matching PendingIntent as it is, so its extras stay those of the first call.
     */
    public Notification createMainNotification(Context context) {
        Intent nfIntent = new Intent(this, AliRtcChatActivity.class);
        nfIntent.putExtra("rtcMsgType", rtcMsgType);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, 0);
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
        builder.setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle("音视频通话中")
                .setContentText("正在进行音视频通话")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_HIGH);
        Notification notification = builder.build();
        // This assignment replaces the DEFAULT_VIBRATE set on the builder, so only the default
        // sound stays.
        notification.defaults = Notification.DEFAULT_SOUND;
        // Each flag is ORed in so the flags the builder already set are kept; ONGOING_EVENT and
        // NO_CLEAR keep the notification from being swiped away.
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        return notification;
    }

    //activity 和 service 建立连接触发Service.onBind(Intent) 方法
    @Override
    public IBinder onBind(Intent intent) {
        // context must be set before showRtcN and the connection toasts, which read it, so binding
        // must come first.
        context = this;
        // Marks the ringing phase: the timer counts calltime and onUnbind writes a missed or
        // declined summary until addRemoteUser switches to connected.
        MyApplication.isCallIn = true;
        // Each call here builds a new binder, whose constructor gets the engine and restarts the
        // timer and counters.
        return new MyForegroundBinder();
    }


    /**
     * Handle given to bound clients. Its setters write into the enclosing service's fields, and
     * several return the binder so calls can be chained.
     */
    public class MyForegroundBinder extends Binder {
        // 每秒计时：通话中累计通话时长，呼叫中累计等待时长，等待满60秒按未接处理
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // The flags are checked again on each tick. addRemoteUser sets isconnection true
                // and isCallIn false, so the same timer switches from calltime to contime. If both
                // flags are false, no new message is posted and the timer stops.
                if (MyApplication.isconnection) {
                    contime++;
                    if (listener != null) listener.getTime(contime);
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if (MyApplication.isCallIn) {
                    // The tick that sees 60 ends ringing without re-posting. Example: the tick
                    // taking calltime from 59 to 60 reports 60, and the next tick, about 61
                    // seconds after binding, calls missedCall, unbinds and hangs up.
                    if (calltime == 60) {
                        if (listener != null) {
                            listener.missedCall();
                        }
                        MyApplication.unbindForgroundService();
                        // Any exception from hangUp is ignored, so the timeout path still ends
                        // after the unbind.
                        try {
                            hangUp();
                        } catch (Exception e) {

                        }
                    } else {
                        calltime++;
                        if (listener != null) listener.getTime(calltime);
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        };


        /**
         * Creates the engine in high-quality, default-scene mode from a JSON config string. An
         * exception during creation is ignored and leaves mEngine as it was.
         */
        public MyForegroundBinder() {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_specified_engine_mode", "ENGINE_HIGH_QUALITY_MODE");
                jsonObject.put("user_specified_scene_mode", "SCENE_DEFAULT_MODE");
                String configral = jsonObject.toString();
                mEngine = AliRtcEngine.getInstance(getApplicationContext(), configral);
            } catch (Exception e) {
            }

            // Both callback objects must be registered before joining a channel, or the service
            // misses remote-user and track events.
            mEngine.setRtcEngineEventListener(mEventListener);
            mEngine.setRtcEngineNotify(mEngineNotify);
            // The first tick is queued one second ahead, and both counters are zeroed for the new
            // binding.
            handler.sendEmptyMessageDelayed(1, 1000);
            calltime = 0;
            contime = 0;
        }

        public ChartUserBean getUserBean() {
            return chartUserBean;
        }

        public AliRtcEngine getEngine() {
            return mEngine;
        }

        /**
         * Stops the local preview and points the remote camera canvas at the given surface for
         * mUserId. It does nothing until updateRemoteDisplay has made a camera canvas, or when the
         * surface is null.
         */
        public void initUserView(SophonSurfaceView surfaceView) {
            if (cameraCanvas != null && surfaceView != null) {
                mEngine.stopPreview();
                cameraCanvas.view = surfaceView;
                mEngine.setRemoteViewConfig(cameraCanvas, mUserId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        }

        /**
         * Saves the auth info first, so later notifications and hangUp use it, then opens the call
         * screen. channelRecever is sent under both "channelRecever" and "channel". NEW_TASK is
         * needed because the start comes from a Service context.
         */
        public void startRTCChatActivity(String rtc_password, String channelRecever, String channelName, int rtcMsgType, RTCAuthInfo rtcAuthInfo) {
            ForegroundService.this.rtcAuthInfo = rtcAuthInfo;
            Intent intent = new Intent(ForegroundService.this, AliRtcChatActivity.class);
            intent.putExtra("rtc_password", rtc_password);
            intent.putExtra("channelRecever", channelRecever);
            intent.putExtra("channel", channelRecever);
            intent.putExtra("rtcMsgType", rtcMsgType);
            intent.putExtra("rtcAuthInfo", ForegroundService.this.rtcAuthInfo);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("firstCall", true);
            intent.putExtra("username", Me.getId());
            startActivity(intent);
        }

        /**
         * Both branches post under id 101, so a repeat call replaces the notification rather than
         * adding one. context comes from onBind.
         */
        public void showRtcN() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(101, createCompatibleNotification(context));
            } else {
                startForeground(101, createMainNotification(context));
            }
        }

        public void setmUserListAdapter(ChartUserAdapter mUserListAdapter) {
            ForegroundService.this.mUserListAdapter = mUserListAdapter;
            // The remote user may have joined before the adapter arrived. The entry, which could not
            // be built without an adapter, is built now so the video list is not left empty.
            if (remoteUserInfo != null && rtcMsgType == 12 && mUserListAdapter != null) {
                chartUserBean = convertRemoteUserToUserData(remoteUserInfo);
                mUserListAdapter.updateData(chartUserBean, true);
            }
        }
        public ChartUserAdapter getChartUserAdapter() {
            return ForegroundService.this.mUserListAdapter;
        }

        /**
         * Leaves the foreground state and removes notification 101; any exception is ignored.
         */
        public void cancleRtcn() {
            try {
                stopForeground(true);
            } catch (Exception e) {

            }
        }

        /**
         * Returns this binder so setters can be chained.
         */
        public MyForegroundBinder setRtc_password(String rtc_password) {
            ForegroundService.this.rtc_password = rtc_password;
            return this;
        }

        public String getRtc_password() {
            return ForegroundService.this.rtc_password;
        }

        public MyForegroundBinder setChannelRecever(String channelRecever) {
            ForegroundService.this.channelRecever = channelRecever;
            return this;
        }

        /**
         * Sets the type and then shows the foreground notification, which reads rtcMsgType and
         * rtcAuthInfo. Auth info must therefore be set before this call to appear in the O+
         * extras.
         */
        public MyForegroundBinder setRtcMsgType(int rtcMsgType) {
            ForegroundService.this.rtcMsgType = rtcMsgType;
            showRtcN();
            return this;
        }

        /**
         * Stored for onUnbind, where "5" on the caller side turns the summary into the busy text.
         */
        public void setCallMsg(String msgType) {
            ForegroundService.this.callMsgs = msgType;
        }

        public MyForegroundBinder setTitle(String title) {
            ForegroundService.this.title = title;
            return this;
        }

        /**
         * Resets nocount and cancels the notification under channelId, but only if a manager is
         * set.
         */
        public void cancleNotif() {
            nocount = 0;
            if (manager != null) {
                manager.cancel(channelId);
            }
        }

        public AliRtcEngine.AliVideoCanvas getItemCanvas() {
            return ForegroundService.this.cameraCanvas;
        }

        /**
         * Delegates to the service's private initLocalView, so the canvas is kept in
         * aliVideoCanvas.
         */
        public void initLocalView(SophonSurfaceView surfaceView) {
            ForegroundService.this.initLocalView(surfaceView);
        }

        /**
         * Only works after initLocalView has filled aliVideoCanvas.
         */
        public void reStart() {
            ForegroundService.this.reStart();
        }

        public AliRtcEngine.AliVideoCanvas getAliVideoCanvas() {
            return ForegroundService.this.aliVideoCanvas;
        }

        /**
         * The listener gets each second's count, the remote-join event and the 60-second timeout;
         * with null, these are skipped.
         */
        public void setTimeListner(TimeListener aliTimeListener) {
            ForegroundService.this.listener = aliTimeListener;
        }

        public MyForegroundBinder setDstUid(String dstUid) {
            ForegroundService.this.uid = dstUid;
            return this;
        }

        public MyForegroundBinder setheadImg(String headImg) {
            ForegroundService.this.headImg = headImg;
            return this;
        }

        public MyForegroundBinder setheadNickName(String nickName) {
            ForegroundService.this.nickName = nickName;
            return this;
        }

        public String getNickName() {
            return ForegroundService.this.nickName;
        }

        public String getUid() {
            return ForegroundService.this.uid;
        }

        public String getHeadImg() {
            return ForegroundService.this.headImg;
        }

        public String getChannelRecever() {
            return ForegroundService.this.channelRecever;
        }

        public void startPRMplayer() {
            PRMediaplayerManager.getInstance().startPR();
        }

        /**
         * Sends one hang-up request: type 12 calls rtcHangUpVideo and any other type calls
         * rtcHangUpVoice, with the same arguments. The gslb and turn data go as JSON strings made
         * by Gson, and the last argument is the channel, the fixed "#*#*###" marker and the
         * password joined; for example, channel "abc" and password "p" give "abc#*#*###p".
         * rtcAuthInfo and its data must be set. The request runs on the io scheduler, and all
         * three callbacks are empty, so the result is not used.
         */
        public void hangUp() {
            SocialReq api = AppClient.getRetrofit().create(SocialReq.class);
            (rtcMsgType == 12 ? api.rtcHangUpVideo(uid, Me.getName(), Me.getHeadimage(), rtcMsgType + "", "4", channelRecever, Me.getId(), rtc_password, rtcAuthInfo.getData().getAppid(), rtcAuthInfo.getData().getUserid(), rtcAuthInfo.getData().getNonce(), rtcAuthInfo.getData().getTimestamp() + "", rtcAuthInfo.getData().getToken(), (new Gson()).toJson(rtcAuthInfo.getData().gslb), (new Gson()).toJson(rtcAuthInfo.getData().turn), rtcAuthInfo.getData().getTimestamp() + "", 0, (channelRecever + "#*#*###" + rtc_password)) :
                    api.rtcHangUpVoice(uid, Me.getName(), Me.getHeadimage(), rtcMsgType + "", "4", channelRecever, Me.getId(), rtc_password, rtcAuthInfo.getData().getAppid(), rtcAuthInfo.getData().getUserid(), rtcAuthInfo.getData().getNonce(), rtcAuthInfo.getData().getTimestamp() + "", rtcAuthInfo.getData().getToken(), (new Gson()).toJson(rtcAuthInfo.getData().gslb), (new Gson()).toJson(rtcAuthInfo.getData().turn), rtcAuthInfo.getData().getTimestamp() + "", 0, (channelRecever + "#*#*###" + rtc_password)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<RtcCheckBean>(new CompositeDisposable()) {
                        @Override
                        public void onFailure(String msg) {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onSuccess(RtcCheckBean bean) {
                        }
                    });
        }

        /**
         * Also set by startRTCChatActivity; hangUp and the O+ notification read it.
         */
        public void setRtcAuthInfo(RTCAuthInfo rtcAuthInfo) {
            ForegroundService.this.rtcAuthInfo = rtcAuthInfo;
        }
    }

    //    service.startService(Intent)启动后调用
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing extra is done when started; the base class default return value applies.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sets up the local preview surface on top of other views and makes a new auto-render canvas.
     * It binds that canvas to the local camera track and starts the preview, but only when the
     * engine exists. The canvas is stored even without an engine so reStart can use it.
     */
    private void initLocalView(SophonSurfaceView surfaceView) {
        Log.d("rtc11111", "3");
        surfaceView.getHolder().setFormat(PixelFormat.UNKNOWN);
        surfaceView.setZOrderOnTop(true);
        //设置SurfaceView的Z轴显示层次，UI层的显示层次应该在SurfaceView的上面，这里要先显示SurfaceView
        surfaceView.setZOrderMediaOverlay(true);
        aliVideoCanvas = new AliRtcEngine.AliVideoCanvas();
        aliVideoCanvas.view = surfaceView;
        Log.d("rtc11111", "4");
        // 显示模式为自动
        aliVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        if (mEngine != null) {
            Log.d("rtc11111", "5");
            // 为摄像头视频流设置画布
            mEngine.setLocalViewConfig(aliVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            //开启视频预览
            mEngine.startPreview();
            Log.d("rtc11111", "6" + (surfaceView == null));
        }
    }


    /**
     * Binds aliVideoCanvas to the camera again and restarts the preview, for example after
     * initUserView stopped the preview.
     */
    public void reStart() {
        if (mEngine != null) {
            Log.d("rtc11111", "5");
            // 为摄像头视频流设置画布
            mEngine.setLocalViewConfig(aliVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            //开启视频预览
            mEngine.startPreview();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the foreground notification if onUnbind has not already done so.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        //销毁引擎
        if (mEngine != null) {
            try {
                mEngine.destroy();
            } catch (Exception e) {
            }
        }

        // Connected branch: the duration is shown as minutes and seconds. Example: contime 125
        // gives "通话时长   02 : 05" and duration 125. mespos is 2 when this side placed the call and
        // 0 otherwise, and the record is marked read.
        if (MyApplication.isconnection) {

            Log.d("szzzservice", "1");
            Message message = new Message();
            message.setMsgType(rtcMsgType);
            message.setMsg("通话时长   " + String.format("%02d", contime / 60) + " : " + String.format("%02d", contime % 60));
            message.setOwnerId(Me.getId());
            message.setSendtime(System.currentTimeMillis() / 1000);
            message.setDuration(contime);
            message.setUid(uid);
            message.setExtMsg(channelRecever);
            message.setMespos(MyApplication.isMecall ? 2 : 0);
            message.setMsgId(1l);
            message.setIsRead(1);
            DaoUtils.getMessageManager().insertChatCallMsg(message);
            // Reloads the chat screen when it is on top so the new call record shows at once.
            if (ActivityCollector.getTopActivity().getClass() == PersonalChatActivity.class) {
                ((PersonalChatActivity) ActivityCollector.getTopActivity()).initData();
            }
        } else if (MyApplication.isCallIn) {
            Log.d("szzzservice", "2");
            Message message = new Message();
            message.setMsgType(rtcMsgType);
            // Timeout case (calltime reached 60): the caller sees "no answer" and the callee sees
            // "other party cancelled".
            if (calltime == 60) {
                if (MyApplication.isMecall) {
                    message.setMsg("对方无应答");
                } else {
                    message.setMsg("对方已取消");
                }
            } else {
                // Before the timeout, the text depends on who placed the call and who hung up. The
                // caller gets "cancelled" or "declined by other party"; the callee gets "declined"
                // or "other party cancelled".
                if (MyApplication.isMecall) {
                    if (MyApplication.isMeHangUp) {
                        message.setMsg("已取消");
                    } else {
                        message.setMsg("对方已拒绝");
                    }
                } else {
                    if (MyApplication.isMeHangUp) {
                        message.setMsg("已拒绝");
                    } else {
                        message.setMsg("对方已取消");
                    }
                }
            }
            message.setOwnerId(Me.getId());
            message.setUid(uid);
            message.setSendtime(System.currentTimeMillis() / 1000);
            message.setDuration(contime);
            message.setMespos(MyApplication.isMecall ? 2 : 0);
            message.setMsgId(1l);
            // A missed or declined call counts as unread unless the chat screen is on top.
            if (ActivityCollector.getTopActivity().getClass() == PersonalChatActivity.class) {
                message.setIsRead(1);
            } else {
                message.setIsRead(0);
            }

            message.setExtMsg(channelRecever);
            // For the caller, the busy text replaces any text chosen above when setCallMsg gave
            // "5".
            if (MyApplication.isMecall && callMsgs.equals("5")) {
                message.setMsg("对方忙线中");
            }
            DaoUtils.getMessageManager().insertChatCallMsg(message);
            if (ActivityCollector.getTopActivity().getClass() == PersonalChatActivity.class) {
                ((PersonalChatActivity) ActivityCollector.getTopActivity()).initData();
            }
        }
        Log.d("szzzservice", "3");
        // Detaching the listeners stops later engine callbacks from reaching this service's
        // handlers.
        if (mEngine != null) {
            mEngine.setRtcEngineNotify(null);
            mEngine.setRtcEngineEventListener(null);
            mEngine.stopPreview();
            mEngine.leaveChannel();
        }
        // The phase flags are cleared so the next binding starts clean; isMecall is not touched
        // here.
        MyApplication.isconnection = false;
        MyApplication.isCallIn = false;
        MyApplication.isMeHangUp = false;
        PRMediaplayerManager.getInstance().cancelPR();
        // Closes the call screen only when it is the top activity.
        if (ActivityCollector.getTopActivity().getClass() == AliRtcChatActivity.class) {
            ActivityCollector.getTopActivity().finish();
        }
        MyApplication.unbindFloat();
        Toast.makeText(MyApplication.mContext, "通话结束", Toast.LENGTH_SHORT).show();
        return super.onUnbind(intent);
    }

    // 订阅成功，更新滑动view中的画面和窗口用户的画面画面
    private void updateRemoteDisplay(final String uid, final AliRtcEngine.AliRtcAudioTrack
            audioTrack, final AliRtcEngine.AliRtcVideoTrack videoTrack) {
        // Runs on the UI thread because it changes views and the adapter. The lookup below uses a
        // local variable that hides the field, so the saved remoteUserInfo field keeps the value
        // addRemoteUser gave it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mEngine == null) {
                    return;
                }

                mUserId = uid;
                AliRtcRemoteUserInfo remoteUserInfo = mEngine.getUserInfo(uid);

                if (remoteUserInfo == null) {
                    Log.e("Fservice", "updateRemoteDisplay remoteUserInfo = null, uid = " + uid);
                    return;
                }

                // 如果是固定画布的模式，那么canvas可以不用重新设置
                cameraCanvas = remoteUserInfo.getCameraCanvas();
                AliRtcEngine.AliVideoCanvas screenCanvas = remoteUserInfo.getScreenCanvas();
                AliRtcEngine.AliVideoCanvas itemCanvas = null;
                // No video means there is no camera canvas, and itemCanvas stays null, so the
                // entry loses both surfaces.
                if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                    cameraCanvas = null;
                } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                    cameraCanvas = createCanvasIfNull(cameraCanvas);
                    mEngine.setRemoteViewConfig(cameraCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    itemCanvas = createCanvasIfNull(screenCanvas);
                    mEngine.setRemoteViewConfig(itemCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                } else {
                    // A screen-only track clears the camera canvas, so initUserView will do
                    // nothing for this user.
                    if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                        cameraCanvas = null;
                        itemCanvas = createCanvasIfNull(screenCanvas);
                        mEngine.setRemoteViewConfig(itemCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                    } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                        // 这里仅仅作为示例，目前画布前面都是wrap包裹，而不是match parent, 如果画布不构建的话， 按照逻辑走只有最后一个预览
                        cameraCanvas = createCanvasIfNull(cameraCanvas);
                        mEngine.setRemoteViewConfig(cameraCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    } else {
                        // Any other track value leaves the canvases and the list as they were.
                        return;
                    }
                }
                // 用于更新到UI界面
                chartUserBean = convertRemoteUserInfo(remoteUserInfo, cameraCanvas, itemCanvas);

                // Without an adapter the entry is null and nothing is shown.
                if (null != mUserListAdapter) {
                    mUserListAdapter.updateData(chartUserBean, true);
                }
            }
        });

    }

    /**
     * Keeps a canvas that already has a view. Otherwise it makes a new auto-render canvas with a
     * new overlay SophonSurfaceView built from this service's context.
     */
    private AliRtcEngine.AliVideoCanvas createCanvasIfNull(AliRtcEngine.AliVideoCanvas canvas) {
        if (canvas == null || canvas.view == null) {
            canvas = new AliRtcEngine.AliVideoCanvas();
            SophonSurfaceView surfaceView = new SophonSurfaceView(this);
            surfaceView.setZOrderMediaOverlay(true);
            canvas.view = surfaceView;
            canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        }
        return canvas;
    }

    /**
     * Gets the adapter's existing or new entry for the user and fills its names and surfaces; it
     * returns null when no adapter is set. The screen is marked flipped only when the screen
     * canvas has the all-enabled mirror mode, and canvas keeps the camera canvas.
     */
    private ChartUserBean convertRemoteUserInfo(AliRtcRemoteUserInfo remoteUserInfo,
                                                AliRtcEngine.AliVideoCanvas cameraCanvas,
                                                AliRtcEngine.AliVideoCanvas screenCanvas) {
        ChartUserBean mUser = null;
        String userId = remoteUserInfo.getUserID();
        if (mUserListAdapter != null) {
            mUser = mUserListAdapter.createDataIfNull(userId);
            mUser.mUserId = remoteUserInfo.getUserID();
            mUser.mUserName = remoteUserInfo.getDisplayName();
            mUser.mCameraSurface = (cameraCanvas != null) ? cameraCanvas.view : null;
            mUser.mIsCameraFlip = false;
            mUser.mScreenSurface = (screenCanvas != null) ? screenCanvas.view : null;
            mUser.mIsScreenFlip = (screenCanvas != null) && (screenCanvas.mirrorMode == AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled);
            mUser.canvas = cameraCanvas;
        }
        return mUser;
    }

    //SDK发生错误时回调
    private void processOccurError(int error) {
        // Only these two error codes end the call; all other errors are ignored.
        switch (error) {
            case 16908812:
            case 33620229:
                noSessionExit(error);
                break;
            default:
                break;
        }
    }

    // 通话结束
    private void noSessionExit(final int error) {
        // Unbinding on the UI thread leads to onUnbind, which writes the summary and tears down
        // the call.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApplication.unbindForgroundService();
            }
        });

    }

    // 事件回调，一些通用事件的回调方法，如错误，连接成功，失败，视频帧率等
    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {
        @Override
        public void onLeaveChannelResult(int result) {
        }

        @Override
        public void onJoinChannelResult(final int result) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On a successful join (result 0) only the side that did not place the call
                    // stops PRMediaplayerManager playback; the caller's playback keeps going until
                    // the remote user arrives.
                    if (result == 0) {

                        if (!MyApplication.isMecall) {
                            PRMediaplayerManager.getInstance().cancelPR();
                        }
                    }

                }
            });
        }

        @Override
        public void onPublishResult(int result, String uid) {
        }

        @Override
        public void onUnpublishResult(int result) {
        }

        @Override
        public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack
                videoTrack, AliRtcEngine.AliRtcAudioTrack audioTrack) {
            // Only a successful subscription refreshes the remote display and then moves the
            // camera canvas onto the surface from MyApplication.mybinder.
            if (result == 0) {
                updateRemoteDisplay(uid, audioTrack, videoTrack);
                if (MyApplication.mybinder != null) {
                    MyApplication.binder.initUserView(MyApplication.mybinder.getSopView());
                }
            }
        }

        @Override
        public void onUnsubscribeResult(int result, String uid) {
            // An unsubscribe is handled as "no tracks", which clears the user's surfaces.
            updateRemoteDisplay(uid, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
        }

        @Override
        public void onPerformanceLow() {
        }

        @Override
        public void onPermormanceRecovery() {
        }

        @Override
        public void onConnectionLost() {
        }

        @Override
        public void onTryToReconnect() {

        }

        @Override
        public void onConnectionRecovery() {

        }

        @Override
        public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality up, AliRtcEngine.AliRtcNetworkQuality down) {
        }

        @Override
        public void onOccurError(int error) {
            processOccurError(error);
        }

        @Override
        public void onOccurWarning(int warning) {

        }

        @Override
        public void onUpdateRoleNotify(AliRtcEngine.AliRTCSDK_Client_Role oldRole, AliRtcEngine.AliRTCSDK_Client_Role newRole) {
            super.onUpdateRoleNotify(oldRole, newRole);
        }
    };

    // 引擎发出的通知
    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {

        @Override
        public void onRemoteUserOnLineNotify(String uid) {

            // The first remote user online is what marks the call as connected.
            addRemoteUser(uid);
        }

        @Override
        public void onBye(int code) {
        }

        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {

            updateRemoteDisplay(uid, audioTrack, videoTrack);
        }

        @Override
        public void onSubscribeChangedNotify(String uid, AliRtcEngine.AliRtcAudioTrack
                audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {

        }

        @Override
        public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) {
            super.onAliRtcStats(stats);

        }

        @Override
        public void onFirstPacketReceived(String uid, String s1, String s2, int i) {
            //recv ok :;
        }

        // The callee shows "connection successful" when its first packet goes out.
        @Override
        public void onFirstPacketSent(String uid, String s1, String s2, int i) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!MyApplication.isMecall) {
                        Toast.makeText(context, "连接成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            //send ok
        }

        // The caller shows "connection successful" when the first remote frame arrives.
        @Override
        public void onFirstFramereceived(String uid, String s1, String s2, int i) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (MyApplication.isMecall) {
                        Toast.makeText(context, "连接成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void onParticipantStatusNotify(AliStatusInfo[] aliStatusInfoArray, int nRet) {
        }

        @Override
        public void onParticipantUnsubscribeNotify(AliParticipantInfo[] aliParticipantInfoArray, int nRet) {
        }

        @Override
        public void onParticipantSubscribeNotify(AliSubscriberInfo[] aliSubscriberInfoArray, int nRet) {
        }

        @Override
        public void onRemoteUserOffLineNotify(String userId) {
            // The remote user leaving ends the whole call.
            removeRemoteUser(userId);
        }

        @Override
        public void onRemoteUserUnPublish(AliRtcEngine aliRtcEngine, final String userId) {
            updateRemoteDisplay(userId, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
        }
    };

    /**
     * Runs on the UI thread. It turns the speakerphone on for type 12 and off otherwise, saves the
     * remote user's info and builds the list entry. It switches the flags to the connected phase
     * so the timer counts contime, stops PRMediaplayerManager, and notifies the listener.
     */
    private void addRemoteUser(final String uid) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rtcMsgType == 12) {
                    mEngine.enableSpeakerphone(true);
                } else {
                    mEngine.enableSpeakerphone(false);
                }
                if (mEngine == null) {
                    return;
                }
                remoteUserInfo = mEngine.getUserInfo(uid);
                chartUserBean = remoteUserInfo == null ? null : convertRemoteUserToUserData(remoteUserInfo);
                // Only video calls add the entry to the list; for voice calls chartUserBean is
                // still kept.
                if (remoteUserInfo != null && rtcMsgType == 12 && mUserListAdapter != null) {
                    mUserListAdapter.updateData(chartUserBean, true);
                }
                // From here the timer adds to contime, and onUnbind writes a duration record
                // instead of a missed-call text.
                MyApplication.isconnection = true;
                MyApplication.isCallIn = false;
                PRMediaplayerManager.getInstance().cancelPR();
                if (listener != null) {
                    listener.addUser();
                }
            }
        });

    }

    /**
     * Removes the user's list entry and stops PRMediaplayerManager. It then posts the unbinding of
     * the float and this service, so it runs after the current UI task ends; onUnbind then writes
     * the summary.
     */
    private void removeRemoteUser(final String uid) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUserListAdapter != null) {
                    mUserListAdapter.removeData(uid, true);
                }
                mEngine.getOnlineRemoteUsers();

                PRMediaplayerManager.getInstance().cancelPR();

                // A Handler built with no arguments needs a Looper on the current thread; this
                // code runs inside the UI-thread task, which has one.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.unbindFloat();
                        MyApplication.unbindForgroundService();
                    }
                });
            }
        });
    }

    /**
     * Like convertRemoteUserInfo but without surfaces: it sets the id, the name and both flip
     * flags to false. It returns null when no adapter is set.
     */
    private ChartUserBean convertRemoteUserToUserData(AliRtcRemoteUserInfo remoteUserInfo) {
        ChartUserBean mUser = null;
        String userId = remoteUserInfo.getUserID();
        if (mUserListAdapter != null) {
            mUser = mUserListAdapter.createDataIfNull(userId);
            mUser.mUserId = userId;
            mUser.mUserName = remoteUserInfo.getDisplayName();
            mUser.mIsCameraFlip = false;
            mUser.mIsScreenFlip = false;
        }
        return mUser;
    }

    /**
     * getTime gets calltime each second while ringing and contime while connected; addUser fires
     * when the remote user joins; missedCall fires on the 60-second ringing timeout.
     */
    public interface TimeListener {
        void getTime(int time);


        void addUser();

        void missedCall();
    }

    public void onBackPressed() {

    }

}
