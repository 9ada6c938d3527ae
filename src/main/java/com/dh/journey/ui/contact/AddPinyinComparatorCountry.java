/*
 * Orders country entries by their sortLetters field, with "@" first, "#" last and other letters in
 * String.compareTo order; a null sortLetters throws NullPointerException.
 */
package com.dh.journey.ui.contact;

import com.dh.journey.model.CountryEntity;

import java.util.Comparator;

/**
 * 国籍对象排序
 */
public class AddPinyinComparatorCountry implements Comparator<CountryEntity> {
    @Override
    public int compare(CountryEntity o1, CountryEntity o2) {
        //这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("@") || o2.sortLetters.equals("#")) {
            return -1;
        } else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("@")) {
            return 1;
        } else {
            // Example: "C" against "J" returns a negative value, so C precedes J.
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }
}
