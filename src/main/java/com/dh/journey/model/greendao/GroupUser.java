/*
 * Holds a member's nickname, uid and head image as three mutable strings. The full constructor
 * takes nickname first, then uid, then headimage. All are Strings, so swapped arguments compile
 * and store the wrong values.
 */
package com.dh.journey.model.greendao;

/**
 * Group member profile, keyed by uid and shared by all groups.
 */
public class GroupUser {
    private String nickname;
    private String uid;
    private String headimage;

    public GroupUser(String nickname, String uid, String headimage) {
        this.nickname = nickname;
        this.uid = uid;
        this.headimage = headimage;
    }

    public GroupUser() {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }
}
