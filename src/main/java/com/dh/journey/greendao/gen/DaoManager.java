package com.dh.journey.greendao.gen;

import android.content.Context;

/**
 * Holds the one database and session of the app. init must be called with a context before the
 * first getDaoSession; the database is opened on that first call.
 */
public class DaoManager {

    private static final String DB_NAME = "journey.db";

    private static volatile DaoManager manager;

    private Context context;
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        if (manager == null) {
            synchronized (DaoManager.class) {
                if (manager == null) {
                    manager = new DaoManager();
                }
            }
        }
        return manager;
    }

    public void init(Context context) {
        if (this.context == null) {
            this.context = context;
        }
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
