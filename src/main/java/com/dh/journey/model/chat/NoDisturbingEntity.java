/*
 * Wraps one nested Data record under a data property, added to BaseEntity; Data has the same five
 * string fields as the Bean in NickNameEntity. Nothing is checked or derived, and constructors and
 * setters store values as given. toString puts each field in quotes, so a null uid prints as
 * uid='null'.
 */
package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;

public class NoDisturbingEntity extends BaseEntity{

    /**
     * The no-argument constructor leaves this null, so getData returns null and callers must check
     * it before reading any field.
     */
    private Data data;

    public NoDisturbingEntity(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NoDisturbingEntity{" +
                "data=" + data +
                '}';
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public NoDisturbingEntity() {
    }

    /**
     * This non-static inner class is created through an outer instance, as in entity.new Data(uid,
     * groupNickname, groupId, nickname, headimg). The five-argument constructor takes its values
     * in exactly that order.
     */
    public class Data {
        private String uid;
        private String groupNickname;
        private String groupId;
        private String nickname;
        private String headimg;

        @Override
        public String toString() {
            return "Data{" +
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

        public Data() {
        }

        public Data(String uid, String groupNickname, String groupId, String nickname, String headimg) {
            this.uid = uid;
            this.groupNickname = groupNickname;
            this.groupId = groupId;
            this.nickname = nickname;
            this.headimg = headimg;
        }
    }
}
