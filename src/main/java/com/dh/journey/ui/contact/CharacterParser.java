package com.dh.journey.ui.contact;

import com.dh.journey.util.PinyinUtils;

/**
 * 汉字转拼音, 用于联系人搜索时按拼音匹配; 转换本身由 PinyinUtils 完成
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 把一段文字转成拼音, 非汉字原样保留
     */
    public String getSelling(String chs) {
        return PinyinUtils.getPinYin(chs);
    }
}
