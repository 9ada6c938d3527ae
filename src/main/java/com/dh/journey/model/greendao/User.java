/*
 * Plain data holder for a user's display details and two int settings, filled either through the
 * seven-argument constructor or field by field through setters.
 */
package com.dh.journey.model.greendao;

public class User {
    private String nickname;
    private String uid;
    private String headimage;
    private String remarkName;
    private String chatbackground;
    /**
     * userNoDisturbing and relation are plain ints with no range check, and both read 0 on an
     * instance built with the no-arg constructor.
     */
    private int userNoDisturbing;
    private int relation;

    public int getUserNoDisturbing() {
        return userNoDisturbing;
    }

    public void setUserNoDisturbing(int userNoDisturbing) {
        this.userNoDisturbing = userNoDisturbing;
    }

    /**
     * Assigns each argument to its field. The first five parameters are all Strings, so passing
     * them out of order still compiles but stores, for example, the uid as the nickname.
     */
    public User(String nickname, String uid, String headimage, String remarkName, String chatbackground, int userNoDisturbing,
            int relation) {
        this.nickname = nickname;
        this.uid = uid;
        this.headimage = headimage;
        this.remarkName = remarkName;
        this.chatbackground = chatbackground;
        this.userNoDisturbing = userNoDisturbing;
        this.relation = relation;
    }

    /**
     * Leaves all strings null and both ints 0.
     */
    public User() {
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

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getChatbackground() {
        return chatbackground;
    }

    public void setChatbackground(String chatbackground) {
        this.chatbackground = chatbackground;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
