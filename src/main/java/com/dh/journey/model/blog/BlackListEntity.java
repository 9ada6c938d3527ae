/*
 * A response carrying a list of block records, each with two user ids and a name and avatar to
 * show. It holds data only. getData returns the stored list itself, or null when no list was set.
 */
package com.dh.journey.model.blog;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * Blocked users: userId blocked blockUserId.
 */
public class BlackListEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * There is no explicit constructor, so the implicit no-argument one leaves all four fields
     * null.
     */
    public static class DataBean {
        private String userId;
        private String blockUserId;
        private String userName;
        private String headPortrait;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getBlockUserId() {
            return blockUserId;
        }

        public void setBlockUserId(String blockUserId) {
            this.blockUserId = blockUserId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }
    }
}
