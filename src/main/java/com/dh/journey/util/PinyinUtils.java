/*
 * Maps text to pinyin initials by comparing each character's two-byte GB2312 code against sorted
 * boundary codes built once in the static block. ASCII passes through directly. A level-one hanzi
 * falls into the highest boundary at or below its code and takes that slot's letter. Anything
 * outside that range, or not encodable as two GB2312 bytes, is kept as is.
 */
package com.dh.journey.util;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母，供联系人按字母分组排序。
 * 常用汉字（GB2312 一级字库）按拼音顺序编码，用各声母第一个字的编码作分界即可得到首字母；
 * 其它字符原样保留。例如 "张三abc" 得到 "zsabc"。
 */
public class PinyinUtils {
    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * 各首字母在一级字库中的第一个字，最后一个是一级字库的最后一个字。
     */
    private static final String BOUNDARY_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝座";
    /**
     * There is one letter fewer than boundaries, and i, u and v are absent because no pinyin
     * initial starts with them. Letter k pairs with boundary k.
     */
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    /**
     * Filled in increasing code order; firstLetter's downward search depends on that ordering.
     */
    private static final int[] BOUNDARIES = new int[BOUNDARY_CHARS.length()];

    static {
        for (int i = 0; i < BOUNDARY_CHARS.length(); i++) {
            BOUNDARIES[i] = gbCode(BOUNDARY_CHARS.charAt(i));
        }
    }

    public static String getPinYin(String text) {
        StringBuilder sb = new StringBuilder();
        // The text must not be null.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c < 0x80 ? c : firstLetter(c));
        }
        return sb.toString();
    }

    private static char firstLetter(char c) {
        int code = gbCode(c);
        // The last boundary acts only as the upper limit; characters beyond it, such as level-two
        // hanzi, fall through unchanged.
        if (code >= BOUNDARIES[0] && code <= BOUNDARIES[BOUNDARIES.length - 1]) {
            // Searching from the top returns the first boundary not above the code; a code equal
            // to a boundary maps to that boundary's letter.
            for (int i = LETTERS.length() - 1; i >= 0; i--) {
                if (code >= BOUNDARIES[i]) {
                    return LETTERS.charAt(i);
                }
            }
        }
        return c;
    }

    /**
     * 字符的 GB2312 编码（两个字节拼成的整数），不是 GB2312 汉字时返回 -1。
     */
    private static int gbCode(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // Characters GB2312 cannot encode are replaced by a single byte, so any length other than
        // 2 means the character is not a GB2312 hanzi.
        if (bytes.length != 2) {
            return -1;
        }
        // The first byte is the high byte, so codes sort in the same order as the charset.
        return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
    }
}
