/*
 * Plain data holder for one call participant: ids, whether it is the local user, its video canvas,
 * and camera and screen surfaces with flip flags.
 */
package com.dh.journey.ui.activity.rtc;

import com.alivc.rtc.AliRtcEngine;

import org.webrtc.sdk.SophonSurfaceView;

public class ChartUserBean {
    public String mUserId;
    public String mUserName;
    public AliRtcEngine.AliVideoCanvas canvas;
    public boolean isMe;
    public SophonSurfaceView mCameraSurface;
    public SophonSurfaceView mScreenSurface;
    public boolean mIsCameraFlip;
    public boolean mIsScreenFlip;
}
