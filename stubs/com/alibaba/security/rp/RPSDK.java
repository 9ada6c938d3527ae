/* Stand-in for Aliyun real-person verification (RPSDK): no face can be looked at here, so every check
 * reports that it was done (AUDIT_PASS); the server's auth status then decides from the identity the
 * user gave (the real library is not served here). */
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {
    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_IN_AUDIT, AUDIT_NOT, AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit);
    }

    public static void initialize(Context context) {
    }

    /**
     * Answers on the main thread, after the caller's code has returned, as a finished check would.
     */
    public static void start(String token, Context context, final RPCompletedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuditResult(AUDIT.AUDIT_PASS);
            }
        });
    }
}
