/*
 * Wraps a group/info reply: it extends BaseEntity for the shared reply fields, and data holds the
 * payload pairing the group with the requesting user's own settings in it. Callers go from getData
 * to getGroup or getUser. Each step can return null when that part was never set, so check each
 * result before the next call.
 */
package com.dh.journey.model.entity.primsg;

import com.dh.journey.model.BaseEntity;

/**
 * group/info: the group and the current user's settings in it.
 */
public class GroupInfoResponse extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer response instance. The no-argument
     * constructor leaves group and user null.
     */
    public static class Data {
        private ChatGroup group;
        private GroupUser user;

        public Data() {
        }

        public ChatGroup getGroup() {
            return group;
        }

        public void setGroup(ChatGroup group) {
            this.group = group;
        }

        public GroupUser getUser() {
            return user;
        }

        public void setUser(GroupUser user) {
            this.user = user;
        }

        /**
         * The current user in the group: nickname in the group and the no-disturbing switch.
         */
        public static class GroupUser {
            /**
             * This nested GroupUser shares its simple name with
             * com.dh.journey.model.greendao.GroupUser, which lacks the group nickname and the
             * switch. Imports must name the intended one.
             */
            private String groupNickname;
            private String headimg;
            private String uid;
            private String nickname;
            /**
             * A primitive that defaults to false, so a user whose switch was never set reads as
             * no-disturbing off.
             */
            private boolean groupNoDisturbing;

            public GroupUser() {
            }

            public GroupUser(String groupNickname, String headimg, String uid, String nickname,
                    boolean groupNoDisturbing) {
                this.groupNickname = groupNickname;
                this.headimg = headimg;
                this.uid = uid;
                this.nickname = nickname;
                this.groupNoDisturbing = groupNoDisturbing;
            }

            public String getGroupNickname() {
                return groupNickname;
            }

            public void setGroupNickname(String groupNickname) {
                this.groupNickname = groupNickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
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

            public boolean isGroupNoDisturbing() {
                return groupNoDisturbing;
            }

            public void setGroupNoDisturbing(boolean groupNoDisturbing) {
                this.groupNoDisturbing = groupNoDisturbing;
            }
        }
    }
}
