package com.dh.journey.util;

/**
 * 接口返回结果的判断。
 */
public class CheckUtil {

    /**
     * code 为 "200" 表示请求成功。
     */
    public static boolean responseIsTrue(String code) {
        return "200".equals(code);
    }
}
