/*
 * Orders friend entries by their sort letter, pinning "@" to the top and "#" to the bottom of the
 * list, with remaining letters in String.compareTo order.
 */
package com.dh.journey.ui.contact;

import com.dh.journey.model.chat.FriendListEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<FriendListEntity.DataBean> {

    @Override
    public int compare(FriendListEntity.DataBean o1, FriendListEntity.DataBean o2) {
        //这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
