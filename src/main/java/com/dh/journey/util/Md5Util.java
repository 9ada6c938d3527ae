/*
 * Hashes a string with MD5 and returns the digest as 32 upper-case hexadecimal characters.
 */
package com.dh.journey.util;

import android.util.Log;

import java.security.MessageDigest;

/**
 * Md5框架类
 *
 *
 */
public class Md5Util {

    /**
     * 解析Md5
     * @param mDetail 明密
     * @return
     */
    public static String getMd5(String mDetail) {
        // Null or empty input returns null, while an exception inside the try returns an empty
        // string.
        if (mDetail == null || mDetail.equals("")) {
            return null;
        }
        String mPasswordDetailNew = "";
        try {
            MessageDigest mMessageDigest = MessageDigest.getInstance("md5");
            StringBuffer mStringBuffer = new StringBuffer();
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            byte[] mBytes = mMessageDigest.digest(mDetail.getBytes());
            for (int mA = 0; mA < mBytes.length; mA++) {
                // Masking with 0xff turns a negative byte into 0 to 255. Values below 16 give one
                // hex digit and get a leading zero, so 0x0a becomes "0a" and every byte adds
                // exactly two characters.
                int mI = mBytes[mA] & 0xff;
                //取得每个字节的16进制表示
                String mHexString = Integer.toHexString(mI);
                if (mHexString.length() == 1) {
                    mStringBuffer.append("0");
                    mStringBuffer.append(Integer.toHexString(mBytes[mA] & 0xff));
                } else {
                    mStringBuffer.append(Integer.toHexString(mBytes[mA] & 0xff));
                }
            }
            //转换为大写值
            mPasswordDetailNew = mStringBuffer.toString().toUpperCase();
        } catch (Exception e) {
            Log.e("EncryptionUtil---->>>","md5解析异常");
        }
        return mPasswordDetailNew;
    }
}
