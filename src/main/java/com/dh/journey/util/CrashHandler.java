/*
 * Installs itself as the process-wide default uncaught-exception handler. It writes each crash to
 * a timestamped log under the app's files/crash directory, then passes the exception on to
 * whatever handler was installed before. init must run once early, because it captures the
 * previous handler and the application context that later crashes rely on.
 */
package com.dh.journey.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息写到 files/crash/ 下的日志文件，再交给系统默认的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private Context mContext;
    /**
     * May be null if no default handler existed; the crash is then only logged to file.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler is only installed here, so mContext is always set whenever uncaughtException
        // runs.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Saving happens first so the file exists before the previous handler usually ends the
        // process.
        saveCrashInfo(ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        // Second-level precision (yyyyMMdd-HHmmss) is used both inside the log and in the file
        // name.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
        File dir = new File(mContext.getFilesDir(), "crash");
        // The mkdirs result is ignored; if the directory cannot be made, the FileWriter below
        // throws and the error is only logged.
        dir.mkdirs();
        try {
            PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            pw.println("time: " + time);
            pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", sdk " + Build.VERSION.SDK_INT);
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            Log.e(TAG, "save crash info failed", e);
        }
    }
}
