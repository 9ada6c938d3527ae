/*
 * Wraps one nested Bean record of five string fields (uid, groupNickname, groupId, nickname,
 * headimg) under a data property, added to what BaseEntity carries. The outer class only stores,
 * returns and prints that record. The Bean is a plain mutable holder with no checks, so any field,
 * including data itself, may be null.
 */
package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;

public class NickNameEntity extends BaseEntity {

    /**
     * Stays null after the no-argument constructor until setData is called, and toString then
     * prints "data=null".
     */
    private Bean data;

    @Override
    public String toString() {
        return "NickNameEntity{" +
                "data=" + data +
                '}';
    }

    public NickNameEntity() {
    }

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public NickNameEntity(Bean data) {
        this.data = data;
    }
    /**
     * This is a non-static inner class, so outside code can only create one through an enclosing
     * instance, for example entity.new Bean(...). A Bean cannot be built on its own.
     */
    public class Bean {
        private String uid;
        private String groupNickname;
        private String groupId;
        private String nickname;
        private String headimg;

        @Override
        public String toString() {
            return "Bean{" +
                    "uid='" + uid + '\'' +
                    ", groupNickname='" + groupNickname + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", headimg='" + headimg + '\'' +
                    '}';
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getGroupNickname() {
            return groupNickname;
        }

        public void setGroupNickname(String groupNickname) {
            this.groupNickname = groupNickname;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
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

        public Bean() {
        }

        public Bean(String uid, String groupNickname, String groupId, String nickname, String headimg) {
            this.uid = uid;
            this.groupNickname = groupNickname;
            this.groupId = groupId;
            this.nickname = nickname;
            this.headimg = headimg;
        }
    }
}
