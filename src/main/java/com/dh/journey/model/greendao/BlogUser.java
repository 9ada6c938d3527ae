/*
 * Holds a sender's nickname, uid, head image and relation code as mutable fields, built all at
 * once or left empty. The constructor takes nickname before uid, unlike SimpleUser, which starts
 * with uid, so arguments must follow this class's own order.
 */
package com.dh.journey.model.greendao;

/**
 * Sender profile of blog private letters, keyed by uid.
 */
public class BlogUser {
    private String nickname;
    private String uid;
    private String headimage;
    /**
     * A primitive int, so a profile never given a relation reads 0.
     */
    private int relation;

    public BlogUser(String nickname, String uid, String headimage, int relation) {
        this.nickname = nickname;
        this.uid = uid;
        this.headimage = headimage;
        this.relation = relation;
    }

    public BlogUser() {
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

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
