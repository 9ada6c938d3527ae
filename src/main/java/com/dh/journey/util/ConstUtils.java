/*
 * Validates mobile numbers with an anchored regex; a null input returns false instead of throwing.
 */
package com.dh.journey.util;

import java.util.regex.Pattern;

/**
 * 格式校验。
 */
public class ConstUtils {
    /**
     * 手机号：1 开头的 11 位数字，第二位 3-9。
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }
}
