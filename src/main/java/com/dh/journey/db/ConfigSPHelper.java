/*
 * Keeps session and setting values in the "config" preferences file behind one instance: login and
 * IM tokens and cid, real-name auth status, language and country, chosen and unchosen channel
 * JSON, default home page, an image path and the IMEI. Each setter writes a single key, its getter
 * reads it back with a fixed default (mostly null), and clear wipes the whole file at once.
 */
package com.dh.journey.db;

import com.belrovio.util.SPUtil;
import com.dh.journey.app.MyApplication;

public class ConfigSPHelper {
    /**
     * These two names double as the stored keys and are public, so callers can refer to them
     * directly.
     */
    public static final String COUNTRY = "country";
    public static final String LANGUAGE = "language";
    public static final int DEFAULT_PAGE = 0; // 默认主页
    public static final String DEFAULT_PAGE_SP = "default_pager"; // 默认主页保存的标签
    /**
     * Built during class initialization, so MyApplication.getContext() is called on the first
     * getInstance call; the key strings below are compile-time constants, so their later
     * declaration does not leave them null here.
     */
    private static final ConfigSPHelper instance = new ConfigSPHelper();
    private static final String SP_CONFIG_FILE = "config";
    private static final String SP_IMAGE_ADDRESS = "imagePath";
    private static final String SP_IM_CID = "imCid";
    private static final String SP_IM_TOKEN = "imToken";
    private static final String SP_TOKEN = "token";
    private static final String SP_REAL_AUTH_STATUS = "realauthstatus";
    private static final String SP_IMEI = "imei";
    private SPUtil mSpUtil = null;

    private ConfigSPHelper() {
        mSpUtil = new SPUtil(MyApplication.getContext(), SP_CONFIG_FILE);
    }

    /**
     * Removes every key in this file together, so token, IM credentials, language, country and the
     * page setting all return to their defaults afterward.
     */
    public void clear() {
        mSpUtil.removeAll();
    }

    public static ConfigSPHelper getInstance() {
        return instance;
    }

    public void setImCid(String cid) {
        mSpUtil.writeStringValue(SP_IM_CID, cid);
    }

    public String getImCid() {
        return mSpUtil.getStringValue(SP_IM_CID, null);
    }

    public void setImToken(String token) {
        mSpUtil.writeStringValue(SP_IM_TOKEN, token);
    }

    public String getImToken() {
        return mSpUtil.getStringValue(SP_IM_TOKEN, null);
    }

    public String getToken() {
        return mSpUtil.getStringValue(SP_TOKEN, null);
    }

    public void setToken(String token) {
        mSpUtil.writeStringValue(SP_TOKEN, token);
    }

    /**
     * -1 means no status has been stored.
     */
    public int getRealAuthStatus() {
        return mSpUtil.getIntValue(SP_REAL_AUTH_STATUS, -1);
    }

    public void setRealAuthStatus(int status) {
        mSpUtil.writeIntValue(SP_REAL_AUTH_STATUS, status);
    }

    public void setLanguage(String language) {
        mSpUtil.writeStringValue(LANGUAGE, language);
    }

    public String getLanguage() {
        return mSpUtil.getStringValue(LANGUAGE, null);
    }


    public void setCountry(String country) {
        mSpUtil.writeStringValue(COUNTRY, country);
    }

    public String getCountry() {
        return mSpUtil.getStringValue(COUNTRY, null);
    }

    /**
     * Channel keys are inline literals, so the matching getter must repeat the exact same string.
     */
    public void setSelectChannel(String data) {
        mSpUtil.writeStringValue("selectedCircleChannelJson", data);
    }

    public String getSelectChannel() {
        return mSpUtil.getStringValue("selectedCircleChannelJson", null);
    }

    public void setUnSelectChannel(String data) {
        mSpUtil.writeStringValue("unselectedCircleChannelJson", data);
    }

    public String getUnSelectChannel() {
        return mSpUtil.getStringValue("unselectedCircleChannelJson", null);
    }


    public void setDefaultPage(int position) {
        mSpUtil.writeIntValue(DEFAULT_PAGE_SP, position);
    }

    public int getDefaultPage() {
        // Falls back to DEFAULT_PAGE, index 0, when no page was saved.
        return mSpUtil.getIntValue(DEFAULT_PAGE_SP, DEFAULT_PAGE);
    }


    public void setImageAddress(String time) {
        mSpUtil.writeStringValue(SP_IMAGE_ADDRESS, time);
    }


    public String getImageAddress() {
        return mSpUtil.getStringValue(SP_IMAGE_ADDRESS, null);
    }


    public void setImei(String time) {
        mSpUtil.writeStringValue(SP_IMEI, time);
    }


    public String getImei() {
        return mSpUtil.getStringValue(SP_IMEI, null);
    }


}
