package com.dh.journey.util;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * 提供 AppClient 使用的 OkHttpClient.Builder。应用没有附带自己的证书，
 * 所以 HTTPS 使用系统信任的证书校验。
 */
public class CustomTrust {
    public OkHttpClient.Builder builder;

    public CustomTrust(Context context) {
        builder = new OkHttpClient.Builder();
    }
}
