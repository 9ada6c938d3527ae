/*
 * Turns Chinese text into toneless pinyin through one shared pinyin4j format that is configured
 * once in the private constructor.
 */
package com.dh.journey.ui.contact;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音, 用于联系人搜索时按拼音匹配; 转换本身由 pinyin4j 完成
 */
public class CharacterParser {

    /**
     * Created eagerly when the class loads, so every caller shares one format object that is not
     * changed after construction.
     */
    private static final CharacterParser INSTANCE = new CharacterParser();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 gives lv rather than lü.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 把一段文字转成全拼, 不带声调, 如 "小博" 得到 "xiaobo"; 非汉字原样保留
     */
    public String getSelling(String chs) {
        try {
            // The empty separator joins syllables with nothing between them. If the format
            // combination is rejected, the input is returned unchanged.
            return PinyinHelper.toHanYuPinyinString(chs, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return chs;
        }
    }
}
