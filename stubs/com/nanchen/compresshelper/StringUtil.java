/* Stand-in for CompressHelper (com.nanchen.compresshelper): its string helper (the real library is
 * not served here). */
package com.nanchen.compresshelper;

public class StringUtil {

    /** True for null and for the empty string. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
