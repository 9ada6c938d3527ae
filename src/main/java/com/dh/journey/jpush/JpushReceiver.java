/*
 * Handles JPush broadcast intents in two passes. First it updates the launcher badge count, shared
 * through the static Constant.ShortcutBadger, and pushes it to the icon. Xiaomi devices go through
 * XiaoMiBadger; other devices go through ShortcutBadger. It then dispatches on the intent action.
 * A received notification is parsed twice: EXTRA becomes a PushBean, and its data string becomes a
 * JPushPrivateChatData. processCustomMessage then posts a silent local notification that opens the
 * chat or new-friend screen. Every step runs inside one try, so any exception is logged and ends
 * handling of that broadcast.
 */
package com.dh.journey.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.chat.CometProtocol;
import com.dh.journey.constants.Constant;
import com.dh.journey.db.CommonSPHelper;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.ui.activity.chat.NewFriendActivity;
import com.dh.journey.util.DateUtil;
import com.dh.journey.util.badger.XiaoMiBadger;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import me.leolin.shortcutbadger.Badger;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {

    /**
     * Static, so it outlives a single receiver instance. It is set only by the REGISTRATION action
     * and stays null in the log lines until that broadcast arrives.
     */
    public static String regId;
    private static final String TAG = "JIGUANG";
    /**
     * Assigned on every call before it is read. It is false only for CONNECTION, so a connection
     * change never pushes a badge count to the icon.
     */
    boolean isMessage = false;

    /**
     * Working copy of Constant.ShortcutBadger; it is loaded at the start of each call and written
     * back after the possible increment.
     */
    static long badgeCount;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d(TAG, "[JpushReceiver] onReceive - " + intent.getAction() + ", extras:    " + regId);
        try {

            //查询可处理该 Intent 的 Activity
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            Log.d("Test", "resolveInfos : " + resolveInfos);
            for (ResolveInfo resolveInfo : resolveInfos) {
                String pkg = resolveInfo.activityInfo.packageName;
            }

            // CONNECTION only re-reads the stored count. A received notification adds one while
            // the app is in the background.
            // For example, a stored 3 with the app backgrounded becomes 4, which is stored and
            // shown.
            if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                badgeCount = Constant.ShortcutBadger;
                isMessage = false;
            } else {
                badgeCount = Constant.ShortcutBadger;
                if (!Constant.isForegroud && "cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                    badgeCount++;
                }
                isMessage = true;
            }

            // Writing the count back lets the next broadcast start from the raised value rather
            // than the old one.
            Constant.ShortcutBadger = badgeCount;
            Log.d("Test", "===badgeCount : " + badgeCount);

            // The long count is narrowed with an int cast before it reaches either badger.
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {

                try {
                    Badger badger = new XiaoMiBadger();
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity. The resulting exception is caught by the inner catch, so only the
                    // badge update is skipped and handling of the action continues.
                    ComponentName cn = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent();

                    if (isMessage) {
                        badger.executeBadge(context, cn, (int) badgeCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Test", e.getMessage(), e);
                }
                Log.d("Test", "===badgeCount : " + badgeCount);
            } else {
                // 设置角标数字。 badgeCount 是角标数字
                if (isMessage) {
                    // applyCount returns whether a supported launcher took the count, and that
                    // result is only logged.
                    Log.d("Test", "ShortcutBadger : " + ShortcutBadger.applyCount(MyApplication.getContext(), (int) badgeCount)
                            + "===badgeCount : " + badgeCount);
                }
            }

            Bundle extras = intent.getExtras();

            Log.d(TAG, "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(extras) + "   " + regId);

            // The remaining branches each match one action string; any action not listed is logged
            // as unhandled.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                regId = extras.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[JpushReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[JpushReceiver] 接收到推送下来的自定义消息: " + extras.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                String alert = extras.getString("cn.jpush.android.ALERT");
                String extra = extras.getString("cn.jpush.android.EXTRA");
                String alertTyp = extras.getString("cn.jpush.android.ALERT_TYPE");//(JPush)标识通知类型
                String title = extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String msgid = extras.getString("cn.jpush.android.MSG_ID");//(JPush)标识唯一消息的 ID
                // Read only for the log lines below; the local notification uses its own fixed id
                // instead.
                int notifactionId = extras.getInt("cn.jpush.android.NOTIFICATION_ID");  //通知栏信息id，用于清除通知

                // If EXTRA is absent, fromJson returns null and getData throws. The outer catch
                // then logs it, and no branch below runs.
                Gson gson = new Gson();
                PushBean strBean = gson.fromJson(extra, PushBean.class);
                String data = strBean.getData();

                // Each protocol branch parses data again with the same Gson instance. A protocol
                // value matching none of the three branches posts nothing and only logs.
                if (strBean.getCometProtocol() == CometProtocol.PRIVATE_MSG) {  //一对一私聊
                    JPushPrivateChatData jPushPrivateChatData = gson.fromJson(data, JPushPrivateChatData.class);

                    if (!ActivityCollector.hasActivityInForeground()) { //如果不是在前台 推送系统通知
                        DaoUtils.getUserManager().getUserById(jPushPrivateChatData.getUid());
                        // Body is the message text, four spaces, then the current time formatted
                        // by DateUtil.getDatatoHH; tapping it opens DhChatActivity.
                        processCustomMessage(MyApplication.getContext(), jPushPrivateChatData.getNickname(), jPushPrivateChatData.getMsg()+"    "+DateUtil.getDatatoHH(System.currentTimeMillis()), DhChatActivity.class);
                    }else {
                        if (!ActivityCollector.hasActivityInForeground()) {
                            //防撤回
                            if (jPushPrivateChatData.getMsgType() != Message.MSG_TYPE_CALLVIDEO) {
                                int i = jPushPrivateChatData.getMsgType();
                                switch (i) {
                                    case 1://文本信息
                                        break;
                                    case 2://图片信息
                                        break;
                                    case 3://语音信息
                                        break;

                                    default:
                                        break;
                                }

                            }
                        }
                    }
                }else if (strBean.getCometProtocol() == CometProtocol.CHAT_GROUP_MSG) {  //系统广播信息
                    // The payload is parsed only when no activity is in the foreground, so a
                    // foreground group message does no parsing and shows nothing.
                    if (!ActivityCollector.hasActivityInForeground()) { //如果不是在前台 推送系统通知
                        JPushPrivateChatData jPushPrivateChatData = gson.fromJson(data, JPushPrivateChatData.class);
                        processCustomMessage(MyApplication.getContext(), jPushPrivateChatData.getNickname(), jPushPrivateChatData.getMsg()+"    "+DateUtil.getDatatoHH(System.currentTimeMillis()), DhChatActivity.class);
                    }
                } else if (strBean.getCometProtocol() == CometProtocol.MSG_ADD_FRIEND) {  //有人请求添加你为好友
                    // The red-mark state is updated only when some activity is on top and it is
                    // not NewFriendActivity. It stores add-user type 1, mirrors it into
                    // ActivityCollector.type and posts 50 on the "RED_BOTTOM_NUM_item2" bus key.
                    if (ActivityCollector.getTopActivity()!=null&&!(ActivityCollector.getTopActivity() instanceof NewFriendActivity) ){
                        CommonSPHelper.getInstance().setAddUserType(1);
                        ActivityCollector.type = CommonSPHelper.getInstance().getAddUserType();
                        RxFlowableBus.getInstance().post("RED_BOTTOM_NUM_item2",50);
                    }
                    // Unlike the chat branches, this one posts its notification whether or not the
                    // app is in the foreground.
                    JPushPrivateChatData jPushPrivateChatData = gson.fromJson(data, JPushPrivateChatData.class);
                    processCustomMessage(MyApplication.getContext(), "有人添加你为好友", jPushPrivateChatData.getName()+"请求添加您为好友"+"    "+DateUtil.getDatatoHH(System.currentTimeMillis()), NewFriendActivity.class);
                }

                Log.d(TAG, "[JpushReceiver] 接收到推送下来的通知");
                Log.d(TAG, "[JpushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[JpushReceiver] 用户点击打开了通知");
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + extras.getString("cn.jpush.android.EXTRA"));

                // The same EXTRA string is both logged and shown as a short toast.
                Toast.makeText(context, extras.getString("cn.jpush.android.EXTRA"), Toast.LENGTH_SHORT).show();

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing CONNECTION_CHANGE extra reads as false, so it is logged as
                // disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[JpushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[JpushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "[JpushReceiver] onReceive failed", e);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per bundle key. Notification id and connection
        // change are read with their own typed getters because getString returns null for
        // non-String values.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA is skipped with an info log and adds nothing to the output.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each JSON field gets its own line under the EXTRA key. For example,
                        // EXTRA {"a":1} adds "\nkey:cn.jpush.android.EXTRA, value: [a - 1]", and
                        // unparsable JSON logs an error and adds nothing.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Builds and posts one silent notification whose tap starts the given activity class. It is
     * used for chat, group and friend-request pushes alike.
     */
    private <T extends Class> void processCustomMessage(Context context, String title, String content, T activity) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel id "2019" with minimum importance and no sound. Creating a channel whose id
            // already exists does not duplicate it, so calling this on every push is allowed.
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(2019), "chanel_name", NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setSound(null, null); //设置为空(静音)
            manager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(context, String.valueOf(2019));
        } else {
            builder = new Notification.Builder(context);
            builder.setSound(null); //设置为空(静音)
        }

        Intent activityIntent = new Intent(context, activity);

        // Request code 0 and the same target class give back the same PendingIntent each time,
        // updated in place by FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setAutoCancel(true)
                .setContentText(content)
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);

        // Fixed id 2019, so each new push replaces the previous notification and at most one from
        // this method is visible.
        manager.notify(2019, builder.build());
    }
}
