/*
 * Static store of the common request values. token, imei and channel are set by callers, os is
 * fixed, and reqtime and ncode are computed on each call. Each getReqtime call reads the clock
 * again, so a caller should take one reqtime string and pass that same string to getNcode, which
 * keeps the code matched to the time sent with it.
 */
package com.dh.journey.common.util;

import android.text.TextUtils;

import com.dh.journey.common.Me;
import com.dh.journey.util.Md5Util;

/**
 * AppClient 拦截器给每个请求附加的公共参数：token、ncode、os、imei、channel、reqtime。
 */
public class Params {
    private static final String OS = "android";

    private static String token;
    private static String imei;
    private static String channel;

    /**
     * 登录后设置；重启应用后还没设置时取 Me 中保存的 token。
     */
    public static String getToken() {
        // An empty string counts as unset as well, so after setToken("") the token is again read
        // from Me.
        if (TextUtils.isEmpty(token)) {
            return Me.getToken();
        }
        return token;
    }

    public static void setToken(String token) {
        Params.token = token;
    }

    public static String getImei() {
        return imei;
    }

    public static void setImei(String imei) {
        Params.imei = imei;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        Params.channel = channel;
    }

    public static String getOs() {
        return OS;
    }

    /**
     * 请求时间（毫秒）。
     */
    public static String getReqtime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 对 reqtime 的校验码：reqtime 的 MD5。
     */
    public static String getNcode(String reqtime) {
        return Md5Util.getMd5(reqtime);
    }
}
