/* Stand-in for the Aliyun RTC SDK: there is no media here. Joining a channel signs the user in at the
 * RTC service's address that the credentials name (gslb) and reports the join; the other users
 * who join or leave that channel are reported as they do; no sound or picture is captured, sent
 * or played (the real library is not served here). */
package com.alivc.rtc;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.sdk.SophonSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AliRtcEngine {
    /**
     * Result code of a join that could not reach the RTC service (0 is success).
     */
    private static final int RESULT_NO_SERVICE = -1;
    /** How often the channel's users are asked for, in ms. */
    private static final long POLL_MS = 300;

    private static AliRtcEngine sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AliRtcEngineEventListener mEventListener;
    private AliRtcEngineNotify mNotify;
    private boolean mSpeakerOn;
    /** The channel joined (null: none), at the service's address, and the other users in it. */
    private volatile String mChannel;
    private String mService;
    private String mUserId;
    private final Map<String, AliRtcRemoteUserInfo> mRemoteUsers = new LinkedHashMap<>();

    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth
    }

    public enum AliRtcAudioTrack {
        AliRtcAudioTrackNo
    }

    public enum AliRtcRenderMode {
        AliRtcRenderModeAuto
    }

    public enum AliRtcRenderMirrorMode {
        AliRtcRenderMirrorModeAllEnabled, AliRtcRenderMirrorModeAllDisable
    }

    public enum AliRtcNetworkQuality {
    }

    public enum AliRTCSDK_Client_Role {
    }

    public static class AliRtcStats {
    }

    public static class AliVideoCanvas {
        public SophonSurfaceView view;
        public AliRtcRenderMode renderMode;
        public AliRtcRenderMirrorMode mirrorMode;
    }

    private AliRtcEngine() {
    }

    public static AliRtcEngine getInstance(Context context, String extras) {
        if (sInstance == null) {
            sInstance = new AliRtcEngine();
        }
        return sInstance;
    }

    public void destroy() {
        leaveChannel();
        sInstance = null;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        mEventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        mNotify = notify;
    }

    public void setAutoPublish(boolean autoPublish, boolean autoSubscribe) {
    }

    /** Joins the channel at the RTC service on a thread of its own, then follows who else is in it. */
    public void joinChannel(AliRtcAuthInfo authInfo, String userName) {
        final String channel = authInfo.getConferenceId();
        final String user = authInfo.getUserId() != null ? authInfo.getUserId() : userName;
        final String service = authInfo.getGslb() != null && authInfo.getGslb().length > 0 ? authInfo.getGslb()[0] : null;
        mChannel = channel;
        mService = service;
        mUserId = user;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean joined = service != null && channel != null && user != null
                        && users(service + "join?channel=" + Uri.encode(channel) + "&user=" + Uri.encode(user)) != null;
                report(joined ? 0 : RESULT_NO_SERVICE);
                while (joined && channel.equals(mChannel)) {
                    Set<String> others = users(service + "channel?channel=" + Uri.encode(channel));
                    if (others != null && channel.equals(mChannel)) {
                        others.remove(user);
                        follow(others);
                    }
                    try {
                        Thread.sleep(POLL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "rtc-channel").start();
    }

    public void leaveChannel() {
        final String channel = mChannel;
        final String service = mService;
        final String user = mUserId;
        mChannel = null;
        synchronized (mRemoteUsers) {
            mRemoteUsers.clear();
        }
        if (channel != null && service != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    users(service + "leave?channel=" + Uri.encode(channel) + "&user=" + Uri.encode(user));
                }
            }, "rtc-leave").start();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEventListener != null) {
                    mEventListener.onLeaveChannelResult(0);
                }
            }
        });
    }

    private void report(final int joinResult) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEventListener != null) {
                    mEventListener.onJoinChannelResult(joinResult);
                }
            }
        });
    }

    /** Reports the users who came into the channel and those who left it since the last look. */
    private void follow(Set<String> others) {
        final List<String> came = new ArrayList<>();
        final List<String> left = new ArrayList<>();
        synchronized (mRemoteUsers) {
            for (String uid : others) {
                if (!mRemoteUsers.containsKey(uid)) {
                    mRemoteUsers.put(uid, new AliRtcRemoteUserInfo(uid, uid));
                    came.add(uid);
                }
            }
            for (String uid : new ArrayList<>(mRemoteUsers.keySet())) {
                if (!others.contains(uid)) {
                    mRemoteUsers.remove(uid);
                    left.add(uid);
                }
            }
        }
        if (came.isEmpty() && left.isEmpty()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (String uid : came) {
                    if (mNotify != null) {
                        mNotify.onRemoteUserOnLineNotify(uid);
                    }
                }
                for (String uid : left) {
                    if (mNotify != null) {
                        mNotify.onRemoteUserOffLineNotify(uid);
                    }
                }
            }
        });
    }

    /** The users of the channel as the service answers (data.users), or null when it cannot be reached. */
    private static Set<String> users(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                JSONObject answer = new JSONObject(out.toString("UTF-8"));
                if (!"200".equals(answer.optString("code"))) {
                    return null;
                }
                JSONArray list = answer.getJSONObject("data").getJSONArray("users");
                Set<String> users = new LinkedHashSet<>();
                for (int i = 0; i < list.length(); i++) {
                    users.add(list.getString(i));
                }
                return users;
            } finally {
                c.disconnect();
            }
        } catch (IOException | org.json.JSONException e) {
            return null;
        }
    }

    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        synchronized (mRemoteUsers) {
            return mRemoteUsers.get(uid);
        }
    }

    public List<String> getOnlineRemoteUsers() {
        synchronized (mRemoteUsers) {
            return new ArrayList<>(mRemoteUsers.keySet());
        }
    }

    /**
     * Empty: no media flows, so there is nothing to report for the keys.
     */
    public String getMediaInfoWithUserId(String uid, AliRtcVideoTrack track, String[] keys) {
        return "";
    }

    public int enableSpeakerphone(boolean enable) {
        mSpeakerOn = enable;
        return 0;
    }

    public boolean isSpeakerOn() {
        return mSpeakerOn;
    }

    // Capture, preview, rendering and publishing have no device or stream here: these do nothing.

    public void setLocalViewConfig(AliVideoCanvas canvas, AliRtcVideoTrack track) {
    }

    public void setRemoteViewConfig(AliVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void muteLocalMic(boolean mute) {
    }

    public void switchCamera() {
    }

    public void configLocalScreenPublish(boolean enable) {
    }

    public void configLocalAudioPublish(boolean enable) {
    }

    public void configLocalCameraPublish(boolean enable) {
    }

    public void configLocalSimulcast(boolean enable, AliRtcVideoTrack track) {
    }

    public void setRecordingVolume(int volume) {
    }

    public void startAudioCapture() {
    }

    public void stopAudioCapture() {
    }

    public void startAudioPlayer() {
    }

    public void stopAudioPlayer() {
    }
}
