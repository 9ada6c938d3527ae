/* Stand-in for the Aliyun RTC SDK: a remote user in the channel; the stand-in engine never has any (the real library is not served here). */
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    private String mUserID;
    private String mDisplayName;
    private AliRtcEngine.AliVideoCanvas mCameraCanvas;
    private AliRtcEngine.AliVideoCanvas mScreenCanvas;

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
