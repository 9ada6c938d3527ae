/*
 * Hands out one lazily built instance of each message, user, blog and list-group manager. Each is
 * created on its first request from whatever MyApplication.mContext holds at that moment, then
 * cached in a static field. Every later call in the process receives that same object.
 */
package com.dh.journey.greendao.gen;

import android.content.Context;

import com.dh.journey.app.MyApplication;

public class DaoUtils {

    public static Context context;

    private static MessageManager messageManager;

    private static GroupMessageManager groupMessageManager;

    private static UserManager userManager;

    private static BlogMessageManager blogMessageManager;

    private static BlogUserManager blogUserManager;

    private static ListGroupManager listGroupManager;

    public static MessageManager getMessageManager() {
        if (messageManager == null) {
            messageManager = new MessageManager(MyApplication.mContext);
        }
        return messageManager;
    }

    public static GroupMessageManager getGroupMesssageManager() {
        if (groupMessageManager == null) {
            groupMessageManager = new GroupMessageManager(MyApplication.mContext);
        }
        return groupMessageManager;
    }

    public static UserManager getUserManager() {
        if (userManager == null) userManager = new UserManager(MyApplication.mContext);
        return userManager;
    }

    public static BlogMessageManager getBlogMessageManager() {
        if (blogMessageManager == null) {
            blogMessageManager = new BlogMessageManager(MyApplication.mContext);
        }
        return blogMessageManager;
    }

    public static BlogUserManager getBlogUserManager() {
        if (blogUserManager == null) {
            blogUserManager = new BlogUserManager(MyApplication.mContext);
        }
        return blogUserManager;
    }

    public static ListGroupManager getListGroupManager() {
        if (listGroupManager == null) {
            listGroupManager = new ListGroupManager(MyApplication.mContext);
        }
        return listGroupManager;
    }
}
