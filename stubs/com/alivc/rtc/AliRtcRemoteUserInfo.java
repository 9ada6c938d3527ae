/* Stand-in for the Aliyun RTC SDK: a remote user in the channel; no camera or screen video comes from them here (the real library is not served here). */
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    private String mUserID;
    private String mDisplayName;
    private AliRtcEngine.AliVideoCanvas mCameraCanvas;
    private AliRtcEngine.AliVideoCanvas mScreenCanvas;

    AliRtcRemoteUserInfo(String userId, String displayName) {
        mUserID = userId;
        mDisplayName = displayName;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public AliRtcEngine.AliVideoCanvas getCameraCanvas() {
        return mCameraCanvas;
    }

    public AliRtcEngine.AliVideoCanvas getScreenCanvas() {
        return mScreenCanvas;
    }
}
