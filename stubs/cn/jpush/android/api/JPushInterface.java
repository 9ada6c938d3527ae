/* Stand-in for JPush (push service; the real library is not served here). Its connection is replaced by
 * polling the stand-in server's push service (push/poll) for the alias that the app set, under the
 * journey.server setting; each notification is shown and broadcast to the app's receiver as JPush's
 * SDK does (cn.jpush.android.intent.NOTIFICATION_RECEIVED), and each custom message is broadcast only
 * (cn.jpush.android.intent.MESSAGE_RECEIVED). With no server setting no push arrives. */
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class JPushInterface {
    private static final String CHANNEL = "jpush";
    private static boolean sDebug;
    private static Context sContext;
    private static String sAlias;
    /** The id of the last push taken; -1 until the alias is registered with the push service. */
    private static long sLast;
    private static Thread sPoller;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /** A new install: no alias yet; the connection (the poller) starts once for the process. */
    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
        sAlias = null;
        if (System.getProperty("journey.server") == null || sPoller != null) {
            return;
        }
        sPoller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    poll();
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // a new alias: register it at once
                    }
                }
            }
        }, "jpush");
        sPoller.setDaemon(true);
        sPoller.start();
    }

    /** The device takes the pushes to this alias from now on. */
    public static synchronized void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        sLast = -1;
        if (sPoller != null) {
            sPoller.interrupt();
        }
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    /**
     * The style would be used for pushed notifications; they are shown in the system's default style.
     */
    public static void setPushNotificationBuilder(Integer notificationBuilderId, BasicPushNotificationBuilder builder) {
    }

    private static void poll() {
        String alias;
        long last;
        synchronized (JPushInterface.class) {
            alias = sAlias;
            last = sLast;
        }
        if (alias == null) {
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("journey.server") + "/push/poll?alias="
                    + URLEncoder.encode(alias, "UTF-8") + (last < 0 ? "" : "&after=" + last)).openConnection();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            if (last < 0) {
                synchronized (JPushInterface.class) {
                    if (alias.equals(sAlias)) {
                        sLast = new JSONObject(out.toString("UTF-8")).getLong("last");
                    }
                }
                return;
            }
            JSONArray list = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < list.length(); i++) {
                final JSONObject n = list.getJSONObject(i);
                synchronized (JPushInterface.class) {
                    if (!alias.equals(sAlias)) {
                        return;
                    }
                    sLast = Math.max(sLast, n.getLong("id"));
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(n);
                    }
                });
            }
        } catch (Exception e) {
            if (sDebug) {
                Log.d("JPushInterface", "no connection to the push service: " + e);
            }
        }
    }

    /** Shows the notification and tells the app's receiver, with the keys that JPush's SDK uses; a
     * custom message is told to the receiver alone. */
    private static void deliver(JSONObject n) {
        Context context = sContext;
        int id = n.optInt("id");
        boolean message = n.has("message");
        Intent intent = new Intent(message ? "cn.jpush.android.intent.MESSAGE_RECEIVED"
                : "cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.EXTRA", n.optString("extras"));
        intent.putExtra("cn.jpush.android.MSG_ID", String.valueOf(id));
        if (message) {
            intent.putExtra("cn.jpush.android.TITLE", n.optString("title"));
            intent.putExtra("cn.jpush.android.MESSAGE", n.optString("message"));
            context.sendBroadcast(intent);
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        }
        android.app.Notification.Builder b = Build.VERSION.SDK_INT >= 26
                ? new android.app.Notification.Builder(context, CHANNEL) : new android.app.Notification.Builder(context);
        nm.notify(id, b.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(n.optString("title"))
                .setContentText(n.optString("alert")).setAutoCancel(true).build());
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", n.optString("title"));
        intent.putExtra("cn.jpush.android.ALERT", n.optString("alert"));
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
        intent.putExtra("cn.jpush.android.ALERT_TYPE", "-1");
        context.sendBroadcast(intent);
    }
}
