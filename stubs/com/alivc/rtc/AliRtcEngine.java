/* Stand-in for the Aliyun RTC SDK: there is no RTC service or media here, so joining a channel reports a failed join, no remote user ever appears, and preview/capture calls do nothing (the real library is not served here). */
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.webrtc.sdk.SophonSurfaceView;

import java.util.Collections;
import java.util.List;

public class AliRtcEngine {
    /**
     * Result code of a join that could not reach any RTC service (0 would be success).
     */
    private static final int RESULT_NO_SERVICE = -1;

    private static AliRtcEngine sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AliRtcEngineEventListener mEventListener;
    private boolean mSpeakerOn;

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
        sInstance = null;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        mEventListener = listener;
    }

    /**
     * Notifications come only from remote users, and none ever join here.
     */
    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
    }

    public void setAutoPublish(boolean autoPublish, boolean autoSubscribe) {
    }

    public void joinChannel(AliRtcAuthInfo authInfo, String userName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEventListener != null) {
                    mEventListener.onJoinChannelResult(RESULT_NO_SERVICE);
                }
            }
        });
    }

    public void leaveChannel() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEventListener != null) {
                    mEventListener.onLeaveChannelResult(0);
                }
            }
        });
    }

    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        return null;
    }

    public List<String> getOnlineRemoteUsers() {
        return Collections.emptyList();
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
