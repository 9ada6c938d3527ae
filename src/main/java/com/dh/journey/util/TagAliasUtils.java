/*
 * Sends a request to the push helper to delete the current alias.
 */
package com.dh.journey.util;

import com.dh.journey.app.MyApplication;
import com.dh.journey.jpush.TagAliasOperatorHelper;

/**
 * 推送别名的公共操作。
 */
public class TagAliasUtils {
    /**
     * Pre-incremented, so the first call sends 1001 and every later call in the process gets a new
     * number.
     */
    private static int sequence = 1000;

    /**
     * 退出登录或被挤下线时删除推送别名，此后不再收到该用户的推送。
     */
    public static void getOutJpush() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
        // The request targets the alias, not tags.
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(MyApplication.mContext, ++sequence, tagAliasBean);
    }
}
