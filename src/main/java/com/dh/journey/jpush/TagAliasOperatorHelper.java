/*
 * Turns an alias request into one JPush call. A caller takes the single helper, fills a
 * TagAliasBean and passes it to handleAction with a sequence number, and handleAction either sets
 * or deletes the alias. A null bean, a bean not marked as an alias action, or any other action
 * code is only logged.
 */
package com.dh.journey.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名的设置与删除。登录后以用户 id 设置别名，服务端据此推送给该用户；退出登录时删除。
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JIGUANG-TagAliasHelper";

    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Lazy creation with a double check: the second null test inside the lock stops two threads
     * that both saw null from each building a helper.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * @param sequence 本次操作的序号，推送服务回调结果时带回
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null || !tagAliasBean.isAliasAction) {
            Log.w(TAG, "only alias actions are handled");
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                break;
            case ACTION_DELETE:
                // Deleting takes no alias value, so any alias in the bean is ignored on this path.
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                Log.w(TAG, "unsupported action: " + tagAliasBean.action);
                break;
        }
    }

    /**
     * handleAction acts only when isAliasAction is true and action is ACTION_SET or ACTION_DELETE.
     */
    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
