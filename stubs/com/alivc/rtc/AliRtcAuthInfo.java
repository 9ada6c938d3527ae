/* Stand-in for the Aliyun RTC SDK: credentials for joining a channel (the real library is not served here). */
package com.alivc.rtc;

/**
 * Holds join credentials set one by one; only the user id, gslb list and conference id can be read
 * back, which joinChannel uses.
 */
public class AliRtcAuthInfo {
    private String mAppid;
    private String mNonce;
    private long mTimestamp;
    private String mUserId;
    private String[] mGslb;
    private String mToken;
    private String mConferenceId;

    public void setAppid(String appid) {
        mAppid = appid;
    }

    public void setNonce(String nonce) {
        mNonce = nonce;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setGslb(String[] gslb) {
        mGslb = gslb;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setConferenceId(String conferenceId) {
        mConferenceId = conferenceId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String[] getGslb() {
        return mGslb;
    }

    public String getConferenceId() {
        return mConferenceId;
    }
}
