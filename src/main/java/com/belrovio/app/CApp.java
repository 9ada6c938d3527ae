/*
 * Keeps the Application handed to setApplication in a static field so getContext can return it
 * from anywhere; it is null until then.
 */
package com.belrovio.app;

import android.app.Application;
import android.content.Context;

/**
 * 公共库取全局 Context 的地方，应用启动时 setApplication。
 */
public class CApp {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }
}
