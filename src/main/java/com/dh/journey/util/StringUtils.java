/*
 * Null checks for strings. For example, "" is empty and blank, while " " is blank but not empty.
 */
package com.dh.journey.util;

/**
 * 字符串判断。
 */
public class StringUtils {

    /**
     * null 或长度为 0。
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * null 或只含空白字符。
     */
    public static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
