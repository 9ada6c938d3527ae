/* Stand-in for JPush (push service): there is no push service here, so nothing is registered, no alias reaches a server and no push broadcast ever arrives (the real library is not served here). */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) {
            Log.d("JPushInterface", "init: no push service in this build");
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    /**
     * The style would be used for pushed notifications; none arrive here.
     */
    public static void setPushNotificationBuilder(Integer notificationBuilderId, BasicPushNotificationBuilder builder) {
    }
}
