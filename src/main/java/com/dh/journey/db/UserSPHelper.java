/*
 * Stores the user's profile in the "user" preferences file through one shared instance: ids,
 * names, image and background URLs, counters, QR code data, mobile number and a password digest,
 * plus the mapIntegral map kept as one JSON string. String getters return null and count getters 0
 * when nothing is stored. clear empties the file, which ChatSPHelper also opens by the same name,
 * and the map methods convert between HashMap and JSON with Gson.
 */
package com.dh.journey.db;

import android.util.Log;

import com.belrovio.util.SPUtil;
import com.dh.journey.app.MyApplication;
import com.dh.journey.util.Md5Util;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;

public class UserSPHelper {
    private static final UserSPHelper instance = new UserSPHelper();
    private static final String SP_User_FILE = "user";
    private static final String SP_ID = "id";
    private static final String SP_NICK_NAME = "nickname";
    private static final String SP_NAME = "name";
    private static final String SP_ROAD_ID = "roadId";
    private static final String SP_REAL_NAME = "realName";
    private static final String SP_HEAD_IMAGE = "head_image";
    private static final String SP_SEX = "sex";
    private static final String SP_LABLE = "label";
    private static final String SP_AREA = "area";
    private static final String SP_ARTICAL_COUNT = "articleCount";
    private static final String SP_FANS_COUNT = "fanscount";
    private static final String SP_FOLLOW_COUNT = "followcount";
    private static final String SP_ROLE = "role";
    private static final String SP_QRCODE_CONTENT = "qrcodeContent";
    private static final String SP_QRCODE_IMAGE = "qrcodeImage";
    private static final String SP_USER_MOBILE = "userMobile";
    private static final String SP_USER_PWD = "userPwd";
    private static final String SP_BACKGROUND = "userBackGround";
    private static final String SP_BLOGBACKGROUND = "blogBackGround";
    private static final String SP_MAP_Integral = "mapIntegral";
    private SPUtil mSpUtil = null;

    private UserSPHelper() {
        mSpUtil = new SPUtil(MyApplication.getContext(), SP_User_FILE);
    }

    public static UserSPHelper getInstance() {
        return instance;
    }

    public void setId(String id) {
        mSpUtil.writeStringValue(SP_ID, id);
    }

    public String getId() {
        return mSpUtil.getStringValue(SP_ID, null);
    }

    public void setNickName(String nickName) {
        mSpUtil.writeStringValue(SP_NICK_NAME, nickName);
    }

    public String getNickName() {
        return mSpUtil.getStringValue(SP_NICK_NAME, null);
    }

    public void setName(String name) {
        mSpUtil.writeStringValue(SP_NAME, name);
    }

    public String getName() {
        return mSpUtil.getStringValue(SP_NAME, null);
    }

    public void setHeadImage(String image) {
        mSpUtil.writeStringValue(SP_HEAD_IMAGE, image);
    }

    public String getHeadImage() {
        return mSpUtil.getStringValue(SP_HEAD_IMAGE, null);
    }

    public void setSex(String sex) {
        mSpUtil.writeStringValue(SP_SEX, sex);
    }

    public String getSex() {
        return mSpUtil.getStringValue(SP_SEX, null);
    }

    /**
     * Stored under label; the getter is spelled getLable but reads the same key.
     */
    public void setLabel(String hashLable) {
        mSpUtil.writeStringValue(SP_LABLE, hashLable);

    }

    public String getLable() {
        return mSpUtil.getStringValue(SP_LABLE, null);
    }

    public void setArticalCount(int articleCount) {
        mSpUtil.writeIntValue(SP_ARTICAL_COUNT, articleCount);

    }

    /**
     * Counts default to 0 rather than null, so an unset count reads the same as a stored zero.
     */
    public int getArticalCount() {
        return mSpUtil.getIntValue(SP_ARTICAL_COUNT, 0);

    }

    public void setFansCount(int fansCount) {
        mSpUtil.writeIntValue(SP_FANS_COUNT, fansCount);

    }

    public int getFansCount() {
        return mSpUtil.getIntValue(SP_FANS_COUNT, 0);
    }

    public void setFollowCount(int folloCount) {
        mSpUtil.writeIntValue(SP_FOLLOW_COUNT, folloCount);

    }

    public int getFollowCount() {
        return mSpUtil.getIntValue(SP_FOLLOW_COUNT, 0);

    }

    public void setArea(String area) {
        mSpUtil.writeStringValue(SP_AREA, area);

    }

    public String getArea() {
        return mSpUtil.getStringValue(SP_AREA, null);
    }

    public void setRole(String role) {
        mSpUtil.writeStringValue(SP_ROLE, role);

    }

    public String getRole() {
        return mSpUtil.getStringValue(SP_ROLE, null);
    }

    public void setRealName(String realName) {
        mSpUtil.writeStringValue(SP_REAL_NAME, realName);

    }

    public String getRealName() {
        return mSpUtil.getStringValue(SP_REAL_NAME, null);
    }

    public void setRoadId(String roadid) {
        mSpUtil.writeStringValue(SP_ROAD_ID, roadid);

    }

    public String getRoadId() {
        return mSpUtil.getStringValue(SP_ROAD_ID, null);
    }

    public void setQrCodeContent(String qrcodeContent) {
        mSpUtil.writeStringValue(SP_QRCODE_CONTENT, qrcodeContent);
    }

    public String getQrcodeContent() {
        return mSpUtil.getStringValue(SP_QRCODE_CONTENT, null);
    }

    public void setSpQrcodeImage(String qrcodeImage) {
        mSpUtil.writeStringValue(SP_QRCODE_IMAGE, qrcodeImage);
    }

    /**
     * Drops every key in the "user" file at once, including the id, mobile and password digest.
     */
    public void clear() {
        mSpUtil.removeAll();
    }

    public String getSpQrcodeImage() {
        return mSpUtil.getStringValue(SP_QRCODE_IMAGE, null);
    }

    /**
     * 储存用户联系方式
     */
    public void setUserMobile(String mobile) {
        mSpUtil.writeStringValue(SP_USER_MOBILE, mobile);
    }

    public String getUserMobile() {
        return mSpUtil.getStringValue(SP_USER_MOBILE, null);
    }

    /**
     * 储存用户密码: only a digest of it, which the login screen's check for a stored password
     * reads; the password itself and its login digest (one MD5) are not kept.
     */
    public void setUserPwd(String userPwd) {
        // Hashes twice before writing, so getUserPwd returns MD5(MD5(password)) and any caller
        // comparing against it must apply the digest twice to its input.
        mSpUtil.writeStringValue(SP_USER_PWD, Md5Util.getMd5(Md5Util.getMd5(userPwd)));
    }

    public String getUserPwd() {
        return mSpUtil.getStringValue(SP_USER_PWD, null);
    }

    /**
     * Profile background and blog background are separate keys, so setting one leaves the other
     * unchanged.
     */
    public void setBackGround(String url) {
        mSpUtil.writeStringValue(SP_BACKGROUND, url);
    }

    public String getBackGround() {
        return mSpUtil.getStringValue(SP_BACKGROUND, null);
    }

    //博客背景设置
    public void setBlogBackGround(String url) {
        mSpUtil.writeStringValue(SP_BLOGBACKGROUND, url);
    }

    public String getBlogBackGround() {
        return mSpUtil.getStringValue(SP_BLOGBACKGROUND, null);
    }


    /**
     * Serializes any HashMap to one JSON string under the single key mapIntegral and returns false
     * only when serialization or the write throws.
     */
    public <K, V> boolean putIntegralMapData(HashMap<K, V> datas) {
        boolean result = true;
        try {
            Gson gson = new Gson();
            // Map keys become JSON object names, so reading back yields String keys whatever K
            // was.
            String strJson = gson.toJson(datas);
            mSpUtil.writeStringValue(SP_MAP_Integral, strJson);
            Log.d("zzz", "存map成功：" + strJson + datas.toString());
            result = true;
        } catch (Exception e) {
            Log.d("zzz", "存map失败");
            e.printStackTrace();
            result = false;
        }
        return result;
    }


    /**
     * Reads the JSON written by putIntegralMapData back as a String-to-String map; malformed JSON
     * leaves the result as the empty map created below, since fromJson throws before the
     * assignment.
     */
    public HashMap<String, String> getIntegralMapData() {
        // With nothing stored the default is the empty string; Gson returns null for empty input,
        // the log line's toString then throws, the catch swallows it, and the method returns null
        // instead of an empty map.
        String strJson = mSpUtil.getStringValue(SP_MAP_Integral, "");
        HashMap<String, String> datas = new HashMap<String, String>();
        try {
            Gson gson = new Gson();
            // The anonymous subclass captures the generic argument, so getType yields
            // HashMap<String, String> at runtime rather than a raw HashMap.
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType(); //定义一个结构类型，其中就记录了是具体的哪一个元素类型
            // Values written as numbers or booleans are read back as their string forms under this
            // type.
            datas = gson.fromJson(strJson, type);
            Log.d("zzz", "提取map成功" + datas.toString() + strJson);
        } catch (Exception e) {
            Log.d("zzz", "提取map失败：" + e.getMessage());
        }
        return datas;
    }
}
