/*
 * Builds a basic JPush notification style from MyApplication.mContext, read at call time, and
 * registers it under NOTIFICATION_BUILDER_ID. Until setStyle runs, nothing is registered under
 * that id.
 */
package com.dh.journey.jpush;

import android.app.Notification;

import com.dh.journey.R;
import com.dh.journey.app.MyApplication;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送通知的样式。
 */
public class JpushUtil {
    /**
     * 通知样式的编号，服务端推送时指定。
     */
    private static final int NOTIFICATION_BUILDER_ID = 1;

    /**
     * 应用图标、点击后自动消失、带提示音和震动。
     */
    public static void setStyle() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MyApplication.mContext);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // Both defaults are bit flags, so OR-ing them asks for sound and vibration in one int.
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        JPushInterface.setPushNotificationBuilder(NOTIFICATION_BUILDER_ID, builder);
    }
}
