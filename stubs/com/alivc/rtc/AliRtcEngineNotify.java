/* Stand-in for the Aliyun RTC SDK: notifications about remote users; every method does nothing unless overridden (the real library is not served here). */
package com.alivc.rtc;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

public abstract class AliRtcEngineNotify {
    public void onRemoteUserOnLineNotify(String uid) {
    }

    public void onRemoteUserOffLineNotify(String uid) {
    }

    public void onRemoteUserUnPublish(AliRtcEngine engine, String uid) {
    }

    public void onBye(int code) {
    }

    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onSubscribeChangedNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) {
    }

    public void onFirstPacketReceived(String uid, String streamLabel, String trackLabel, int timeCost) {
    }

    public void onFirstPacketSent(String uid, String streamLabel, String trackLabel, int timeCost) {
    }

    public void onFirstFramereceived(String uid, String streamLabel, String trackLabel, int timeCost) {
    }

    public void onParticipantStatusNotify(AliStatusInfo[] statusInfos, int count) {
    }

    public void onParticipantUnsubscribeNotify(AliParticipantInfo[] participantInfos, int count) {
    }

    public void onParticipantSubscribeNotify(AliSubscriberInfo[] subscriberInfos, int count) {
    }
}
