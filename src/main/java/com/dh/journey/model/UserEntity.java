/*
 * A response holding a list of group members. Each member is a Serializable Data record with uid,
 * nickname, avatar, group nickname and join way. The outer class and Data each have a no-argument
 * constructor and a convenience constructor. The three-argument Data constructor leaves
 * groupNickname null and insertGroupWay at 0.
 */
package com.dh.journey.model;

import java.io.Serializable;
import java.util.List;

/**
 * Members of a group (group/members). insertGroupWay tells how a member joined.
 */
public class UserEntity extends BaseEntity {
    private List<Data> data;

    public UserEntity() {
    }

    public UserEntity(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Serializable, so every field below is part of Java serialization. The outer UserEntity does
     * not implement Serializable.
     */
    public static class Data implements Serializable {
        private String uid;
        private String nickname;
        private String headimg;
        private String groupNickname;
        /**
         * A plain int with no named values here, and 0 is also its value when it was never set.
         */
        private int insertGroupWay;

        public Data() {
        }

        public Data(String uid, String nickname, String headimg) {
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

        public String getGroupNickname() {
            return groupNickname;
        }

        public void setGroupNickname(String groupNickname) {
            this.groupNickname = groupNickname;
        }

        public int getInsertGroupWay() {
            return insertGroupWay;
        }

        public void setInsertGroupWay(int insertGroupWay) {
            this.insertGroupWay = insertGroupWay;
        }
    }
}
