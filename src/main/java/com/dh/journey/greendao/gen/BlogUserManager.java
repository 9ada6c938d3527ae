package com.dh.journey.greendao.gen;

import android.content.Context;

import com.dh.journey.model.greendao.BlogUser;

/**
 * Profiles of private-letter (blog) senders, keyed by uid.
 */
public class BlogUserManager extends BaseDao<BlogUser> {

    public BlogUserManager(Context context) {
        super(context);
    }
}
