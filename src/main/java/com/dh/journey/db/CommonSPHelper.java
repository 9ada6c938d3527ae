/*
 * Wraps the "common" preferences file in one shared instance whose getters and setters map
 * app-wide values (board padding, a notice long, a nation flag string, first-run and add-user type
 * ints) to fixed keys. Each getter supplies its own default when the key is absent.
 */
package com.dh.journey.db;

import com.belrovio.util.SPUtil;
import com.dh.journey.app.MyApplication;

public class CommonSPHelper {
    private static final CommonSPHelper instance = new CommonSPHelper();
    private static final String SP_Common_FILE = "common";
    private static final String SP_boardpadding = "boardpadding";
    private static final String SP_AppNotice = "SP_AppNotice";
    private static final String SP_NotionFlage = "NotionFlage";
    private static final String SP_ADDUSER_TYPE = "addusertype";
    private static final String SP_IS_FIRST = "isfirst";
    private SPUtil mSpUtil = null;

    /**
     * Unlike the other helpers this constructor is public, so new CommonSPHelper() builds a second
     * SPUtil over the same file instead of reusing instance.
     */
    public CommonSPHelper() {
        mSpUtil = new SPUtil(MyApplication.getContext(), SP_Common_FILE);
    }

    public static CommonSPHelper getInstance() {
        return instance;
    }

    public int getPadding(int defaultValue) {
        return mSpUtil.getIntValue(SP_boardpadding, defaultValue);
    }

    public void setpPadding(int padding, int screenHeight) {
        // Values under 60% of screenHeight are rejected and the previously stored padding (or
        // screenHeight if none) is written back; e.g. height 2000 gives threshold 1200, so 800
        // keeps the old value and 1300 is stored.
        int value = padding < screenHeight * 0.6 ? getPadding(screenHeight) : padding;
        mSpUtil.writeIntValue(SP_boardpadding, value);
    }

    public Long getAppNotice() {
        return mSpUtil.getLongValue(SP_AppNotice, -1L);
    }

    public void setAppNotice(Long appNotice) {
        mSpUtil.writeLongValue(SP_AppNotice, appNotice);
    }

    public void setNationFlage(String i) {
        mSpUtil.writeStringValue(SP_NotionFlage, i);
    }

    public String getNationFlage() {
        return mSpUtil.getStringValue(SP_NotionFlage, "-1");
    }


    public int getAppIsFirst() {
        return mSpUtil.getIntValue(SP_IS_FIRST, 0);
    }

    public void setAppIsFirst(int isfirst) {
        mSpUtil.writeIntValue(SP_IS_FIRST, isfirst);
    }

    public int getAddUserType() {
        return mSpUtil.getIntValue(SP_ADDUSER_TYPE, 0);
    }

    public void setAddUserType(int type) {
        mSpUtil.writeIntValue(SP_ADDUSER_TYPE, type);

    }
}
