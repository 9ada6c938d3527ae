/* Stand-in for Umeng analytics: analytics are not sent from this build, so these calls do nothing (the real library is not served here). */
package com.umeng.analytics;

public class MobclickAgent {
    public static void setDebugMode(boolean debug) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
