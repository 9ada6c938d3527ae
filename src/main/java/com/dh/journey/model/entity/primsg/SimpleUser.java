/*
 * Keeps a user's uid, nickname and head image as three mutable strings, built empty or all at
 * once. ChatGroup holds two of them, for the creator and the master.
 */
package com.dh.journey.model.entity.primsg;

/**
 * A user as group replies carry it (creator, master).
 */
public class SimpleUser {
    private String uid;
    private String nickname;
    private String headimg;

    public SimpleUser() {
    }

    /**
     * Arguments follow field order: uid, nickname, headimg. All three are Strings, so a swap still
     * compiles.
     */
    public SimpleUser(String uid, String nickname, String headimg) {
        this.uid = uid;
        this.nickname = nickname;
        this.headimg = headimg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
