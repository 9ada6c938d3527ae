package com.dh.journey.greendao.gen;

import android.content.Context;

import com.dh.journey.model.greendao.User;

/**
 * Chat partner profiles, keyed by uid.
 */
public class UserManager extends BaseDao<User> {

    public UserManager(Context context) {
        super(context);
    }

    /**
     * Returns null when no row has this uid.
     */
    public User getUserById(String uid) {
        return daoSession.getUserDao().load(uid);
    }
}
