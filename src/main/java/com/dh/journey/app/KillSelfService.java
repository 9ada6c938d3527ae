/*
 * Starts another app by package name after a delay, then stops itself. onStartCommand reads the
 * PackageName and Delayed extras (default 2000 ms) and posts a runnable that fires that package's
 * launch intent and calls stopSelf; a null intent stops the service at once.
 */
package com.dh.journey.app;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class KillSelfService extends Service {
    //默认延迟时间
    private static long stopDelayed = 2000l;
    private String PackageName;
    private Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        //使用一个handler延迟指定时间后启动传入包名的应用，并停止该服务
        stopDelayed = intent.getLongExtra("Delayed", 2000l);//获取参数，默认延迟2秒
        PackageName = intent.getStringExtra("PackageName");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(PackageName);
                startActivity(launchIntent);
                stopSelf();

            }
        }, stopDelayed);
        // The inherited result asks the system to restart the service after it is killed, which
        // can bring a null intent, handled at the top.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
