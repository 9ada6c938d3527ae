/*
 * A response with a list of fan records: user id, name, avatar and a boolean followed flag. It
 * holds data only, and getData returns the stored list itself.
 */
package com.dh.journey.model.blog;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * Fans of a user; followed tells whether the current user follows the fan back.
 */
public class FansEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The implicit constructor leaves the strings null and followed false.
     */
    public static class DataBean {
        private String userId;
        private String name;
        private String headPortrait;
        /**
         * A boolean here, read with isFollowed. SearchBlogUserEntity keeps a field of the same
         * name as an int, read with getFollowed.
         */
        private boolean followed;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public boolean isFollowed() {
            return followed;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }
    }
}
